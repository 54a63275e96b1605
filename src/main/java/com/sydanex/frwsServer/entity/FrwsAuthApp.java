/*
 * Serializable bean that pairs an authAppMark with an authCode, keyed by id and carrying a tjxgsj
 * date. Every accessor stores or returns its field as given, with no checks or defaults.
 */
package com.sydanex.frwsServer.entity;

import java.io.Serializable;
import java.util.Date;

public class FrwsAuthApp implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String authAppMark;
	private String authCode;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthAppMark() {
		return authAppMark;
	}

	public void setAuthAppMark(String authAppMark) {
		this.authAppMark = authAppMark;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}
}
