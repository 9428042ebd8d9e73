/*
 * Zooms and pans an image while keeping it over the view. Every touch feeds a
 * ScaleGestureDetector, whose factors go to zoomBy, and a GestureDetector for pans, taps, double
 * taps and long presses. The first zoom switches to a MATRIX scale type seeded from what the base
 * scale type drew, and applyMatrix centres or clamps after each change. scale is the zoom relative
 * to that base. A new image resets it to 1 and restores the base scale type, so the next zoom
 * reseeds from the new picture.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms (pinch, or double tap between 1x and 2x, up to 4x) and pans while zoomed.
 * At 1x it shows the image with its own scale type. Taps go to the double-tap listener, long
 * presses to the long-click listener.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	/**
	 * Scale type to return to at 1x; MATRIX is never stored here because it is only the zoomed
	 * mode.
	 */
	private ScaleType baseScaleType;
	/**
	 * Image matrix at 1x, restored exactly when zoom comes back to 1, so repeated postScale
	 * rounding leaves no drift.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private GestureDetector.OnDoubleTapListener doubleTapListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseScaleType = getScaleType();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down is what lets the detector deliver the scroll, tap and
				// long-press callbacks that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// At 1x drags do not pan; the image stays where its scale type put it.
				if (scale > 1f) {
					matrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A listener returning true takes the tap; otherwise it becomes a click.
				if (doubleTapListener == null || !doubleTapListener.onSingleTapConfirmed(e)) {
					performClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleTapListener == null || !doubleTapListener.onDoubleTap(e)) {
					// Zoomed in, the factor 1/scale brings it back to 1x; at 1x the factor 2 zooms
					// to 2x around the tapped point.
					zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}
		});
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != ScaleType.MATRIX) {
			baseScaleType = scaleType;
		}
		super.setScaleType(scaleType);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		resetZoom();
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		resetZoom();
		super.setImageDrawable(drawable);
	}

	private void resetZoom() {
		scale = 1f;
		if (baseScaleType != null && getScaleType() == ScaleType.MATRIX) {
			super.setScaleType(baseScaleType);
		}
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		if (scale == 1f) {
			// Start from what the scale type shows now.
			baseMatrix.set(getImageMatrix());
			matrix.set(baseMatrix);
			super.setScaleType(ScaleType.MATRIX);
		}
		// The target is clamped to 1..4 and the matrix scales by target/scale so the clamp holds.
		// At scale 3 with factor 2 the target is 4 and the step is 4/3.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		matrix.postScale(target / scale, target / scale, focusX, focusY);
		scale = target;
		// Back at 1x the seeded matrix returns, dropping any pan.
		if (scale == 1f) {
			matrix.set(baseMatrix);
		}
		applyMatrix();
	}

	/** Keeps the zoomed image over the view: no gap at an edge the image is wide enough to cover. */
	private void applyMatrix() {
		RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		// Narrower than the view: centre it. Wider: pull back whichever edge has come inside the
		// view. Height is handled the same way.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
		// While zoomed in, a pager around the image must not take the drag.
		if (getParent() != null) {
			// The parent may intercept again once zoomed out or once an image edge meets the
			// view's edge, so a pager can turn the page from there.
			getParent().requestDisallowInterceptTouchEvent(scale > 1f && rect.left + dx < 0 && rect.right + dx > getWidth());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Set on down because the parent decides on interception before the moves that would
		// update it through applyMatrix.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scale > 1f && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always true so both detectors see the whole gesture.
		return true;
	}
}
