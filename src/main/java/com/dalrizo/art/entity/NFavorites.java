/*
 * Holds the id, user and news strings of a favorite answer; toString is the only reader, giving
 * all three on one line.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Answer of POST /v1/nfavorites.
 */
public class NFavorites implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String user;
	private String news;

	@Override
	public String toString() {
		return "NFavorites [id=" + id + ", user=" + user + ", news=" + news + "]";
	}
}
