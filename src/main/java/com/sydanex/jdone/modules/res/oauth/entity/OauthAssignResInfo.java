package com.sydanex.jdone.modules.res.oauth.entity;

import java.io.Serializable;

public class OauthAssignResInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String clientId;
	private String appMark;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}
}
