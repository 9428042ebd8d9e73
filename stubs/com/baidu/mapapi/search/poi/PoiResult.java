// Stand-in for the Baidu search SDK: a plain stand-in; an empty result (see README).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	public List<PoiInfo> getAllPoi() {
		return new ArrayList<PoiInfo>();
	}

	public int getTotalPoiNum() {
		return 0;
	}
}
