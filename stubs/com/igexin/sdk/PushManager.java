// Stand-in for the Getui push SDK: a plain stand-in; no service runs and no client id is issued, so
// nothing arrives but what a test sends to the app's receiver (see README).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {}

	public String getClientid(Context context) {
		return null;
	}
}
