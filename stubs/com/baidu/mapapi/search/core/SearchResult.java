// Stand-in for the Baidu search SDK: a plain stand-in; every search answers RESULT_NOT_FOUND (see README).
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD }

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
