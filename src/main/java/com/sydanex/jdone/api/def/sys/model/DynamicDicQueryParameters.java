/*
 * Serializable query input for dynamic dictionary data: primitive page and page-size values, plus
 * query fields, a query value, a dictionary name and a startWith string, each text field
 * defaulting to empty.
 */
package com.sydanex.jdone.api.def.sys.model;

import java.io.Serializable;

public class DynamicDicQueryParameters implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * As a primitive int it can never be null, unlike the Integer paging fields of the workflow
	 * parameter classes; it starts at 0, whereas those start at 1.
	 */
	private int page=0;// current page
	private int pagesize=10;// page size
	private String queryFields = "";
	private String queryValue = "";
	private String dicName = "";
	private String startWith = "";
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public String getQueryFields() {
		return queryFields;
	}
	public void setQueryFields(String queryFields) {
		this.queryFields = queryFields;
	}
	public String getQueryValue() {
		return queryValue;
	}
	public void setQueryValue(String queryValue) {
		this.queryValue = queryValue;
	}
	public String getDicName() {
		return dicName;
	}
	public void setDicName(String dicName) {
		this.dicName = dicName;
	}
	public String getStartWith() {
		return startWith;
	}
	public void setStartWith(String startWith) {
		this.startWith = startWith;
	}

}
