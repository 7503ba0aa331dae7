/*
 * Holds a profile name and an array of avatars, each a size label and an address, all as strings;
 * nothing here picks one avatar, so callers scan the array themselves and must handle a null
 * array.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * The Renren profile the sign-in service hands back: name and avatars by size.
 */
public class RenRenUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private Avatar[] avatar;

	public String getName() {
		return name;
	}

	public Avatar[] getAvatar() {
		return avatar;
	}

	public static class Avatar implements Serializable {

		private static final long serialVersionUID = 1L;
		private String size;
		private String url;

		public String getSize() {
			return size;
		}

		public String getUrl() {
			return url;
		}
	}
}
