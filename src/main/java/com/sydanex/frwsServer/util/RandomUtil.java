package com.sydanex.frwsServer.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtil {

	private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final int CODE_LENGTH = 32;
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	private static final Random RANDOM = new Random();

	/** 生成授权码: 32 位随机字母数字 */
	public static String getAuthCode() {
		StringBuilder sb = new StringBuilder(CODE_LENGTH);
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CODE_CHARS.charAt(SECURE_RANDOM.nextInt(CODE_CHARS.length())));
		}
		return sb.toString();
	}

	/** 返回 [min, max) 内的随机整数; max <= min 时返回 min */
	public static int getRandomInt(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + RANDOM.nextInt(max - min);
	}
}
