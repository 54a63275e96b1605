// Stand-in for the maker's com.sydanex.framework.core.exception.BizDataException (not available); written from this project's callers.
package com.sydanex.framework.core.exception;

/** Unchecked error in business data (a rule the data breaks), shown to the user as it is. */
public class BizDataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BizDataException(String msg) {
		super(msg);
	}
}
