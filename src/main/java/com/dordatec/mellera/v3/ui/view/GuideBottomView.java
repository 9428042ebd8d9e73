/*
 * Draws a row of count dots centered in the view over a rounded background rectangle, painting the
 * dot at index in the selected color and the rest in the normal color. The defaults are six dots
 * 25 px apart with radius 8 on a transparent background. Setters only store values and do not
 * redraw, so after setIndex the caller must invalidate the view. setCount and setRadius resize the
 * layout width through updateLayoutWidth, which needs the view to have layout params already.
 */
package com.dordatec.mellera.v3.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class GuideBottomView extends View {

	// ------------------------------------------------------------------
	// Fields

	private int count;
	private int viewWidth;
	private int viewHeight;
	private int index;
	private int space;
	private int radius;
	private int selectedPointColor;
	private int normalPointColor;
	private int pointBackgroundColor;
	private float backgroundRadius;

	private Paint paint;

	// ------------------------------------------------------------------
	// Constructors

	public GuideBottomView(Context context) {
		super(context);
		init();
	}

	public GuideBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GuideBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// ------------------------------------------------------------------
	// Initialization

	private void init() {
		count = 6;
		index = 0;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		space = 25;
		radius = 8;
		pointBackgroundColor = 0x00000000;
		normalPointColor = 0xff9f9d9d;
		selectedPointColor = 0xff46d2db;
		backgroundRadius = 0.0f;

	}

	// ------------------------------------------------------------------
	// Public Interface

	public void updateLayoutWidth() {

		// With the defaults this is 25 * 6 = 150 px, which leaves half a spacing beyond the outer
		// dot centers; the radius does not enter the width.
		getLayoutParams().width = space * count;
	}

	public float getBackgroundRadius() {
		return backgroundRadius;
	}

	public int getCount() {
		return count;
	}

	public int getIndex() {
		return index;
	}

	public int getNormalPointColor() {
		return normalPointColor;
	}

	public int getPointBackgroundColor() {
		return pointBackgroundColor;
	}

	public int getRadius() {
		return radius;
	}

	public int getSelectedPointColor() {
		return selectedPointColor;
	}

	public int getSpace() {
		return space;
	}

	// ------------------------------------------------------------------
	// Overridden Methods

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawColor(Color.TRANSPARENT);

		// The size is read on each draw, so the dots follow the current bounds.
		viewWidth = getWidth();
		viewHeight = getHeight();

		paint.setColor(pointBackgroundColor);
		RectF rect = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
		canvas.drawRoundRect(rect, backgroundRadius, backgroundRadius, paint);
		// begin is the first dot's center, chosen so the row is centered: width 150, count 6 and
		// space 25 give 75 - 125 / 2 = 75 - 62 = 13, so the centers fall at 13, 38, ... 138.
		int begin = viewWidth / 2 - (count - 1) * space / 2;
		for (int i = 0; i < count; i++) {
			// An index outside 0 to count - 1 leaves every dot in the normal color.
			if (i == index) {
				paint.setColor(selectedPointColor);
			} else {
				paint.setColor(normalPointColor);
			}
			canvas.drawCircle(begin + space * i, viewHeight / 2, radius, paint);
		}
	}

	// ------------------------------------------------------------------
	// Setters

	public void setBackgroundRadius(float backgroundRadius) {
		this.backgroundRadius = backgroundRadius;
	}

	public void setCount(int count) {
		this.count = count;
		updateLayoutWidth();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNormalPointColor(int normalPointColor) {
		this.normalPointColor = normalPointColor;
	}

	public void setPointBackgroundColor(int pointBackgroundColor) {
		this.pointBackgroundColor = pointBackgroundColor;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		updateLayoutWidth();
	}

	public void setSelectedPointColor(int selectedPointColor) {
		this.selectedPointColor = selectedPointColor;
	}

	public void setSpace(int space) {
		this.space = space;
	}

}
