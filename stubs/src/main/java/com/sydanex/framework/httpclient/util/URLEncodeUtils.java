// Stand-in for the maker's com.sydanex.framework.httpclient.util.URLEncodeUtils (not available); written from this project's callers.
package com.sydanex.framework.httpclient.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLEncodeUtils {

	private static final String CHARSET = "UTF-8";

	/** UTF-8 form encoding of a URL or parameter value; null stays null. */
	public static String encodeURL(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decodeURL(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLDecoder.decode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
