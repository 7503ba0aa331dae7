/*
 * Stand-in for the SMS verification service, which can't be had: getVerificationCode makes a
 * code and delivers it as the phone would show it (in the log, tag "SMSSDK"), and
 * submitVerificationCode checks a code against the one sent to that phone.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> sent = new HashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * Empty here, ignoring the key and secret that the real initSDK sets the service up with.
	 */
	public static void initSDK(Context context, String appkey, String appSecrect) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	/** Sends a new four-digit code to the phone. */
	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (SMSSDK.class) {
			sent.put(country + phone, code);
		}
		Log.i("SMSSDK", "+" + country + " " + phone + ": 验证码 " + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	/** Completes when the code is the one last sent to the phone, else answers an error. */
	public static void submitVerificationCode(String country, String phone, String code) {
		boolean right;
		synchronized (SMSSDK.class) {
			right = code != null && code.equals(sent.get(country + phone));
		}
		afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, right ? RESULT_COMPLETE : RESULT_ERROR,
				right ? phone : new Throwable("wrong verification code"));
	}

	/**
	 * Handlers run synchronously on the caller's thread here, where the real SMSSDK calls
	 * afterEvent from a background thread.
	 */
	private static void afterEvent(int event, int result, Object data) {
		List<EventHandler> current;
		synchronized (SMSSDK.class) {
			current = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : current) {
			handler.afterEvent(event, result, data);
		}
	}
}
