// Stand-in for the maker's com.sydanex.framework.core.utils.EncryptUtil (not available); written from this project's callers.
package com.sydanex.framework.core.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class EncryptUtil {

	/** Lower-case hex MD5 of the UTF-8 bytes; null stays null. */
	public static String md5(String s) {
		if (s == null) {
			return null;
		}
		return DigestUtils.md5DigestAsHex(s.getBytes(StandardCharsets.UTF_8));
	}
}
