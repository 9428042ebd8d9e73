// Stand-in for the Baidu search SDK: a plain stand-in; never delivered (see README).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
