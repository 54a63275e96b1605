// Stand-in for the maker's com.sydanex.framework.spring.event.EventHandle (not available); written from this project's callers.
package com.sydanex.framework.spring.event;

/** Handler of framework events: a Spring bean annotated with @EventHandleMark naming the event types it takes. */
public interface EventHandle {

	void done(FrameworkEvent event);
}
