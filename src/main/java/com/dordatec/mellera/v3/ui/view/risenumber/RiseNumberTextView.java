/*
 * Keeps the target number and duration set by the chained setters, and builds a new ValueAnimator
 * on each start.
 */
package com.dordatec.mellera.v3.ui.view.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to a number: withNumber(n).setDuration(ms).start().
 */
public class RiseNumberTextView extends TextView {

	private int number;
	private long duration = 1000L;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		return this;
	}

	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void start() {
		// Each start counts from 0 again, and a negative number counts down.
		ValueAnimator animator = ValueAnimator.ofInt(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated value is an Integer, shown as its decimal text.
				setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
