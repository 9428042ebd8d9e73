// Stand-in for the Baidu location SDK: a plain stand-in; a fix holds latitude and longitude, and the address and
// places nearby given by the system properties location.address and location.pois (names, comma-separated) (see README).
package com.baidu.location;

import java.util.ArrayList;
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

	/**
	 * This always gives 0, where Baidu gives the fix's accuracy radius in meters. getCity here is
	 * likewise always null.
	 */
	public float getRadius() {
		return 0;
	}

	public String getCity() {
		return null;
	}

	public String getAddrStr() {
		return System.getProperty("location.address");
	}

	public List<Poi> getPoiList() {
		String pois = System.getProperty("location.pois");
		if (pois == null) {
			return null;
		}
		List<Poi> out = new ArrayList<Poi>();
		for (String name : pois.split(",")) {
			out.add(new Poi(name));
		}
		return out;
	}
}
