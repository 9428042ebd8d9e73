// Stand-in for the Baidu search SDK: a plain stand-in; the options change nothing (see README).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
