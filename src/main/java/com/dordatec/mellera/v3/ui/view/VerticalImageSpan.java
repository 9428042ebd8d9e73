/*
 * An ImageSpan that centres its drawable vertically in the line box and reports font metrics wide
 * enough for the drawable's height.
 */
package com.dordatec.mellera.v3.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Drawable d) {
		super(d);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {

		Drawable drawable = getDrawable();
		canvas.save();

		// Centres the drawable in the line: top 0, bottom 60, drawable bottom 40 translates by 10.
		int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,Paint.FontMetricsInt fm) {

		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Drawable 40 tall, font height 20: ascent and top become -25, descent and bottom 15,
			// a 40-pixel band; the width returned is the drawable bounds' right edge.
			int centerY = drHeight / 2 - fontHeight / 4;
			int top = drHeight / 2 + fontHeight / 4;
			fm.ascent = -top;
			fm.top = -top;
			fm.bottom = centerY;
			fm.descent = centerY;
		}
		return rect.right;
	}
}
