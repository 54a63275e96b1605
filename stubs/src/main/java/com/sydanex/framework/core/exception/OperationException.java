// Stand-in for the maker's com.sydanex.framework.core.exception.OperationException (not available); written from this project's callers.
package com.sydanex.framework.core.exception;

/** Unchecked operation error with a code and a description. */
public class OperationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final String errorDescript;

	public OperationException(String errorCode, String errorDescript) {
		super(errorDescript);
		this.errorCode = errorCode;
		this.errorDescript = errorDescript;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDescript() {
		return errorDescript;
	}
}
