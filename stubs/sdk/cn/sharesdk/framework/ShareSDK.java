/*
 * Stand-in for the sign-in and share SDK, which is not rebuilt here: each platform answers with
 * the account put into its db beforehand (see PlatformDb), and sharing hands the text to
 * Android's share sheet.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Empty here; the real initSDK sets up the SDK for this app.
	 */
	public static void initSDK(Context context) {
	}

	/** The platform of that name, the same one each time. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
