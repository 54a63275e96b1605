// Stand-in for the maker's com.sydanex.framework.interceptor.annotation.HandleNameSpace (not available); written from this project's callers.
package com.sydanex.framework.interceptor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Namespace of a handler factory's handlers (class level). */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HandleNameSpace {

	String value();
}
