/*
 * Holds one article of a category: id, title, body text, image URL and creation time, all as
 * strings and read-only through getters.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A news article of a category.
 */
public class CategoryNews implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String image_url;
	private String created_at;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getCreated_at() {
		return created_at;
	}
}
