// Stand-in for the maker's com.sydanex.framework.core.utils.StringUtils (not available); written from this project's callers.
package com.sydanex.framework.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StringUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** True for null, blank text and the text "null". */
	public static boolean isNullBlank(String s) {
		if (s == null) {
			return true;
		}
		String t = s.trim();
		return t.length() == 0 || "null".equalsIgnoreCase(t);
	}

	/** True when the text is non-empty and made of decimal digits only. */
	public static boolean isNumeric(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** 32-character random UUID without dashes, used as primary key. */
	public static String getGuid32() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Replaces every literal occurrence of from with to. */
	public static String replaceString(String src, String from, String to) {
		if (src == null || isEmpty(from)) {
			return src;
		}
		return src.replace(from, to == null ? "" : to);
	}

	/** Splits on a literal separator, trims the parts and drops empty ones. */
	public static String[] splitEx(String s, String sep) {
		List<String> parts = new ArrayList<String>();
		if (s != null) {
			if (isEmpty(sep)) {
				parts.add(s.trim());
			} else {
				int from = 0;
				while (from <= s.length()) {
					int at = s.indexOf(sep, from);
					String part = at < 0 ? s.substring(from) : s.substring(from, at);
					if (part.trim().length() > 0) {
						parts.add(part.trim());
					}
					if (at < 0) {
						break;
					}
					from = at + sep.length();
				}
			}
		}
		return parts.toArray(new String[0]);
	}

	public static String arrayToString(String[] arr, String sep) {
		if (arr == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			if (i > 0 && sep != null) {
				sb.append(sep);
			}
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/** Encodes the UTF-8 bytes of the text as lower-case hexadecimal (URL- and comma-safe). */
	public static String encode216(String s) {
		if (s == null) {
			return null;
		}
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
			out[2 * i + 1] = HEX[bytes[i] & 0xF];
		}
		return new String(out);
	}
}
