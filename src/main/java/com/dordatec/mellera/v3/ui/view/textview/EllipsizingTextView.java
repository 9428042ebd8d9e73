/*
 * All the ellipsizing comes from TextView's own END truncation, set once in the constructor; the
 * number of visible lines is whatever maxLines the caller or the layout gives.
 */
package com.dordatec.mellera.v3.ui.view.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A multi-line TextView that ends its last visible line (see setMaxLines) with "…" when the text
 * is longer than those lines.
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context) {
		this(context, null);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
