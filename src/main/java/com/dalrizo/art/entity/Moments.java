/*
 * Holds a moment's text, images, author and counts; addLike is the only method that changes it.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * A moment of the circle. The counts are strings of digits. Two moments with the same id are the
 * same moment, as the circle's list compares them.
 */
public class Moments implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String updated_at;
	private String like_num;
	private String comment_num;
	private String[] images;
	private Author author;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public String getLike_num() {
		return like_num;
	}

	/** Counts one more like of this moment. */
	public void addLike() {
		// Parses the count, adds one and writes it back as a string, so "12" becomes "13"; a null
		// or non-numeric count makes parseInt throw.
		like_num = Integer.parseInt(like_num) + 1 + "";
	}

	public String getComment_num() {
		return comment_num;
	}

	public String[] getImages() {
		return images;
	}

	public Author getAuthor() {
		return author;
	}

	@Override
	public boolean equals(Object o) {
		// A moment without an id matches no other moment.
		return o instanceof Moments && id != null && id.equals(((Moments) o).id);
	}

	@Override
	public int hashCode() {
		// Built from id alone, as equals is, so equal moments hash alike; a moment with no id
		// hashes to 0.
		return id == null ? 0 : id.hashCode();
	}
}
