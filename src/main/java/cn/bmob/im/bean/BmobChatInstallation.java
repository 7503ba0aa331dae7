/*
 * Adds a uid field to the SDK's installation; BmobUserManager frees a device by calling
 * setUid("").
 */
package cn.bmob.im.bean;

import cn.bmob.v3.BmobInstallation;

/**
 * 设备: an installation of the app, bound to the user (uid) who is logged in on it.
 */
public class BmobChatInstallation extends BmobInstallation {

	private static final long serialVersionUID = 1L;

	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}
}
