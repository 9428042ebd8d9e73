// Stand-in for the Baidu location SDK: a plain stand-in; a fix holds only latitude and longitude (see README).
package com.baidu.location;

import java.util.List;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return 0;
	}

	public String getCity() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}

	public List<Poi> getPoiList() {
		return null;
	}
}
