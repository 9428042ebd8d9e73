// Stand-in for the Baidu map SDK: a plain stand-in; a plain area with no tiles (see README).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public TextureMapView(Context context) {
		this(context, null);
	}

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(232, 232, 232));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {}

	public void showScaleControl(boolean show) {}

	public void onResume() {}

	public void onPause() {}

	/**
	 * Only clears the markers, where the Baidu view frees its map.
	 */
	public void onDestroy() {
		map.clear();
	}
}
