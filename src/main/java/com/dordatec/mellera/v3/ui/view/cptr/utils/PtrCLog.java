/*
 * Filters Android logging through one process-wide threshold. Each wrapper passes its message to
 * the matching android.util.Log call only when the stored level is at or below that method's own
 * level. The levels rise from VERBOSE (0) to WTF (5), so raising the threshold silences every
 * level beneath it. Each level has three overloads: a plain message, a message with a Throwable,
 * and a format string with arguments.
 */
package com.dordatec.mellera.v3.ui.view.cptr.utils;

import android.util.Log;

public class PtrCLog {
	public static final int VERBOSE = 0;
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int WARN = 3;
	public static final int ERROR = 4;
	public static final int WTF = 5;

	/**
	 * Every wrapper reads this shared threshold. It starts at VERBOSE, so all messages pass until
	 * setLogLevel raises it.
	 */
	private static int logLevel = VERBOSE;


	/**
	 * Any int is accepted. A value above WTF, such as 6, fails every check and silences all
	 * output, while a negative value passes every check.
	 */
	public static void setLogLevel(int level) {
		logLevel = level;
	}
	
	public static void verbose(String tag, String msg) {
		if (logLevel <= VERBOSE)
			Log.v(tag, msg);
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (logLevel <= VERBOSE)
			Log.v(tag, msg, tr);
	}

	/**
	 * String.format runs only when at least one argument is given, so a message containing a
	 * literal '%' and no arguments is logged unchanged. With arguments, a format that does not
	 * match them throws from String.format.
	 */
	public static void verbose(String tag, String msg, Object... args) {
		if (logLevel <= VERBOSE)
			Log.v(tag, args.length > 0 ? String.format(msg, args) : msg);
	}

	public static void debug(String tag, String msg) {
		if (logLevel <= DEBUG)
			Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (logLevel <= DEBUG)
			Log.d(tag, msg, tr);
	}

	public static void debug(String tag, String msg, Object... args) {
		if (logLevel <= DEBUG)
			Log.d(tag, args.length > 0 ? String.format(msg, args) : msg);
	}

	public static void info(String tag, String msg) {
		if (logLevel <= INFO)
			Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (logLevel <= INFO)
			Log.i(tag, msg, tr);
	}

	public static void info(String tag, String msg, Object... args) {
		if (logLevel <= INFO)
			Log.i(tag, args.length > 0 ? String.format(msg, args) : msg);
	}

	public static void warn(String tag, String msg) {
		if (logLevel <= WARN)
			Log.w(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (logLevel <= WARN)
			Log.w(tag, msg, tr);
	}

	public static void warn(String tag, String msg, Object... args) {
		if (logLevel <= WARN)
			Log.w(tag, args.length > 0 ? String.format(msg, args) : msg);
	}

	public static void error(String tag, String msg) {
		if (logLevel <= ERROR)
			Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (logLevel <= ERROR)
			Log.e(tag, msg, tr);
	}

	public static void error(String tag, String msg, Object... args) {
		if (logLevel <= ERROR)
			Log.e(tag, args.length > 0 ? String.format(msg, args) : msg);
	}

	/**
	 * WTF is the top level, so wtf calls are dropped only when the threshold is set above 5.
	 */
	public static void wtf(String tag, String msg) {
		if (logLevel <= WTF)
			Log.wtf(tag, msg);
	}

	public static void wtf(String tag, String msg, Throwable tr) {
		if (logLevel <= WTF)
			Log.wtf(tag, msg, tr);
	}

	public static void wtf(String tag, String msg, Object... args) {
		if (logLevel <= WTF)
			Log.wtf(tag, args.length > 0 ? String.format(msg, args) : msg);
	}

}
