/*
 * Wraps one question together with its own id; to be sent as the "hotquestion" extra, Questions
 * must be serializable too.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A hot question: its id is the id of the question it holds.
 */
public class HotQuestions implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private Questions question;

	public String getId() {
		return id;
	}

	public Questions getQuestion() {
		return question;
	}
}
