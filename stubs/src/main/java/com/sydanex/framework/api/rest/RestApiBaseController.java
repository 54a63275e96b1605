// Stand-in for the maker's com.sydanex.framework.api.rest.RestApiBaseController (not available); written from this project's callers.
package com.sydanex.framework.api.rest;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.annotation.ApiAccessNotValidate;
import com.sydanex.framework.api.validator.ApiValidatorManager;
import com.sydanex.framework.api.validator.RestApiValidator;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.log.entity.FrameworkApiCallLog;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.framework.web.WebContext;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerMapping;

/**
 * Base of the REST API controllers: publishes the API service S as {@code service} and, before every handler
 * method without @ApiAccessNotValidate, applies all RestApiValidator beans; the first refusal is the answer.
 * An exception out of a handler method answers as a failed ApiReturnResult carrying its message.
 * Every call is recorded: when the request completes, EVENT_API_CALL_LOG_COLLECT carries a FrameworkApiCallLog.
 */
public abstract class RestApiBaseController<S> {

	private static final Logger LOG = LoggerFactory.getLogger(RestApiBaseController.class);

	@Autowired
	protected S service;

	public RestApiBaseController() {
	}

	@ModelAttribute
	protected void validateApiAccess(HttpServletRequest request) {
		recordCall(request);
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

	private void recordCall(final HttpServletRequest request) {
		final ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		final Date reqTime = new Date();
		final Map<String, Object> reqParam = new LinkedHashMap<String, Object>();
		Map<String, Object> header = new LinkedHashMap<String, Object>();
		for (String name : Collections.list(request.getHeaderNames())) {
			header.put(name.toLowerCase(), request.getHeader(name));
		}
		reqParam.put("header", header);
		reqParam.put("param", WebContext.getRequestParameterMap());
		attrs.registerDestructionCallback(RestApiBaseController.class.getName(), new Runnable() {
			public void run() {
				FrameworkApiCallLog log = new FrameworkApiCallLog();
				log.setId(StringUtils.getGuid32());
				log.setApiMark(request.getServletPath());
				log.setApiType("rest");
				log.setReqIp(request.getRemoteAddr());
				log.setReqParam(JsonUtil.getJsonString(reqParam));
				log.setReqTime(reqTime);
				log.setRespAppMark(PropertiesManager.getProp("conf.appname", "jdone"));
				log.setRespCode(attrs.getResponse() == null ? null : String.valueOf(attrs.getResponse().getStatus()));
				log.setRespIp(request.getLocalAddr());
				log.setTrgTime(new Date());
				EventTrigger.triggerEventAsync(RestApiBaseController.this, "EVENT_API_CALL_LOG_COLLECT", log);
			}
		}, RequestAttributes.SCOPE_REQUEST);
	}

	@ExceptionHandler(ApiAccessRefused.class)
	@ResponseBody
	protected ApiReturnResult<?> refused(ApiAccessRefused refusal) {
		return refusal.result;
	}

	@ExceptionHandler(Exception.class)
	@ResponseBody
	protected ApiReturnResult<?> failed(Exception e) {
		LOG.error("API call failed: {}", e.toString());
		ApiReturnResult<String> result = ApiReturnResult.newResultWithData("");
		result.setIsSuccess(false);
		result.setMessage(e.getMessage() == null ? e.toString() : e.getMessage());
		return result;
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
