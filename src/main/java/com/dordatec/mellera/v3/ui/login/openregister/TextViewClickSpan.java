/*
 * Adapts OnTextViewClicklistener to ClickableSpan by forwarding clicks and draw-state updates to
 * the listener, which is called without a null check.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dordatec.mellera.v3.ui.login.openregister.callback.OnTextViewClicklistener;

public class TextViewClickSpan extends ClickableSpan {

	private OnTextViewClicklistener listener;

	public TextViewClickSpan(OnTextViewClicklistener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		listener.updateDrawState(ds);
	}
}
