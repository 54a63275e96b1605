// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.ServerInteractResultObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;

/** Answer of the frws control plane (FrwsServerService): status, message and data. */
public class ServerInteractResultObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean status;
	private String msg;
	private Object data;

	public ServerInteractResultObj() {
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
