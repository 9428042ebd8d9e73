/*
 * Asks ConnectivityManager for the active network. activeNetwork is package-visible so
 * NetworkUtils reuses it, and a missing service or no active network counts as offline.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is online. */
public class ConnectionDetector {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** Shows a toast when offline; true when online. */
	public static boolean checkNetworkOrToast(Context context) {
		boolean online = isNetworkAvailable(context);
		if (!online) {
			// The toast is shown only when offline; the result is returned either way.
			Constants.showToastText(context, "当前网络不可用，请检查网络");
		}
		return online;
	}

	public static boolean isWifiNetworkActive(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A Wi-Fi network that is still connecting counts as false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, which is treated as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
