// Stand-in for the maker's com.sydanex.framework.lock.DistributedLockUtil (not available); written from this project's callers.
// The program runs as one node, so the lock is kept in this JVM: a keyed lock with a lease, not owned by a thread
// (a caller may take it in one request and release it in another, as JdoneComYwbhServiceImp does).
package com.sydanex.framework.lock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DistributedLockUtil {

	private static final Object MONITOR = new Object();
	/** key -> time (millis) at which the lease ends */
	private static final Map<String, Long> LEASES = new HashMap<String, Long>();

	/** Waits up to waitTime for the key to be free, then holds it for leaseTime; false if the wait ran out. */
	public static boolean trylock(String key, int waitTime, int leaseTime, TimeUnit unit) {
		long deadline = System.currentTimeMillis() + unit.toMillis(waitTime);
		synchronized (MONITOR) {
			while (true) {
				long now = System.currentTimeMillis();
				Long end = LEASES.get(key);
				if (end == null || end <= now) {
					LEASES.put(key, now + unit.toMillis(leaseTime));
					return true;
				}
				long pause = Math.min(deadline, end) - now;
				if (now >= deadline) {
					return false;
				}
				try {
					MONITOR.wait(Math.max(1, pause));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
		}
	}

	/** True while the key is held and its lease has not run out. */
	public static boolean isLocked(String key) {
		synchronized (MONITOR) {
			Long end = LEASES.get(key);
			if (end != null && end <= System.currentTimeMillis()) {
				LEASES.remove(key);
				end = null;
			}
			return end != null;
		}
	}

	/** Releases the key (whoever took it); releasing a free key does nothing. */
	public static void unlock(String key) {
		synchronized (MONITOR) {
			if (LEASES.remove(key) != null) {
				MONITOR.notifyAll();
			}
		}
	}
}
