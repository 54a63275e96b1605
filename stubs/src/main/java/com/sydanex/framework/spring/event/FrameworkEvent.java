// Stand-in for the maker's com.sydanex.framework.spring.event.FrameworkEvent (not available); written from this project's callers.
package com.sydanex.framework.spring.event;

import org.springframework.context.ApplicationEvent;

/** An event of a named type with the arguments the trigger passed on. */
public class FrameworkEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	private final String type;
	private final Object[] tranArgs;

	public FrameworkEvent(Object source, String type, Object... tranArgs) {
		super(source == null ? FrameworkEvent.class : source);
		this.type = type;
		this.tranArgs = tranArgs == null ? new Object[0] : tranArgs;
	}

	public String getType() {
		return type;
	}

	public Object[] getTranArgs() {
		return tranArgs;
	}
}
