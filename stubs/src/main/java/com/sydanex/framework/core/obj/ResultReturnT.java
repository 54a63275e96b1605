// Stand-in for the maker's com.sydanex.framework.core.obj.ResultReturnT (not available); written from this project's callers.
package com.sydanex.framework.core.obj;

/** Result of an operation: an HTTP-like code (200 = success), a message and optional data. */
public class ResultReturnT<T> {

	private int code;
	private String msg;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
