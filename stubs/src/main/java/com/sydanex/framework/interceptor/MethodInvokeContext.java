// Stand-in for the maker's com.sydanex.framework.interceptor.MethodInvokeContext (not available); written from this project's callers.
package com.sydanex.framework.interceptor;

import java.lang.reflect.Method;

/** An intercepted call as handed to @AfterHandleMark handlers: the method, its arguments and its result. */
public class MethodInvokeContext {

	private final Method method;
	private final Object[] args;
	private final Object invokeResult;

	public MethodInvokeContext(Method method, Object[] args, Object invokeResult) {
		this.method = method;
		this.args = args;
		this.invokeResult = invokeResult;
	}

	public Method getMethod() {
		return method;
	}

	public Object[] getArgs() {
		return args;
	}

	public Object getInvokeResult() {
		return invokeResult;
	}
}
