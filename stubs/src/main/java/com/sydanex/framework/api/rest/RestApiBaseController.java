// Stand-in for the maker's com.sydanex.framework.api.rest.RestApiBaseController (not available); written from this project's callers.
package com.sydanex.framework.api.rest;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.annotation.ApiAccessNotValidate;
import com.sydanex.framework.api.validator.ApiValidatorManager;
import com.sydanex.framework.api.validator.RestApiValidator;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerMapping;

/**
 * Base of the REST API controllers: publishes the API service S as {@code service} and, before every handler
 * method without @ApiAccessNotValidate, applies all RestApiValidator beans; the first refusal is the answer.
 */
public abstract class RestApiBaseController<S> {

	@Autowired
	protected S service;

	public RestApiBaseController() {
	}

	@ModelAttribute
	protected void validateApiAccess(HttpServletRequest request) {
		Object handler = request.getAttribute(HandlerMapping.BEST_MATCHING_HANDLER_ATTRIBUTE);
		HandlerMethod handlerMethod = handler instanceof HandlerMethod ? (HandlerMethod) handler : null;
		if (handlerMethod != null && handlerMethod.hasMethodAnnotation(ApiAccessNotValidate.class)) {
			return;
		}
		for (RestApiValidator validator : ApiValidatorManager.getValidatorByClass(RestApiValidator.class).values()) {
			ApiReturnResult<?> result = validator.validate(request, handlerMethod);
			if (result != null && !result.getIsSuccess()) {
				throw new ApiAccessRefused(result);
			}
		}
	}

	@ExceptionHandler(ApiAccessRefused.class)
	@ResponseBody
	protected ApiReturnResult<?> refused(ApiAccessRefused refusal) {
		return refusal.result;
	}

	/** Carries a validator's refusal from validateApiAccess to refused(). */
	protected static class ApiAccessRefused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		private final transient ApiReturnResult<?> result;

		ApiAccessRefused(ApiReturnResult<?> result) {
			super(result.getMessage());
			this.result = result;
		}
	}
}
