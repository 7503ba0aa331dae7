/*
 * Holds four paging strings; only pageCount has a getter, and it must be parsed before any numeric
 * use.
 */
package com.dalrizo.art.entity;

import java.io.Serializable;

/**
 * Paging of a moments list.
 */
public class Meta implements Serializable {

	private static final long serialVersionUID = 1L;
	private String totalCount;
	private String pageCount;
	private String currentPage;
	private String perPage;

	public String getPageCount() {
		return pageCount;
	}
}
