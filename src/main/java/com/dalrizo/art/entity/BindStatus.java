/*
 * Holds four string flags, one per platform, with getters only; compare with
 * "true".equals(getQq()), since the values are strings and may be null.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Which platforms a mobile is bound to, each "true" or "false".
 */
public class BindStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	private String qq;
	private String wechat;
	private String weibo;
	private String renren;

	public String getQq() {
		return qq;
	}

	public String getWechat() {
		return wechat;
	}

	public String getWeibo() {
		return weibo;
	}

	public String getRenren() {
		return renren;
	}
}
