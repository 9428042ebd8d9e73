/*
 * Shows a spinner and hint text for the load-more states and exposes its content's bottom margin
 * as the pull distance that XListView stretches and animates back. Visibility changes reach the
 * content as well as the row.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more row of XListView (also usable as a plain list footer). States: 0 normal, 1 ready to
 * load on release, 2 loading. Hiding it collapses its content so the row takes no height.
 */
public class XListViewFooter extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private LinearLayout content;
	private ProgressBar progressBar;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, pad, 0, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		hintView = new TextView(context);
		hintView.setPadding(pad, 0, 0, 0);
		content.addView(progressBar);
		content.addView(hintView);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Starts in the normal state with the spinner hidden.
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
		hintView.setText(state == STATE_READY ? "松开载入更多" : state == STATE_LOADING ? "正在加载..." : "加载更多");
	}

	@Override
	public void setVisibility(int visibility) {
		// A list row is measured even when GONE, so the content goes too.
		content.setVisibility(visibility);
		super.setVisibility(visibility);
	}

	/**
	 * Package-private: only XListView reads and writes the pull distance.
	 */
	int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	void setBottomMargin(int margin) {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Growing this margin lengthens the row below the content; negative input is taken as 0,
		// so the Scroller's end value collapses it exactly.
		lp.bottomMargin = Math.max(0, margin);
		content.setLayoutParams(lp);
	}
}
