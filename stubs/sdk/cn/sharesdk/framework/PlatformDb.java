/*
 * Stand-in for the account store of a share SDK platform (see ShareSDK): the account that signs
 * in, its user id and profile, put in before a sign-in.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	private String userId;
	private HashMap<String, Object> profile = new HashMap<String, Object>();

	public String getUserId() {
		return userId;
	}

	public void putUserId(String userId) {
		this.userId = userId;
	}

	public HashMap<String, Object> getProfile() {
		return profile;
	}

	public void putProfile(HashMap<String, Object> profile) {
		this.profile = profile;
	}
}
