/*
 * Holds a category's id, title and image URL, read-only through getters; the id is a string like
 * every other field.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A news category of the information tab.
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String image_url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage_url() {
		return image_url;
	}
}
