/*
 * Clips the normal ImageView drawing to the largest circle centred in the view, then draws an
 * optional ring on top. The ring appears only when both a width above 0 and a non-zero colour have
 * been set.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle, with an optional ring of borderColor and borderWidth (px)
 * around it. The image keeps its scale type; only what lies outside the circle is cut off.
 */
public class CircleImageView extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private float borderWidth = 0;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		// A colour of 0 means no ring; onDraw checks for it.
		borderPaint.setColor(0);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side: a 100x60 view gets radius 30 centred at (50, 30).
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		// The clip is saved and restored around the image only, so the ring below is drawn without
		// the clip.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (borderWidth > 0 && borderPaint.getColor() != 0) {
			// The stroke is centred on the path, so the radius is reduced by half the width to
			// keep the ring inside the circle: width 4 at radius 30 strokes radius 28, covering 26
			// to 30.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
