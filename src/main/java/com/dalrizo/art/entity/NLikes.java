/*
 * Holds the id, author and news strings of a like answer; only toString reads them, joining all
 * three on one line.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of POST /v1/nlikes.
 */
public class NLikes implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String author;
	private String news;

	@Override
	public String toString() {
		return "NLikes [id=" + id + ", author=" + author + ", news=" + news + "]";
	}
}
