// Stand-in for the maker's com.sydanex.framework.interceptor.handle.AbstractHandleFactory (not available); written from this project's callers.
package com.sydanex.framework.interceptor.handle;

/**
 * Base of handler factories: subclasses, annotated @HandleNameSpace, declare public handler methods
 * marked @AfterHandleMark that take a MethodInvokeContext. Nothing in this project marks a method for
 * interception, so no dispatcher is provided; the type is the superclass walk's stop mark.
 */
public abstract class AbstractHandleFactory {
}
