// Stand-in for the Baidu search SDK: a plain stand-in; the options change nothing (see README).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	public PoiNearbySearchOption location(LatLng location) {
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword) {
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		return this;
	}

	public PoiNearbySearchOption pageNum(int pageNum) {
		return this;
	}
}
