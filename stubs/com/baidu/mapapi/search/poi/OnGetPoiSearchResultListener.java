// Stand-in for the Baidu search SDK: a plain stand-in (see README).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);

	void onGetPoiIndoorResult(PoiIndoorResult result);
}
