/*
 * Exposes MD5 hashing of a string by handing it straight to EncryptUtil.md5.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.utils.EncryptUtil;

public class MD5Util {

	public static String md5(String text) {
		return EncryptUtil.md5(text);
	}
}
