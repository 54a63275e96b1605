// Stand-in for the maker's com.sydanex.framework.config.annotation.OperateMark (not available); written from this project's callers.
package com.sydanex.framework.config.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Describes a controller method's business operation for the operation log (read by the interceptors). */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperateMark {

	/** Operation type mark. */
	String mark() default "";

	/** Operation name. */
	String name() default "";
}
