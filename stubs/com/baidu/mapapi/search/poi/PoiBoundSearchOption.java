// Stand-in for the Baidu search SDK: a plain stand-in; the options change nothing (see README).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

public class PoiBoundSearchOption {
	public PoiBoundSearchOption bound(LatLngBounds bound) {
		return this;
	}

	public PoiBoundSearchOption keyword(String keyword) {
		return this;
	}

	public PoiBoundSearchOption pageNum(int pageNum) {
		return this;
	}
}
