/*
 * Extends the Bmob user record with a nickname, an avatar URL and a contacts relation, each held
 * in a plain field behind a getter and setter with no extra logic.
 */
package cn.bmob.im.bean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * 自定义User
 * 
 */
public class BmobChatUser extends BmobUser {

	private static final long serialVersionUID = 1L;

	private String nick;
	/**
	 * 头像
	 */
	private String avatar;

	/**
	 * Link to other user records, whose members are kept by the library's relation type rather
	 * than by this class.
	 */
	private BmobRelation contacts;

	public String getAvatar() {
		return avatar;
	}

	public BmobRelation getContacts() {
		return contacts;
	}

	public String getNick() {
		return nick;
	}

	public void setAvatar(String url) {
		this.avatar = url;
	}

	public void setContacts(BmobRelation contacts) {
		this.contacts = contacts;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

}
