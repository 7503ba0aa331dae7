/*
 * Holds the id, author, news and content strings of a comment answer, with toString as the only
 * reader, printing all four fields in order.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of POST /v1/ncomments.
 */
public class Ncomments implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String author;
	private String news;
	private String content;

	@Override
	public String toString() {
		return "Ncomments [id=" + id + ", author=" + author + ", news=" + news + ", content=" + content + "]";
	}
}
