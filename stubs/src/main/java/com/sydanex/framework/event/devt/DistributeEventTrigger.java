// Stand-in for the maker's com.sydanex.framework.event.devt.DistributeEventTrigger (not available); written from this project's callers.
// The program runs as one node, so "every node" is this one: the event is handled here, at once.
package com.sydanex.framework.event.devt;

import com.sydanex.framework.core.cache.container.CacheContainer;
import com.sydanex.framework.core.cache.container.CacheContainerManager;
import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.framework.core.cache.container.DistributedCacheContainer;
import com.sydanex.framework.spring.event.EventTrigger;

import java.util.Arrays;

/**
 * Cluster-wide event. includeLocal: whether the triggering node handles it as well (all callers pass true).
 * Events "CONTAINER_OPERATE_CMD_*" (name, args...) are replayed on the named DistributedCacheContainer via
 * sync(cmd, args...); every event also goes to the matching @EventHandleMark beans.
 */
public class DistributeEventTrigger {

	private static final String CONTAINER_CMD_PREFIX = "CONTAINER_OPERATE_CMD_";

	public static void triggerEvent(String eventType, boolean includeLocal, Object... args) {
		if (!includeLocal) {
			return;
		}
		Object[] safeArgs = args == null ? new Object[0] : args;
		if (eventType != null && eventType.startsWith(CONTAINER_CMD_PREFIX) && safeArgs.length > 0 && safeArgs[0] instanceof String) {
			CacheContainerManager manager = CacheContainerManagerFactory.getCacheContainerManager();
			CacheContainer container = manager == null ? null : manager.getCacheContainer((String) safeArgs[0]);
			if (container instanceof DistributedCacheContainer) {
				((DistributedCacheContainer) container).sync(eventType, Arrays.copyOfRange(safeArgs, 1, safeArgs.length));
			}
		}
		EventTrigger.triggerEventSync(DistributeEventTrigger.class, eventType, safeArgs);
	}
}
