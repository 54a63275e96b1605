// Stand-in for the maker's com.sydanex.framework.api.validator.IValidator (not available); written from this project's callers.
package com.sydanex.framework.api.validator;

/** A pluggable validator; ApiValidatorManager files validators under this name. */
public interface IValidator {

	String getName();
}
