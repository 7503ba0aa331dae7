/*
 * Holds a nickname and the figureurl_qq_1 image address from a profile answer, both read through
 * getters with no setters or checks.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * The QQ profile the sign-in service hands back.
 */
public class QQUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickname;
	private String figureurl_qq_1;

	public String getNickname() {
		return nickname;
	}

	public String getFigureurl_qq_1() {
		return figureurl_qq_1;
	}
}
