// Stand-in for the Baidu search SDK: a plain stand-in; a found place (none is ever found) (see README).
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
	public String address;
}
