/*
 * Checks form input against fixed regular expressions. Each method returns false for null and
 * otherwise must match the whole string.
 */
package com.dordatec.mellera.v3.tools;

import java.util.regex.Pattern;

/** Input rules of the registration and account screens. */
public class CheckUtils {
	/** An 11-digit mainland mobile number starting with 1. */
	public static boolean isValidPhone(String phone) {
		// The number is trimmed before matching, so surrounding spaces still pass.
		return phone != null && Pattern.matches("1\\d{10}", phone.trim());
	}

	public static boolean isEmail(String email) {
		// Trimmed first; the last domain part needs at least two letters.
		return email != null && Pattern.matches("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}", email.trim());
	}

	/** 6-16 upper- or lower-case letters and digits. */
	public static boolean isValidPassword(String password) {
		// Not trimmed, so a space anywhere fails.
		return password != null && Pattern.matches("[A-Za-z0-9]{6,16}", password);
	}

	/** 1-10 Chinese characters, letters and digits. */
	public static boolean isValidNickname(String nickname) {
		return nickname != null && Pattern.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{1,10}", nickname);
	}

	public static boolean startsWithZero(String text) {
		return text != null && text.startsWith("0");
	}
}
