// Stand-in for the maker's com.sydanex.framework.lazydeal.LazyDealUtil (not available); written from this project's callers.
package com.sydanex.framework.lazydeal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deferred work (batched log writing): registered tasks run once a second on one background thread;
 * stopLazyDeal() (at server shutdown) stops the thread and runs each task's final step to flush what is pending.
 */
public class LazyDealUtil {

	private static final Logger LOG = LoggerFactory.getLogger(LazyDealUtil.class);
	private static final long TICK_MS = 1000L;

	private static final List<Runnable[]> TASKS = new CopyOnWriteArrayList<Runnable[]>();
	private static ScheduledExecutorService executor;

	/** Runs onTick every second from now on, and onStop once when the lazy deal is stopped. */
	public static synchronized void addLazyDeal(final Runnable onTick, Runnable onStop) {
		TASKS.add(new Runnable[] { onTick, onStop });
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "framework-lazy-deal");
					t.setDaemon(true);
					return t;
				}
			});
			executor.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					for (Runnable[] task : TASKS) {
						runQuietly(task[0]);
					}
				}
			}, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
		}
	}

	public static void stopLazyDeal() {
		ScheduledExecutorService ex;
		synchronized (LazyDealUtil.class) {
			ex = executor;
			executor = null;
		}
		if (ex != null) {
			ex.shutdown();
			try {
				ex.awaitTermination(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		for (Runnable[] task : TASKS) {
			runQuietly(task[1]);
		}
		LOG.info("lazy deal stopped");
	}

	private static void runQuietly(Runnable r) {
		if (r == null) {
			return;
		}
		try {
			r.run();
		} catch (Throwable t) {
			LOG.error("lazy deal task failed", t);
		}
	}
}
