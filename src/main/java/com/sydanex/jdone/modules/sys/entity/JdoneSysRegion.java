package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;

public class JdoneSysRegion implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String createUserId;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
}
