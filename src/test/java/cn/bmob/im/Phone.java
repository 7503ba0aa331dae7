/*
 * Gives each simulated phone separate SharedPreferences by prefixing every preference file name
 * with the phone's name, and supplies a SaveListener for calls that must succeed.
 */
package cn.bmob.im;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import cn.bmob.v3.listener.SaveListener;

/**
 * A phone in this process: the app's context with preferences of its own, so that each phone has
 * its own device id and its own logged-in user.
 */
class Phone extends ContextWrapper {

	private final String name;

	Phone(Context app, String name) {
		super(app);
		this.name = name;
	}

	@Override
	public SharedPreferences getSharedPreferences(String file, int mode) {
		// For a phone named "first", file "x" becomes "first_x", so phones with different names
		// keep separate stored state.
		return super.getSharedPreferences(name + "_" + file, mode);
	}

	/** A listener that fails loudly, for calls expected to succeed. */
	static SaveListener ok() {
		return new SaveListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				throw new AssertionError(code + " " + msg);
			}
		};
	}
}
