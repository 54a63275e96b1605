// Stand-in for the maker's com.sydanex.framework.interceptor.annotation.MethodMark (not available); written from this project's callers.
package com.sydanex.framework.interceptor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marker on a method, looked up reflectively (JdoneExceptionResolver); no attribute is read. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMark {
}
