/*
 * Runs a ViewPropertyAnimator on a floating view and hands the end of the animation to the caller.
 */
package com.dordatec.mellera.v3.ui.view.floatingview.effect;

import android.view.View;

/**
 * Moves a floating view by translationY (px; negative rises) over duration ms while it fades
 * out, then runs endAction.
 */
public class TranslateFloatingTransition {

	private final float translationY;
	private final long duration;

	public TranslateFloatingTransition(float translationY, long duration) {
		this.translationY = translationY;
		this.duration = duration;
	}

	public void applyFloating(View view, Runnable endAction) {
		// translationYBy adds to the view's current translation instead of setting it.
		view.animate().translationYBy(translationY).alpha(0f).setDuration(duration)
				.withEndAction(endAction).start();
	}
}
