/*
 * Holds the id, mobile, avatar and username strings of a signed-in user. Only id can be changed
 * afterwards, through setId; the rest are read-only here, and toString prints all four.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * The user part of a login or register answer.
 */
public class Userinfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String mobile;
	private String avatar;
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String toString() {
		return "Userinfo [id=" + id + ", mobile=" + mobile + ", avatar=" + avatar + ", username=" + username + "]";
	}
}
