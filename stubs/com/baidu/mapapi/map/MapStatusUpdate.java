// Stand-in for the Baidu map SDK: a plain stand-in; the plain map area does not move (see README).
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
