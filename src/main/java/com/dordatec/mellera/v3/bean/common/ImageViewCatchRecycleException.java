/*
 * An ImageView that remembers the last bitmap and the last resource id handed to it. If that
 * bitmap is recycled, drawing switches to the stored resource, or skips the frame when no resource
 * was ever set.
 */
package com.dordatec.mellera.v3.bean.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewCatchRecycleException extends ImageView {

	protected Bitmap currentBitmap;
	private int placeholderResId = 0;

	public ImageViewCatchRecycleException(Context context) {
		super(context);
	}

	public ImageViewCatchRecycleException(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewCatchRecycleException(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (currentBitmap != null && currentBitmap.isRecycled()) {
			// With no resource id recorded, returning here keeps the recycled bitmap away from
			// super.onDraw, so nothing is drawn for this frame.
			if (placeholderResId == 0) {
				return;
			}

			// currentBitmap still points at the recycled bitmap after this, so the same swap to
			// the resource runs again on every later draw.
			setImageResource(placeholderResId);
		}
		super.onDraw(canvas);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		currentBitmap = bm;
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId) {
		placeholderResId = resId;
		super.setImageResource(resId);
	}

	/**
	 * Setting a resource does not clear currentBitmap, so this still returns true after a recycled
	 * bitmap is replaced through setImageResource.
	 */
	public boolean isBitmapInvalid() {
		if (currentBitmap == null) {
			return true;
		}
		if (currentBitmap != null && currentBitmap.isRecycled()) {
			return true;
		}
		return false;
	}
}
