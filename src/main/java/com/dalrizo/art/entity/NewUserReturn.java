/*
 * Wraps an Author array under data, returned as is by getData, so callers see null when nothing
 * filled it.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of GET /v1/news/{id}/like: the users who liked the article.
 */
public class NewUserReturn implements Serializable {

	private static final long serialVersionUID = 1L;
	private Author[] data;

	public Author[] getData() {
		return data;
	}
}
