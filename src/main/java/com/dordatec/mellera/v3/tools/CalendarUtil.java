/*
 * Wraps DateUtils for the current time and for parsing server dates, and trims or shifts server
 * date text. The time-of-day readers parseHourMinuteToMinutes and parseTime share the private
 * timeFields, which splits the text after its last space on ':' into ints.
 */
package com.dordatec.mellera.v3.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The current time in the server's form and small time-of-day conversions. */
public class CalendarUtil {
	public static String formatWithPattern(String pattern) {
		return DateUtils.getCurrentDate(pattern);
	}

	/** Milliseconds since 1970. */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDateTime() {
		return formatWithPattern("yyyy-MM-dd HH:mm:ss");
	}

	/** yyyy-MM-dd HH:mm */
	public static String getCurrentDateTimeMinute() {
		return formatWithPattern("yyyy-MM-dd HH:mm");
	}

	/** The yyyy-MM-dd part of a server date. */
	public static String getDatePart(String text) {
		if (text == null) return "";
		int space = text.indexOf(' ');
		// Without a space the text is returned whole; "2016-05-20 08:30:00" gives "2016-05-20".
		return space < 0 ? text : text.substring(0, space);
	}

	/** A server date cut to the minute. */
	public static String formatToMinute(String text) {
		// Keeps the first 16 chars, which is "yyyy-MM-dd HH:mm"; shorter text and null come back
		// unchanged.
		return text != null && text.length() > 16 ? text.substring(0, 16) : text;
	}

	public static String formatMillisToMinute(long millis) {
		// Formats in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	public static Date parseDateTime(String text) {
		return DateUtils.parseDate(text);
	}

	/** The day before a server date, in yyyy-MM-dd HH:mm:ss; the text itself when unreadable. */
	public static String getPreviousDay(String text) {
		Date d = DateUtils.parseDate(text);
		// Unreadable text, null included, is returned as is.
		if (d == null) return text;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar rolls the month and year back, so 2016-03-01 becomes 2016-02-29.
		c.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
	}

	/** Minutes since midnight of "HH:mm", or of the time in "yyyy-MM-dd HH:mm[:ss]"; 0 when unreadable. */
	public static int parseHourMinuteToMinutes(String text) {
		int[] f = timeFields(text);
		// "2016-05-20 08:30" gives 8*60+30 = 510; fields are not range-checked, so "25:99" gives
		// 1599, and a single field such as "8" gives 0.
		return f.length < 2 ? 0 : f[0] * 60 + f[1];
	}

	/** Seconds of "HH:mm:ss" (or "HH:mm"); 0 when unreadable. */
	public static int parseTime(String text) {
		int[] f = timeFields(text);
		// "01:02:03" gives 3600+120+3 = 3723; fields past the third are ignored.
		return f.length < 2 ? 0 : f[0] * 3600 + f[1] * 60 + (f.length > 2 ? f[2] : 0);
	}

	private static int[] timeFields(String text) {
		if (text == null) return new int[0];
		String t = text.trim();
		// Only what follows the last space is kept, which drops a leading date.
		if (t.indexOf(' ') >= 0) t = t.substring(t.lastIndexOf(' ') + 1);
		String[] parts = t.split(":");
		int[] f = new int[parts.length];
		try {
			// One non-numeric field, e.g. "08:3x", makes the whole result empty, so callers see 0.
			for (int i = 0; i < parts.length; i++) f[i] = Integer.parseInt(parts[i].trim());
		} catch (NumberFormatException e) {
			return new int[0];
		}
		return f;
	}
}
