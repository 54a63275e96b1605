/*
 * Serializable set of paging and filter inputs for looking up candidate handling organizations of
 * a next process node; paging starts at page 1 with 10 rows. The service implementation passes
 * page number, page size, next node id, queryWhere and isAnyOrg to the engine, and takes the user
 * from the web context.
 */
package com.sydanex.jdone.api.def.act.model;

import com.sydanex.framework.web.obj.SessionUser;

import java.io.Serializable;

public class NextNodeProOrgQueryParameters implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Integer pageNo = 1; // page number
	private Integer pageSize = 10; // Page size
	private SessionUser  sessionUser = null;
	private String nextNodeId="";
	/**
	 * Passed unchanged to the engine's organization query; it defaults to an empty string, so it
	 * is not null unless a caller sets null.
	 */
	private String queryWhere = "";
    private Boolean isAnyOrg = false;
	
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public SessionUser getSessionUser() {
		return sessionUser;
	}
	public void setSessionUser(SessionUser sessionUser) {
		this.sessionUser = sessionUser;
	}
	public String getNextNodeId() {
		return nextNodeId;
	}
	public void setNextNodeId(String nextNodeId) {
		this.nextNodeId = nextNodeId;
	}
	public String getQueryWhere() {
		return queryWhere;
	}
	public void setQueryWhere(String queryWhere) {
		this.queryWhere = queryWhere;
	}
	public Boolean getIsAnyOrg() {
		return isAnyOrg;
	}
	public void setIsAnyOrg(Boolean isAnyOrg) {
		this.isAnyOrg = isAnyOrg;
	}

}
