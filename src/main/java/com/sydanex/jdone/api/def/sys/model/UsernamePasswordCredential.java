/*
 * Serializable holder of a username and a password, set and read through plain accessors with no
 * checks.
 */
package com.sydanex.jdone.api.def.sys.model;

import java.io.Serializable;

public class UsernamePasswordCredential implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
