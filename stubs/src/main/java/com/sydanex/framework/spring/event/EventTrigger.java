// Stand-in for the maker's com.sydanex.framework.spring.event.EventTrigger (not available); written from this project's callers.
package com.sydanex.framework.spring.event;

import com.sydanex.framework.spring.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Delivers a FrameworkEvent to the EventHandle beans of the Spring context whose @EventHandleMark names its
 * type. Sync: in the caller's thread, a handler's exception reaches the caller. Async: on a background pool
 * (after the caller's transaction commits, if one is active), a handler's exception is logged.
 */
public class EventTrigger {

	private static final Logger LOG = LoggerFactory.getLogger(EventTrigger.class);

	private static final ThreadPoolExecutor ASYNC = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(10000), new ThreadFactory() {
				private final AtomicInteger n = new AtomicInteger();

				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "framework-event-" + n.incrementAndGet());
					t.setDaemon(true);
					return t;
				}
			}, new ThreadPoolExecutor.CallerRunsPolicy());

	private static volatile ApplicationContext indexContext;
	private static volatile int indexedHandles = -1;
	private static volatile Map<String, List<EventHandle>> index = Collections.emptyMap();

	static {
		ASYNC.allowCoreThreadTimeOut(true);
	}

	public static void triggerEventSync(Object source, String eventType, Object... args) {
		FrameworkEvent event = new FrameworkEvent(source, eventType, args);
		for (EventHandle handle : handlesFor(eventType)) {
			handle.done(event);
		}
	}

	public static void triggerEventAsync(Object source, String eventType, Object... args) {
		final List<EventHandle> handles = handlesFor(eventType);
		if (handles.isEmpty()) {
			return;
		}
		final FrameworkEvent event = new FrameworkEvent(source, eventType, args);
		final Runnable task = new Runnable() {
			@Override
			public void run() {
				for (EventHandle handle : handles) {
					try {
						handle.done(event);
					} catch (Throwable t) {
						LOG.error("event handler " + handle.getClass().getName() + " failed on " + event.getType(), t);
					}
				}
			}
		};
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			// inside a transaction: the handlers run once it has committed, so they see its data
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
				@Override
				public void afterCommit() {
					ASYNC.execute(task);
				}
			});
		} else {
			ASYNC.execute(task);
		}
	}

	private static List<EventHandle> handlesFor(String eventType) {
		ApplicationContext ctx = SpringContextHolder.getContext();
		if (ctx == null || eventType == null) {
			return Collections.emptyList();
		}
		Map<String, List<EventHandle>> current = index;
		try {
			String[] names = ctx.getBeanNamesForType(EventHandle.class);
			if (ctx != indexContext || names.length != indexedHandles) {
				current = buildIndex(ctx, names);
			}
		} catch (RuntimeException e) {
			// context closed or not ready: no handlers for now
			LOG.debug("event handlers not available: {}", e.getMessage());
			return Collections.emptyList();
		}
		List<EventHandle> handles = current.get(eventType);
		return handles == null ? Collections.<EventHandle>emptyList() : handles;
	}

	/** Index of the handlers by event type; kept for later events only when every handler could be had. */
	private static synchronized Map<String, List<EventHandle>> buildIndex(ApplicationContext ctx, String[] names) {
		Map<String, List<EventHandle>> built = new HashMap<String, List<EventHandle>>();
		boolean complete = true;
		for (String name : names) {
			EventHandle handle;
			try {
				handle = ctx.getBean(name, EventHandle.class);
			} catch (RuntimeException e) {
				complete = false;
				LOG.debug("event handler {} not available yet: {}", name, e.getMessage());
				continue;
			}
			EventHandleMark mark = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(handle), EventHandleMark.class);
			if (mark == null) {
				continue;
			}
			for (String type : mark.events()) {
				List<EventHandle> list = built.get(type);
				if (list == null) {
					list = new ArrayList<EventHandle>();
					built.put(type, list);
				}
				list.add(handle);
			}
		}
		if (complete) {
			index = built;
			indexContext = ctx;
			indexedHandles = names.length;
			LOG.debug("event handlers indexed: {}", built.keySet());
		}
		return built;
	}
}
