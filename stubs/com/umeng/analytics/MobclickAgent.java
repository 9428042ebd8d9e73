// Stand-in for the Umeng analytics SDK: a plain stand-in that records and sends nothing (see README).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	public enum PageMode { LEGACY_AUTO }

	public static void setPageCollectionMode(PageMode mode) {}

	public static void onEvent(Context context, String eventId) {}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {}

	public static void onPageStart(String page) {}

	public static void onPageEnd(String page) {}

	public static void onResume(Context context) {}

	public static void onPause(Context context) {}

	public static void onKillProcess(Context context) {}
}
