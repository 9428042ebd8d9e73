// Stand-in for the Baidu map SDK: a plain stand-in; icons are not rendered (see README).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
	/**
	 * The view is ignored, where Baidu's factory renders it into the icon.
	 */
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
