/*
 * Holds the access token and the Userinfo of a new account, read through two getters; the token
 * string is returned exactly as stored.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of POST /v1/users: the new account's token and user.
 */
public class Register implements Serializable {

	private static final long serialVersionUID = 1L;
	private String access_token;
	private Userinfo userinfo;

	public String getAccess_token() {
		return access_token;
	}

	public Userinfo getUserinfo() {
		return userinfo;
	}
}
