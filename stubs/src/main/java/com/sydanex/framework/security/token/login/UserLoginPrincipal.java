// Stand-in for the maker's com.sydanex.framework.security.token.login.UserLoginPrincipal (not available); written from this project's callers.
package com.sydanex.framework.security.token.login;

import java.io.Serializable;

/** Who a login token is for: target user id / role id (tuid, turid) and, for a proxy login, the acting user (suid, surid). */
public class UserLoginPrincipal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tuid;
	private String turid;
	private String suid;
	private String surid;

	public UserLoginPrincipal() {
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public String getTurid() {
		return turid;
	}

	public void setTurid(String turid) {
		this.turid = turid;
	}

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getSurid() {
		return surid;
	}

	public void setSurid(String surid) {
		this.surid = surid;
	}
}
