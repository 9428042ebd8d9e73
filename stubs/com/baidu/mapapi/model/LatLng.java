// Stand-in for the Baidu map SDK: a plain stand-in, a point (see README).
package com.baidu.mapapi.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
