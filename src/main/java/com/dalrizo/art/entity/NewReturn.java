/*
 * Wraps the comment array under data; getData hands back that same array, null until something
 * fills the field.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of GET /v1/news/{id}/comment.
 */
public class NewReturn implements Serializable {

	private static final long serialVersionUID = 1L;
	private NewsComment[] data;

	public NewsComment[] getData() {
		return data;
	}
}
