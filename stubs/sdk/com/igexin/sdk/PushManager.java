/*
 * Stand-in for the push service's SDK, which is not rebuilt here: it lets the home screen start
 * the service and delivers nothing.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	/** Starts the push service for this app: here there is none to start. */
	public void initialize(Context context) {
	}
}
