// Stand-in for the Baidu map SDK: a plain stand-in; initialize does nothing (see README).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * This is empty, so call order doesn't matter here. The Baidu SDK needs this call before any
	 * map view is made.
	 */
	public static void initialize(Context context) {}
}
