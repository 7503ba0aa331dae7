/*
 * A read-only user record of six string fields with getters, plus a toString that prints them all
 * on one line.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A user as the server shows it: in lists of fans, follows and likes, and as the author of
 * questions, answers, comments and moments.
 */
public class Author implements Serializable {

	/**
	 * Fixed at 1, so serialized copies still load as long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String username;
	private String avatar;
	private String school;
	private String talent;
	private String created_at;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSchool() {
		return school;
	}

	public String getTalent() {
		return talent;
	}

	public String getCreated_at() {
		return created_at;
	}

	@Override
	public String toString() {
		// Missing fields print as null, for example "Author [id=7, username=null, ...]".
		return "Author [id=" + id + ", username=" + username + ", avatar=" + avatar + ", school=" + school + ", talent=" + talent + ", created_at=" + created_at + "]";
	}
}
