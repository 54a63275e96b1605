// Stand-in for the maker's com.sydanex.framework.spring.event.EventHandleMark (not available); written from this project's callers.
package com.sydanex.framework.spring.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The event types (matched exactly) that the annotated EventHandle bean handles. */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandleMark {

	String[] events();
}
