// Stand-in for the maker's com.sydanex.framework.spring.mvc.DateEditor (not available); written from this project's callers.
package com.sydanex.framework.spring.mvc;

import java.beans.PropertyEditorSupport;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * java.util.Date editor for request binding: accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
 * "yyyy-MM-dd" (also with '/'), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd" and epoch milliseconds; blank is null.
 */
public class DateEditor extends PropertyEditorSupport {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd" };

	@Override
	public void setAsText(String text) {
		if (text == null || text.trim().isEmpty()) {
			setValue(null);
			return;
		}
		String s = text.trim();
		for (String p : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(p);
			f.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date d = f.parse(s, pos);
			if (d != null && pos.getIndex() == s.length()) {
				setValue(d);
				return;
			}
		}
		if (s.matches("-?\\d{9,}")) {
			setValue(new Date(Long.parseLong(s)));
			return;
		}
		throw new IllegalArgumentException("Unparseable date: " + text);
	}

	@Override
	public String getAsText() {
		Object v = getValue();
		if (!(v instanceof Date)) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime((Date) v);
		boolean dateOnly = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0
				&& c.get(Calendar.SECOND) == 0 && c.get(Calendar.MILLISECOND) == 0;
		return new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format((Date) v);
	}
}
