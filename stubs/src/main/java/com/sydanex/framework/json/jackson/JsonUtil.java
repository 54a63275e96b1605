// Stand-in for the maker's com.sydanex.framework.json.jackson.JsonUtil (not available); written from this project's callers.
package com.sydanex.framework.json.jackson;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.sydanex.framework.core.utils.DateUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * JSON on Jackson. Dates are written as "yyyy-MM-dd HH:mm:ss" (local time) and read from that form,
 * from the other usual date texts, or from epoch milliseconds. Unknown properties are ignored.
 */
public class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
			.setDateFormat(new TextDateFormat())
			.setTimeZone(TimeZone.getDefault());

	public static String getJsonString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (Exception e) {
			throw new IllegalArgumentException("JSON serialisation failed: " + e.getMessage(), e);
		}
	}

	/** Object text to a Map; empty text gives an empty Map. */
	public static Map<String, Object> jsonStringToMap(String json) {
		if (isBlank(json)) {
			return new LinkedHashMap<String, Object>();
		}
		try {
			return MAPPER.readValue(json, new TypeReference<LinkedHashMap<String, Object>>() {
			});
		} catch (Exception e) {
			throw new IllegalArgumentException("JSON parse failed: " + e.getMessage(), e);
		}
	}

	/** Array text to a List of clz; empty text gives an empty List. */
	public static <T> List<T> getListFromJsonString(String json, Class<T> clz) {
		if (isBlank(json)) {
			return new ArrayList<T>();
		}
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, clz));
		} catch (Exception e) {
			throw new IllegalArgumentException("JSON parse failed: " + e.getMessage(), e);
		}
	}

	/** Text to an instance of clz; empty text gives null. */
	public static Object getObjectFromJsonString(String json, Class<?> clz) {
		if (isBlank(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, clz);
		} catch (Exception e) {
			throw new IllegalArgumentException("JSON parse failed: " + e.getMessage(), e);
		}
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Writes "yyyy-MM-dd HH:mm:ss"; reads any text DateUtil understands. */
	private static class TextDateFormat extends SimpleDateFormat {
		private static final long serialVersionUID = 1L;

		TextDateFormat() {
			super("yyyy-MM-dd HH:mm:ss");
		}

		@Override
		public Date parse(String text, ParsePosition pos) {
			Date d = pos.getIndex() == 0 ? DateUtil.parseDateTime(text) : null;
			if (d != null) {
				pos.setIndex(text.length());
				return d;
			}
			return super.parse(text, pos);
		}
	}
}
