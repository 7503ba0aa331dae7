/*
 * Read-only comment record: id, text, a creation time kept as an unparsed string, and the Author
 * who wrote it, each exposed through a plain getter.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A comment on a news article.
 */
public class NewsComment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String created_at;
	private Author author;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_at() {
		return created_at;
	}

	public Author getAuthor() {
		return author;
	}
}
