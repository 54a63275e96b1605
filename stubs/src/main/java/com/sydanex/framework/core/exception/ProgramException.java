// Stand-in for the maker's com.sydanex.framework.core.exception.ProgramException (not available); written from this project's callers.
package com.sydanex.framework.core.exception;

/**
 * Unchecked program error. errorCode and errorMsg are the framework's own code/message for the error
 * (none of this project's callers gives one); setDetailMsg replaces the message shown to the user.
 */
public class ProgramException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String errorMsg;
	private String detailMsg;

	public ProgramException(String msg) {
		super(msg);
	}

	public ProgramException(Exception cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public ProgramException(String msg, Exception cause) {
		super(msg, cause);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setDetailMsg(String detail) {
		this.detailMsg = detail;
	}

	@Override
	public String getMessage() {
		return detailMsg != null ? detailMsg : super.getMessage();
	}
}
