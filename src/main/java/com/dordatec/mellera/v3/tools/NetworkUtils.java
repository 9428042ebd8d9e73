/*
 * Reports connectivity and the connected network's type by reusing
 * ConnectionDetector.activeNetwork.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;
import android.net.NetworkInfo;

/** The active network's type. */
public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		return ConnectionDetector.isNetworkAvailable(context);
	}

	/** ConnectivityManager's type of the connected network (1 = Wi-Fi), -1 when offline. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ConnectionDetector.activeNetwork(context);
		// A network that exists but is not connected also gives -1.
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
