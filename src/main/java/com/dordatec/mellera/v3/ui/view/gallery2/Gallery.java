/*
 * Sets up the ViewPager in its constructor and scales each page in transformPage; the padding
 * setters change the side insets that the scale calculation reads.
 */
package com.dordatec.mellera.v3.ui.view.gallery2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager shown as a gallery: side padding lets the neighbouring pages show, and pages shrink
 * (down to 80%) the further they are from the centre.
 */
public class Gallery extends ViewPager {
	private static final float MIN_SCALE = 0.8f;

	public Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, the padding area would clip the neighbouring pages.
		setClipToPadding(false);
		// Keeps three pages alive on each side, so neighbours that are visible are not dropped.
		setOffscreenPageLimit(3);
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
				// position counts from the left padding edge; the centred page is at 0 here.
				float fromCentre = clientWidth > 0 ? position - (float) getPaddingLeft() / clientWidth : position;
				// fromCentre 0.5 gives scale 1 - 0.2 * 0.5 = 0.9; from 1 away onward the scale
				// stays 0.8.
				float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(fromCentre));
				VersionDiffUtils.scaleX(page, scale);
				VersionDiffUtils.scaleY(page, scale);
			}
		});
	}

	public void setGalleryPaddingLeft(int left) {
		setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	public void setGalleryPaddingRight(int right) {
		setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
	}
}
