/*
 * Lets system tests call controller endpoints through MockMvc the way the pages' AJAX calls do,
 * using the session each test sets, and parses the JSON answers.
 */
package com.sydanex.jdone.sys;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.jdone.JdoneTestBase;

import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Posts form parameters as the pages do and reads the JSON answer. */
public abstract class SysTestSupport extends JdoneTestBase {

	private static final ObjectMapper JSON = new ObjectMapper();

	protected MockHttpSession session;

	/**
	 * kv holds name, value pairs, so its length must be even.
	 */
	protected String post(String path, String... kv) throws Exception {
		MockHttpServletRequestBuilder b = req(HttpMethod.POST, path).session(session).header("X-Requested-With", "XMLHttpRequest");
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return mvc.perform(b).andReturn().getResponse().getContentAsString();
	}

	@SuppressWarnings("unchecked")
	protected <T> T json(String path, String... kv) throws Exception {
		String body = post(path, kv);
		// Objects become Maps, arrays Lists and small numbers Integers; an empty body gives null.
		return body.isEmpty() ? null : (T) JSON.readValue(body, Object.class);
	}

	protected String uid() {
		// Result is at most eight digits: a nanoTime ending in 67890123 gives "67890123", and
		// leading zeros are dropped.
		return Long.toString(System.nanoTime() % 100000000L);
	}
}
