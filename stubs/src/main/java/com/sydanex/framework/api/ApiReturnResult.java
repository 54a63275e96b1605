// Stand-in for the maker's com.sydanex.framework.api.ApiReturnResult (not available); written from this project's callers.
package com.sydanex.framework.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.io.Serializable;

/** Envelope of every REST API answer: {"isSuccess": .., "message": .., "data": ..}. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class ApiReturnResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isSuccess = true;
	private String message = "";
	private T data;

	/** A successful result carrying data. */
	public static <T> ApiReturnResult<T> newResultWithData(T data) {
		ApiReturnResult<T> result = new ApiReturnResult<T>();
		result.data = data;
		return result;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(T data) {
		this.data = data;
	}
}
