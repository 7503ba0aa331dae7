/*
 * Gson target for one page of moments: _meta carries the paging data, such as the page count the
 * "all" list checks, and items holds the Moments given to the list adapters.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ListMoments implements Serializable{
	private  static final long serialVersionUID = 1L;
	private Meta _meta;
	private ArrayList<Moments> items;

	/**
	 * @return the items
	 */
	public ArrayList<Moments> getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(ArrayList<Moments> items) {
		this.items = items;
	}

	public Meta get_meta() {
		return _meta;
	}

	public void set_meta(Meta _meta) {
		this._meta = _meta;
	}

}
