/*
 * Holds a name and the avatar_hd image address of a profile answer, exposed only through getters
 * with no checks.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * The Weibo profile the sign-in service hands back.
 */
public class WeiBoUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String avatar_hd;

	public String getName() {
		return name;
	}

	public String getAvatar_hd() {
		return avatar_hd;
	}
}
