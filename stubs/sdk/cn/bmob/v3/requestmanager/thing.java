/*
 * Stand-in for the Bmob cloud SDK (see cn.bmob.v3.Bmob): this device's id, made on first use and
 * kept in its preferences.
 */
package cn.bmob.v3.requestmanager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class thing {

	public static synchronized String Z(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("bmob_device", 0);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).commit();
		}
		return id;
	}
}
