/*
 * An immutable record of one contact request: the constructor sets every field, and afterwards
 * they are only read.
 */
package cn.bmob.im.bean;

import java.io.Serializable;

/**
 * 好友邀请: who asked to be a contact, and when; status 4 is new, 5 agreed.
 */
public class BmobInvitation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The inviter's objectId; agreeAddContact adds this id to the current user's contacts.
	 */
	private String fromid;
	private String fromname;
	private String avatar;
	private String nick;
	private long time;
	/**
	 * Nothing here checks that the value is one of the statuses named above.
	 */
	private int status;

	public BmobInvitation(String fromid, String fromname, String avatar, String nick, long time, int status) {
		this.fromid = fromid;
		this.fromname = fromname;
		this.avatar = avatar;
		this.nick = nick;
		this.time = time;
		this.status = status;
	}

	public String getFromid() {
		return fromid;
	}

	public String getFromname() {
		return fromname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNick() {
		return nick;
	}

	public long getTime() {
		return time;
	}

	public int getStatus() {
		return status;
	}
}
