/*
 * Serializable record of a like: the author and moment ids, as posted to /v1/mlikes, plus its own
 * id. Both fragments parse the like response into it with Gson and write its toString to the log.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

public class Mlikes implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String author;
	private String moment;
	private String id;
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getMoment() {
		return moment;
	}
	public void setMoment(String moment) {
		this.moment = moment;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return "Mlikes [author=" + author + ", moment=" + moment + ", id="
				+ id + "]";
	}
	
	

}
