/*
 * Sets or scales view layout sizes in pixels. adaptView maps sizes drawn for a 720-pixel-wide
 * design onto the real screen width held in Constants.
 */
package com.dordatec.mellera.v3.tools;

import android.view.View;
import android.view.ViewGroup;

/** Sizes views for the screen (layouts are drawn for a 720 px wide screen). */
public class ViewAdapter {
	public static void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view that has not yet been placed in a layout has no params, so new ones are created.
		if (params == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		} else {
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		}
	}

	/** Scales the view's fixed width and height by screen width / 720. */
	public static void adaptView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Nothing changes until Constants.screenWidth has been set to a positive value.
		if (params == null || Constants.screenWidth <= 0) return;
		// Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative,
		// stay as they are. Multiplying first keeps integer precision, e.g. 360 on a 1080-pixel
		// screen gives 360*1080/720 = 540. Calling this twice on one view scales it twice.
		if (params.width > 0) params.width = params.width * Constants.screenWidth / Constants.SCREEN_W_720;
		if (params.height > 0) params.height = params.height * Constants.screenWidth / Constants.SCREEN_W_720;
		view.setLayoutParams(params);
	}
}
