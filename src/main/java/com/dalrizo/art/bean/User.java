/*
 * Holds one user's account and profile strings, with a factory that fills them from a JSON object.
 * The factory sets every field except sessionId, which only setSessionId changes, so a caller that
 * needs a session must set it separately after parsing.
 */
package com.dalrizo.art.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Serializable {
	private String sessionId;
	private String Email;
	private String Iphone;
	private String UserName;
	private String UserPwd;
	private String isNotice;
	private String Nick;
	private String path;
	

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	

	public String getIsNotice() {
		return isNotice;
	}

	public void setIsNotice(String isNotice) {
		this.isNotice = isNotice;
	}


	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getIphone() {
		return Iphone;
	}

	public void setIphone(String iphone) {
		Iphone = iphone;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPwd() {
		return UserPwd;
	}

	public void setUserPwd(String userPwd) {
		UserPwd = userPwd;
	}

	/**
	 * Returns null when j is null, or when any getString call throws, so a partly filled User is
	 * never returned. A missing key leaves its field null instead of failing: {"Nick":"a"} yields
	 * a User whose nick is "a" and whose other fields are all null.
	 */
	public static User getInstanceFromJSON(JSONObject j) {
		User u = new User();
		if (j != null) {
			try {
				u.setEmail(j.has("Email") ? j.getString("Email") : null);
				u.setIphone(j.has("Iphone") ? j.getString("Iphone") : null);
				u.setUserName(j.has("UserName") ? j.getString("UserName")
						: null);
				u.setUserPwd(j.has("UserPwd") ? j.getString("UserPwd") : null);
				// Keys are matched case-sensitively, so the JSON must spell this key "IsNotice"
				// with a capital I, while the key on the next line is lowercase "path".
				u.setIsNotice(j.has("IsNotice") ? j.getString("IsNotice") : null);
				u.setNick(j.has("Nick") ? j.getString("Nick") : null);
				u.setPath(j.has("path") ? j.getString("path") : null);
			} catch (Exception e) {
				// Discards the partly built object rather than returning a User with only the
				// earlier fields set.
				u = null;
			}
		} else {
			u = null;
		}
		return u;
	}

	@Override
	public String toString() {
		return "User [sessionId=" + sessionId + ", Email=" + Email + ", Iphone=" + Iphone + ", UserName=" + UserName
				+ ", UserPwd=" + UserPwd + ", isNotice=" + isNotice + ", Nick=" + Nick + ", path=" + path + "]";
	}
	
}
