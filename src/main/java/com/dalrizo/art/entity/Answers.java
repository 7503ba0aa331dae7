/*
 * Holds an answer's id, text, author and two time strings, read-only through getters; a
 * serialVersionUID of 1 keeps its serialized form stable.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * An answer to a question.
 */
public class Answers implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String created_at;
	private String updated_at;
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

	public String getUpdated_at() {
		return updated_at;
	}

	public Author getAuthor() {
		return author;
	}
}
