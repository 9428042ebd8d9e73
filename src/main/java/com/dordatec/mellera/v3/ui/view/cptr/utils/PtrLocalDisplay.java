/*
 * Caches screen size and density in static fields and converts dp to pixels from them.
 * initDisplayMetrics must run first, because until then density is 0 and every conversion returns
 * 0.
 */
package com.dordatec.mellera.v3.ui.view.cptr.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕信息
 */
public class PtrLocalDisplay {
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int screenWidthDp;
	public static int screenHeightDp;

	public static int dpToPx(float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 11dp gives
		// 16.5 + 0.5 = 17px.
		return (int) (density * dp + 0.5f);
	}

	public static void initDisplayMetrics(Context context) {
		if (null == context) return;
		DisplayMetrics metric = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
			.getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; 
		screenHeight = metric.heightPixels; 
		density = metric.density; 
		screenWidthDp = (int) (screenWidth / metric.density);
		screenHeightDp = (int) (screenHeight / metric.density);
	}

	public static void setPaddingDp(View view, float left, float top, float right, float bottom) {
		view.setPadding(scaleWidthToPx(left), dpToPx(top), scaleWidthToPx(right), dpToPx(bottom));
	}

	/**
	 * Scales a width designed for a 320dp-wide screen. On a 360dp screen, 10 becomes 360*10/320 =
	 * 11.25dp, which is 17px at density 1.5.
	 */
	public static int scaleWidthToPx(float demen) {
		if (screenWidthDp != 320) 
			return dpToPx(screenWidthDp * demen / 320);
		else 
			return dpToPx(demen);
	}
}
