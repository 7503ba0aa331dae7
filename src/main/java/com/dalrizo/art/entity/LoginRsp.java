/*
 * Serializable login response that pairs the access token with the user's Userinfo.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

public class LoginRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String access_token;
	private Userinfo userinfo;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public Userinfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(Userinfo userinfo) {
		this.userinfo = userinfo;
	}

	@Override
	public String toString() {
		// userinfo must be set before toString is called, because its own toString is called on it
		// directly.
		return "LoginRsp [access_token=" + access_token + ", userinfo="
				+ userinfo.toString() + "]";
	}
	
	
}
