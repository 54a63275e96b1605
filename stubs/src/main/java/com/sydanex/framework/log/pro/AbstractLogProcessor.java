// Stand-in for the maker's com.sydanex.framework.log.pro.AbstractLogProcessor (not available); written from this project's callers.
package com.sydanex.framework.log.pro;

import com.sydanex.framework.log.BasicLogObj;

import java.util.List;

/**
 * Writes the log records of type T in batches. Subclasses are Spring beans; LogProcessCenter queues each
 * collected record for every processor whose T fits it and calls process(..) with the queued batch every
 * interval milliseconds (0 = the center's default).
 */
public abstract class AbstractLogProcessor<T extends BasicLogObj> {

	private int interval;

	public abstract void process(List<T> logList);

	public void setInterval(int millis) {
		this.interval = millis;
	}

	public int getInterval() {
		return interval;
	}
}
