/*
 * Reports the back key to a listener through onKeyPreIme, which sees the key before the keyboard
 * handles it.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells its BackEventListener when the back key is pressed while it has the
 * keyboard (the key that closes the keyboard).
 */
public class MyEditText extends EditText {

	public interface BackEventListener {
		void onBack();
	}

	private BackEventListener backEventListener;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBackEventListener(BackEventListener listener) {
		backEventListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up fires, so each press calls the listener once; super still runs
		// afterwards, so the keyboard still closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& backEventListener != null) {
			backEventListener.onBack();
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
