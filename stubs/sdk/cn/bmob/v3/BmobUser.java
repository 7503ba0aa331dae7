/*
 * Stand-in for the Bmob cloud SDK (see Bmob): a user of the cloud, who signs up and logs in; the
 * logged-in user of a device is kept in its preferences.
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {

	private static final long serialVersionUID = 1L;
	private static final String PREFS = "bmob_user";

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** A new user of the cloud. */
	public void signUp(Context context, SaveListener listener) {
		// This saves without checking the username, so a duplicate username is stored, where the
		// real Bmob cloud refuses a username that is already taken.
		save(context, listener);
	}

	/** Logs this username and password in on the device, which then has it as its current user. */
	public void login(Context context, SaveListener listener) {
		String error = Bmob.notStarted();
		if (error != null) {
			listener.onFailure(Bmob.NOT_STARTED, error);
			return;
		}
		Map<String, Object> where = new HashMap<String, Object>();
		where.put("username", username);
		where.put("password", password);
		List<JsonObject> found = Bmob.find("_User", where);
		if (found.isEmpty()) {
			listener.onFailure(101, "username or password incorrect");
			return;
		}
		JsonObject user = found.get(0);
		user.remove("password");
		context.getSharedPreferences(PREFS, 0).edit().putString("user", user.toString()).commit();
		listener.onSuccess();
	}

	/** The user logged in on this device, as the given class, or null. */
	public static <T> T getCurrentUser(Context context, Class<T> type) {
		String user = context.getSharedPreferences(PREFS, 0).getString("user", null);
		return user == null ? null : Bmob.gson.fromJson(user, type);
	}

	/** Keeps this object as the device's current user, as the SDK does after a login. */
	public static void setCurrentUser(Context context, BmobUser user) {
		context.getSharedPreferences(PREFS, 0).edit().putString("user", Bmob.gson.toJson(user)).commit();
	}
}
