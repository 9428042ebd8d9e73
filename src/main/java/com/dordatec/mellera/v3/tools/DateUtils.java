/*
 * Reads server date text by trying each server pattern in turn, then reformats the result with a
 * display pattern. Every text method goes through parseDate. A new SimpleDateFormat with the CHINA
 * locale is made on each call, so no formatter is shared between threads.
 */
package com.dordatec.mellera.v3.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the server writes them ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") and as screens show them. */
public class DateUtils {
	/**
	 * Order matters: the longest pattern goes first. "2016-05-20 08:30" fails it for lack of
	 * seconds and matches the second. The last pattern would also read longer text and drop its
	 * time.
	 */
	private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	/** Null when the text is none of the server's forms. */
	public static Date parseDate(String text) {
		if (StringUtil.isEmpty(text)) return null;
		for (String p : SERVER_PATTERNS) {
			try {
				// parse(String) ignores trailing text and is lenient, so "2016-05-20 08:30:00.0"
				// parses with the first pattern and out-of-range fields roll over.
				return new SimpleDateFormat(p, Locale.CHINA).parse(text.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/** A server date shown with pattern; the text itself when it cannot be read. */
	public static String formatDate(String pattern, String text) {
		Date d = parseDate(text);
		// Null text gives "", and other unreadable text is shown unchanged.
		return d == null ? (text == null ? "" : text) : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
	}

	/** yyyy-MM-dd */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** Today as 2016年05月20日. */
	public static String getCurrentDate() {
		return getCurrentDate("yyyy年MM月dd日");
	}

	/** Day of month, e.g. "5". */
	public static String getDay(String text) {
		return formatDate("d", text);
	}

	/** A day label such as 2016年05月20日. */
	public static String formatDateLabel(String text) {
		return formatDate("yyyy年MM月dd日", text);
	}

	/** A time shown to the minute, such as 05月20日 08:30. */
	public static String formatDisplayTime(String text) {
		return formatDate("MM月dd日 HH:mm", text);
	}

	/** Milliseconds since 1970 as text, "0" when the text cannot be read. */
	public static String toTimestamp(String text) {
		Date d = parseDate(text);
		// Unreadable text gives "0", not an empty string.
		return String.valueOf(d == null ? 0 : d.getTime());
	}
}
