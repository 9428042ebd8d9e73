/*
 * Draws a flat progress bar: a thick line up to the progress point, the percentage text, then a
 * thin line to the right edge. The text moves along the track, and the track is shortened by the
 * text width plus gaps so the label still fits at 100.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar (0 to 100) with the percentage written at the end of the filled part:
 * filled line, "N%", then the unfilled line.
 */
public class NumberProgressBar extends View {

	private static final int MAX = 100;
	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int progress;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		reachedPaint.setColor(0xFFFF3D7F);
		reachedPaint.setStrokeWidth(2 * density);
		unreachedPaint.setColor(0xFFCCCCCC);
		unreachedPaint.setStrokeWidth(1 * density);
		textPaint.setColor(0xFFFF3D7F);
		textPaint.setTextSize(10 * density);
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: -5 becomes 0 and 130 becomes 100.
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the text size plus 4dp of room; the width comes from the layout.
		int height = (int) (textPaint.getTextSize() + 4 * density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress + "%";
		float gap = 3 * density;
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// Text width and both gaps are taken out of the track before scaling. With a width of 300,
		// text 30 and gap 6 at 50%: (300-30-12)*50/100 = 129. At 100 the text ends exactly at the
		// right edge.
		float textStart = left + (right - left - textWidth - 2 * gap) * progress / MAX;
		// At 0% textStart equals left, so no filled line is drawn.
		if (textStart > left) {
			canvas.drawLine(left, centerY, textStart, centerY, reachedPaint);
		}
		canvas.drawText(text, textStart + gap,
				centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		float unreachedStart = textStart + textWidth + 2 * gap;
		// At 100% unreachedStart equals right, so no unfilled line is drawn.
		if (unreachedStart < right) {
			canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
		}
	}
}
