/*
 * Shows a text message in a full-width popup dropped below an anchor view and dismisses it 7
 * seconds later through the Handler supplied by the caller. The layout is inflated once in the
 * constructor; showMessage swaps the text of a popup that is showing, or else wraps the same
 * layout in a new PopupWindow and shows it.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellera.android.R;

public class ToastPopup {
	private Context context;
	private Handler handler;
	private PopupWindow popupWindow;
	private LinearLayout contentLayout;
	private TextView messageView;
	private View anchorView;
	
	public ToastPopup(Context context, View anchor, Handler mHandler) {
		this.context = context;
		this.anchorView = anchor;
		this.handler = mHandler;
		initView();
	}

	private void initView() {
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
		messageView = (TextView) contentLayout.findViewById(R.id.toast_text);
	}
	
	public void showPopup() {
		popupWindow = new PopupWindow(contentLayout,
										ViewGroup.LayoutParams.MATCH_PARENT, 
										ViewGroup.LayoutParams.WRAP_CONTENT);
		
		popupWindow.showAsDropDown(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0);
		// Style and outside-touch are set after showing, so the update() call below applies them
		// to the visible popup.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		
		//延迟消失
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					// Dropping the reference makes the next showMessage build a fresh window.
					popupWindow = null;
				} 
			}
		}, 7000);
		
	}


	public void showMessage(String message) {
		if (popupWindow != null && popupWindow.isShowing()) {
			messageView.setText(message);
		} else {
			messageView.setText(message);
			showPopup();
		}
	}

}
