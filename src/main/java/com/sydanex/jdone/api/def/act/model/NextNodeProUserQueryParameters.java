/*
 * Serializable input for listing candidate handling users of a next process node. The service
 * implementation forwards the next node id, the organization sys code and the role to the engine,
 * always with -1/-1 paging and the session user from the web context.
 */
package com.sydanex.jdone.api.def.act.model;

import com.sydanex.framework.web.obj.SessionUser;

import java.io.Serializable;

public class NextNodeProUserQueryParameters implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Integer pageNo = 1; // page number
	private Integer pageSize = 10; // Page size
	private SessionUser  sessionUser = null;
	
	private String nextNodeId="";
	/**
	 * The role and the organization sys code both default to empty strings and reach the engine as
	 * given, with the org code before the role in the call.
	 */
	private String nextNodeProRole = "";
	private String nextNodeProOrgSysCode = "";
	/**
	 * Defaults to an empty array rather than null, so reading it before any set yields zero
	 * elements.
	 */
	private Object[] extParams = new Object[0];
	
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
	public String getNextNodeProRole() {
		return nextNodeProRole;
	}
	public void setNextNodeProRole(String nextNodeProRole) {
		this.nextNodeProRole = nextNodeProRole;
	}
    public String getNextNodeProOrgSysCode() {
        return nextNodeProOrgSysCode;
    }
    public void setNextNodeProOrgSysCode(String nextNodeProOrgSysCode) {
        this.nextNodeProOrgSysCode = nextNodeProOrgSysCode;
    }
	public Object[] getExtParams() {
		return extParams;
	}
	public void setExtParams(Object[] extParams) {
		this.extParams = extParams;
	}

}
