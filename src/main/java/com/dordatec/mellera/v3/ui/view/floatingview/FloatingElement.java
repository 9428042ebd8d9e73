/*
 * Carries what Floating needs for one text; only code in this package, such as FloatingBuilder,
 * can create one.
 */
package com.dordatec.mellera.v3.ui.view.floatingview;

import android.content.Context;
import android.view.View;

import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;

/**
 * What to float: the text, the view it rises from and its transition. Made by FloatingBuilder.
 */
public class FloatingElement {

	final View anchorView;
	/**
	 * May be null; Floating then creates the text view with its Activity.
	 */
	final Context context;
	final String text;
	final TranslateFloatingTransition transition;

	FloatingElement(View anchorView, Context context, String text,
			TranslateFloatingTransition transition) {
		this.anchorView = anchorView;
		this.context = context;
		this.text = text;
		this.transition = transition;
	}
}
