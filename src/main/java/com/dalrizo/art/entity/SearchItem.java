/*
 * Wraps a list of Questions under items; getItems returns that same list, not a copy, so changes
 * made through it show here.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of questions, as GET /v1/questions and its search answer it.
 */
public class SearchItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Questions> items;

	public ArrayList<Questions> getItems() {
		return items;
	}
}
