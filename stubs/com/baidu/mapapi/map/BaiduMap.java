// Stand-in for the Baidu map SDK: a plain stand-in; keeps its markers, reports itself loaded, does not move (see README).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	/** The markers added since the last clear (for tests). */
	public List<Marker> getMarkers() {
		return markers;
	}

	/** A tap on a marker (for tests): calls the marker click listener. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Calls back on the next main-loop turn with nothing loaded, where the Baidu map waits for its
	 * tiles.
	 */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setMapStatus(MapStatusUpdate update) {}

	public void animateMapStatus(MapStatusUpdate update) {}

	public void setMyLocationEnabled(boolean enabled) {}

	public void setMyLocationData(MyLocationData data) {}
}
