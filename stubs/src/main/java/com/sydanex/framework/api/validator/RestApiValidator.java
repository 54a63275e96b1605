// Stand-in for the maker's com.sydanex.framework.api.validator.RestApiValidator (not available); written from this project's callers.
package com.sydanex.framework.api.validator;

import com.sydanex.framework.api.ApiReturnResult;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.method.HandlerMethod;

/** Checks a REST API request; a result with isSuccess false refuses it (null or success lets it through). */
public interface RestApiValidator extends IValidator {

	ApiReturnResult<?> validate(HttpServletRequest request, HandlerMethod handlerMethod);
}
