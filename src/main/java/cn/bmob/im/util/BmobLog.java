/*
 * Logs at info level only, always under the single tag "BmobChat", so filtering the log by that
 * tag shows every line.
 */
package cn.bmob.im.util;

import android.util.Log;

import cn.bmob.im.BmobChat;

/**
 * The IM library's log, written only in BmobChat.DEBUG_MODE.
 */
public class BmobLog {

	private static final String TAG = "BmobChat";

	public static void i(String msg) {
		if (BmobChat.DEBUG_MODE) {
			Log.i(TAG, msg);
		}
	}
}
