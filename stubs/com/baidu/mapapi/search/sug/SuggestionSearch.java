// Stand-in for the Baidu search SDK: a plain stand-in; suggests nothing (see README).
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void destroy() {}
}
