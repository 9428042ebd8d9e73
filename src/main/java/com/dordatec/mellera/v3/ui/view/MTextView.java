/*
 * Sets text on a TextView either as given or after converting its emoji codes to pictures through
 * FaceConversionUtil.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;

/**
 * A TextView for mixed text: plain words with emoji pictures. setMText(CharSequence) shows a text
 * whose emoji spans are already made; setMText(Context, String) turns the "[name]" emoji codes of a
 * raw text into pictures first.
 */
public class MTextView extends TextView {

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * No conversion here: any spans already in the text are shown as they are.
	 */
	public void setMText(CharSequence text) {
		setText(text);
	}

	public void setMText(Context context, String text) {
		// The conversion is repeated on every call, with Constants.gridItemHeightC as the size
		// argument.
		setText(FaceConversionUtil.getInstance().convertText(context, text, Constants.gridItemHeightC));
	}
}
