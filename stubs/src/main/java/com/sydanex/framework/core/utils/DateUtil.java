// Stand-in for the maker's com.sydanex.framework.core.utils.DateUtil (not available); written from this project's callers.
package com.sydanex.framework.core.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** Patterns tried, in order, when the caller gives none (page inputs, synchronised data, file names). */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
			"yyyyMMddHHmmss", "yyyyMMdd", "yyyy-MM" };

	public static String getDateFormat(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern == null ? PATTERNS[0] : pattern).format(date);
	}

	/** Parses a date or date-time text in any of the usual patterns; null for empty or unreadable text. */
	public static Date parseDate(String s) {
		return parseDateTime(s);
	}

	/** Parses a date-time (or a plain date, taken as midnight); null for empty or unreadable text. */
	public static Date parseDateTime(String s) {
		if (s == null) {
			return null;
		}
		String text = s.trim().replaceAll("\\s+", " ");
		if (text.length() == 0) {
			return null;
		}
		for (String pattern : PATTERNS) {
			Date d = parseExact(text, pattern);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	/** Parses the whole text with the given pattern; null when it does not match. */
	public static Date parseDateTime(String s, String pattern) {
		if (s == null || s.trim().length() == 0) {
			return null;
		}
		if (pattern == null) {
			return parseDateTime(s);
		}
		return parseExact(s.trim(), pattern);
	}

	private static Date parseExact(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = format.parse(text, pos);
		return (d != null && pos.getIndex() == text.length()) ? d : null;
	}
}
