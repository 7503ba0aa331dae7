/*
 * Serializable holder for one follow_id string; ArtBeaAllFragment and ArtBeaFousFragment parse a
 * /v1/follows response into it with Gson and log its toString.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

public class Follows implements Serializable{

	private static final long serialVersionUID = 1L;
	private String follow_id;

	@Override
	public String toString() {
		return "Follows [follow_id=" + follow_id + "]";
	}
	public String getFollow_id() {
		return follow_id;
	}
	public void setFollow_id(String follow_id) {
		this.follow_id = follow_id;
	}
	

}
