/*
 * Mutable pair of a display name and an image address, the only entity here with setters for both
 * fields, so the app can build and change one itself.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A Renren user as the app stores it: name and head image.
 */
public class RenRenUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String imgUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
