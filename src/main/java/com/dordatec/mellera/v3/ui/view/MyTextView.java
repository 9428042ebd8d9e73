/*
 * A plain TextView whose size and line spacing setters take pixels, plus an optional cap on its
 * width.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView for article paragraphs whose size and line spacing are given in pixels, and whose
 * width can be held to the width visible in its container.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	/** Text size in pixels. */
	@Override
	public void setTextSize(float sizePx) {
		// Overriding the one-argument form means every setTextSize(float) call on this view is in
		// px rather than sp.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
	}

	/** Extra space between lines, in pixels. */
	public void setLineSpacing(float spacingPx) {
		// A multiplier of 1.0 keeps the font's normal line height and adds spacingPx to it.
		super.setLineSpacing(spacingPx, 1.0f);
	}

	/** Holds the text to this width in pixels; 0 or less leaves the width to the layout. */
	public void setVisibleWidth(int widthPx) {
		if (widthPx > 0) {
			// Only a cap: shorter text stays narrower, and once a width is set, a later 0 does not
			// remove it.
			setMaxWidth(widthPx);
		}
	}
}
