/*
 * Read-only question record: id, content, timestamps kept as strings, its Author and its Answers.
 * getAnswers swaps a null array for a new empty one on each call, so callers can loop without a
 * null check, and two calls on a question without answers give two different arrays.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A question with its author and answers.
 */
public class Questions implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String created_at;
	private String updated_at;
	private Author author;
	private Answers[] answers;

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

	/** The answers; a question sent without any has none, not null. */
	public Answers[] getAnswers() {
		return answers == null ? new Answers[0] : answers;
	}
}
