// Stand-in for the Baidu location SDK: a plain stand-in. Each start() reports once, on the main thread, the fix
// given by the system properties location.lat and location.lng, or null (no fix) when they are unset (see README).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			String lat = System.getProperty("location.lat"), lng = System.getProperty("location.lng");
			BDLocation location = lat == null || lng == null ? null
					: new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng));
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {}

	/**
	 * Posts one report per call, where the Baidu client keeps reporting at the option's scan span.
	 */
	public void start() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
