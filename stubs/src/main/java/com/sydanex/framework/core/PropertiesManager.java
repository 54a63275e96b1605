// Stand-in for the maker's com.sydanex.framework.core.PropertiesManager (not available); written from this project's callers.
package com.sydanex.framework.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** Settings from classpath:jdone.properties (UTF-8), loaded once; values are trimmed. A system property of the same name
 * (-Dlogin.center.type=cas on the mvn command line) wins. */
public class PropertiesManager {

	private static final String RESOURCE = "jdone.properties";
	private static volatile Properties props;

	public static String getProp(String key) {
		String v = System.getProperty(key);
		if (v == null) {
			v = load().getProperty(key);
		}
		return v == null ? null : v.trim();
	}

	/** The value, or defaultValue when the key is absent. */
	public static String getProp(String key, String defaultValue) {
		String v = getProp(key);
		return v == null ? defaultValue : v;
	}

	private static Properties load() {
		Properties p = props;
		if (p == null) {
			synchronized (PropertiesManager.class) {
				if (props == null) {
					props = read();
				}
				p = props;
			}
		}
		return p;
	}

	private static Properties read() {
		Properties p = new Properties();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = PropertiesManager.class.getClassLoader();
		}
		InputStream in = cl.getResourceAsStream(RESOURCE);
		if (in == null) {
			org.slf4j.LoggerFactory.getLogger(PropertiesManager.class).warn("classpath:{} not found", RESOURCE);
			return p;
		}
		try {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read classpath:" + RESOURCE, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
		return p;
	}
}
