/*
 * Holds a favourite's id, title, image URL and update time as strings, all read-only; it carries
 * an update time rather than a creation time.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A favourite news article of a user.
 */
public class Favorite implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String image_url;
	private String updated_at;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getUpdated_at() {
		return updated_at;
	}
}
