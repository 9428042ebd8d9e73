/*
 * Builds strings of random decimal digits from one shared SecureRandom.
 */
package com.dordatec.mellera.v3.tools;

import java.security.SecureRandom;

/** Verification codes. */
public class RandomUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	/** length random digits, e.g. "048213". */
	public static String randomDigits(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// nextInt(10) gives a digit from 0 to 9, so leading zeros are kept. A length of 0 or
			// less gives "".
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
