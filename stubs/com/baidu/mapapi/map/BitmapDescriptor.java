// Stand-in for the Baidu map SDK: a plain stand-in; a marker icon that holds no image (see README).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
