/*
 * Holds one entry in the recent-conversation list: target id, user name, nickname, avatar, last
 * message, time and target type. Entries sort newest first. Equality and hashing use only the user
 * name, so a set holds at most one entry per user name, whatever its time or message.
 */
package cn.bmob.im.bean;

import java.io.Serializable;

/**
 * 最近会话的对象:包括私聊（陌生人、好友）、群聊对象
 * 
 */
public class BmobRecent implements Serializable, Comparable<BmobRecent> {

	/**
	 * 发生时间
	 */
	private long time;
	/**
	 * 头像
	 */
	private String avatar;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 昵称
	 */
	private String nick;
	/**
	 * 内容
	 */
	private String message;
	/**
	 * 用户id或group id
	 */
	private String targetId;
	/**
	 * 最近对象的类型，包括： BmobConfig.GROUP_TYPE 群组 BmobConfig.CHAT_TYPE 用户
	 */
	private int type;

	private static final long serialVersionUID = 1L;

	public BmobRecent() {
		super();
	}

	public BmobRecent(String targetid, String userName, String nick, String avatar, String message, long time, int type) {
		super();
		this.targetId = targetid;
		this.avatar = avatar;
		this.nick = nick;
		this.userName = userName;
		this.message = message;
		this.time = time;
		this.type = type;
	}

	@Override
	public int compareTo(BmobRecent other) {
		// Arguments are reversed to sort in descending time: an entry at 200 comes before one at
		// 100. Long.compare avoids the overflow that subtracting times could cause.
		return Long.compare(other.time, this.time);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof BmobRecent) {
			BmobRecent entry = (BmobRecent) o;
			// Only userName is compared, and it must be non-null, or this call throws
			// NullPointerException.
			return getUserName().equals(entry.getUserName()); // 这里以用户的唯一标示进行比较
		}
		return false;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getMessage() {
		return message;
	}

	public String getNick() {
		return nick;
	}

	public String getTargetid() {
		return targetId;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public final int hashCode() {
		// Matches equals by hashing userName alone, so userName must be non-null here too.
		// Multiplying by 10 keeps equal names hashing equal.
		int i = getUserName().hashCode(); // 这里以用户的唯一标示进行hashCode
		return i * 10;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setTargetid(String targetid) {
		this.targetId = targetid;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public final String toString() {
		// Falls back to the user name when no nickname is set.
		return nick == null ? userName : nick;
	}
}
