/*
 * Returns strings of 16 decimal digits drawn from one shared SecureRandom; leading zeros are kept,
 * giving 10^16 possible values.
 */
package com.sydanex.jdone.modules.api.util;

import java.security.SecureRandom;

public class RandomUtil {

	private static final int LENGTH = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** 许可序列号的随机部分: 16 位随机数字 */
	public static String randomUtil() {
		StringBuilder sb = new StringBuilder(LENGTH);
		for (int i = 0; i < LENGTH; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
