/*
 * Holds a comment's id, author, moment and text as strings with no getters, so toString is the
 * only way they are read.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of POST /v1/mcomments.
 */
public class Mcomments implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String author;
	private String moment;
	private String content;

	@Override
	public String toString() {
		return "Mcomments [id=" + id + ", author=" + author + ", moment=" + moment + ", content=" + content + "]";
	}
}
