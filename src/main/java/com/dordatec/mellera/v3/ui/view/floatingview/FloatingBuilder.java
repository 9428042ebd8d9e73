/*
 * Collects the four fields of a FloatingElement through chained setters that each return this, and
 * build creates the element; fields left unset stay null.
 */
package com.dordatec.mellera.v3.ui.view.floatingview;

import android.content.Context;
import android.view.View;

import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;

/**
 * Builds a FloatingElement: anchorView(view).context(ctx).text(str).transition(t).build().
 */
public class FloatingBuilder {

	private View anchorView;
	private Context context;
	private String text;
	private TranslateFloatingTransition transition;

	public FloatingBuilder anchorView(View anchorView) {
		this.anchorView = anchorView;
		return this;
	}

	public FloatingBuilder context(Context context) {
		this.context = context;
		return this;
	}

	public FloatingBuilder text(String text) {
		this.text = text;
		return this;
	}

	public FloatingBuilder transition(TranslateFloatingTransition transition) {
		this.transition = transition;
		return this;
	}

	/**
	 * Each build makes a new element from the current fields, so one builder can produce several.
	 */
	public FloatingElement build() {
		return new FloatingElement(anchorView, context, text, transition);
	}
}
