/*
 * Adds nothing to the platform VideoView; its two constructors pass through, for creation in code
 * and from layouts.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video surface of the video page: the platform VideoView (path or URI, start, pause, seek,
 * position, buffer and the prepared, completion, error and info listeners).
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
