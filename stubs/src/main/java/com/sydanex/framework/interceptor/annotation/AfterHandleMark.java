// Stand-in for the maker's com.sydanex.framework.interceptor.annotation.AfterHandleMark (not available); written from this project's callers.
package com.sydanex.framework.interceptor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a handler-factory method that runs after an intercepted method; value is the handler's name. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterHandleMark {

	String value();
}
