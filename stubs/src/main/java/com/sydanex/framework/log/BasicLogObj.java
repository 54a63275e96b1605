// Stand-in for the maker's com.sydanex.framework.log.BasicLogObj (not available); written from this project's callers.
package com.sydanex.framework.log;

import java.util.Date;

/** A collected log record, handed to LogProcessCenter; its trigger time orders records for archiving. */
public interface BasicLogObj {

	Date getTrgTime();
}
