// Stand-in for the maker's com.sydanex.framework.api.annotation.ApiAccessNotValidate (not available); written from this project's callers.
package com.sydanex.framework.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a RestApiBaseController handler method: the API access validators are not applied to it. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiAccessNotValidate {
}
