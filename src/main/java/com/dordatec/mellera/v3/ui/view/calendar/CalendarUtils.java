/*
 * Formats a date as year-month-day digits, making a new SimpleDateFormat per call so no formatter
 * is shared between calls.
 */
package com.dordatec.mellera.v3.ui.view.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the calendar picker.
 */
public class CalendarUtils {

	/** The picked day as shown to the user, e.g. "2024-05-01". */
	public static String formatCalendarDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
