/*
 * Holds the nickname and headimgurl of a profile answer; two getters read them, and nothing in
 * this class ever changes them.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * The WeChat profile the sign-in service hands back.
 */
public class WeChatUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickname;
	private String headimgurl;

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}
}
