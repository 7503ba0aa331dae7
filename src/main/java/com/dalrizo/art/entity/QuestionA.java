/*
 * Holds the id, content and creation time of a newly made question; only created_at has a getter,
 * and toString prints all three fields.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of POST /v1/questions: the new question.
 */
public class QuestionA implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String created_at;

	public String getCreated_at() {
		return created_at;
	}

	@Override
	public String toString() {
		return "QuestionA [id=" + id + ", content=" + content + ", created_at=" + created_at + "]";
	}
}
