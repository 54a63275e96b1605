// Stand-in for the maker's com.sydanex.framework.log.LogProcessCenter (not available); written from this project's callers.
package com.sydanex.framework.log;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.lazydeal.LazyDealUtil;
import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.framework.spring.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;

/**
 * Collects log records and hands them, in batches and off the caller's thread, to the AbstractLogProcessor
 * beans of the Spring context whose record type fits. Records collected before Spring has started wait
 * (up to MAX_PENDING) until the processors can be found.
 */
public class LogProcessCenter {

	private static final Logger LOG = LoggerFactory.getLogger(LogProcessCenter.class);
	private static final int MAX_PENDING = 10000;
	private static final int MAX_BATCH = 500;

	private static final Queue<BasicLogObj> PENDING = new ConcurrentLinkedQueue<BasicLogObj>();
	private static final AtomicInteger PENDING_SIZE = new AtomicInteger();
	private static final Map<AbstractLogProcessor<?>, Slot> SLOTS = new ConcurrentHashMap<AbstractLogProcessor<?>, Slot>();
	private static volatile ApplicationContext slotsContext;
	private static volatile boolean started;

	public static void collect(BasicLogObj log) {
		if (log == null) {
			return;
		}
		start();
		Collection<Slot> slots = currentSlots();
		if (slots == null) {
			if (PENDING_SIZE.incrementAndGet() > MAX_PENDING) {
				PENDING_SIZE.decrementAndGet();
				LOG.warn("log record dropped (Spring not started): {}", log.getClass().getName());
				return;
			}
			PENDING.add(log);
			return;
		}
		dispatch(slots, log);
	}

	private static void dispatch(Collection<Slot> slots, BasicLogObj log) {
		for (Slot slot : slots) {
			if (slot.type.isInstance(log)) {
				slot.queue.add(log);
			}
		}
	}

	private static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		LazyDealUtil.addLazyDeal(new Runnable() {
			@Override
			public void run() {
				flush(false);
			}
		}, new Runnable() {
			@Override
			public void run() {
				flush(true);
			}
		});
	}

	/** The processors of the current Spring context (found again when the context changes); null before Spring. */
	private static Collection<Slot> currentSlots() {
		ApplicationContext ctx = SpringContextHolder.getContext();
		if (ctx == null) {
			return null;
		}
		if (ctx != slotsContext) {
			synchronized (LogProcessCenter.class) {
				if (ctx != slotsContext) {
					try {
						@SuppressWarnings("rawtypes")
						Map<String, AbstractLogProcessor> beans = ctx.getBeansOfType(AbstractLogProcessor.class);
						SLOTS.clear();
						for (AbstractLogProcessor<?> p : beans.values()) {
							SLOTS.put(p, new Slot(p));
						}
						slotsContext = ctx;
					} catch (Exception e) {
						LOG.debug("log processors not available yet: {}", e.getMessage());
						return null;
					}
				}
			}
			BasicLogObj waiting;
			while ((waiting = PENDING.poll()) != null) {
				PENDING_SIZE.decrementAndGet();
				dispatch(SLOTS.values(), waiting);
			}
		}
		return SLOTS.values();
	}

	private static void flush(boolean all) {
		if (currentSlots() == null) {
			return;
		}
		long now = System.currentTimeMillis();
		long defaultInterval = defaultInterval();
		for (Slot slot : SLOTS.values()) {
			long interval = slot.processor.getInterval() > 0 ? slot.processor.getInterval() : defaultInterval;
			if (all || now - slot.lastRun >= interval) {
				slot.lastRun = now;
				slot.drain();
			}
		}
	}

	private static long defaultInterval() {
		try {
			return Long.parseLong(PropertiesManager.getProp("log.process.interval", "5000").trim());
		} catch (Exception e) {
			return 5000L;
		}
	}

	private static final class Slot {
		final AbstractLogProcessor<?> processor;
		final Class<?> type;
		final Queue<BasicLogObj> queue = new ConcurrentLinkedQueue<BasicLogObj>();
		volatile long lastRun = System.currentTimeMillis();

		Slot(AbstractLogProcessor<?> processor) {
			this.processor = processor;
			Class<?> t = ResolvableType.forClass(AopUtils.getTargetClass(processor)).as(AbstractLogProcessor.class).resolveGeneric(0);
			this.type = t != null ? t : BasicLogObj.class;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		void drain() {
			// only what is queued now: records logged while processing wait for the next round
			int left = queue.size();
			while (left > 0) {
				List<BasicLogObj> batch = new ArrayList<BasicLogObj>();
				BasicLogObj log;
				while (batch.size() < MAX_BATCH && left > 0 && (log = queue.poll()) != null) {
					batch.add(log);
					left--;
				}
				if (batch.isEmpty()) {
					return;
				}
				try {
					((AbstractLogProcessor) processor).process(batch);
				} catch (Throwable t) {
					LOG.error("log processor " + processor.getClass().getName() + " failed", t);
				}
			}
		}
	}
}
