/*
 * Builds a spinner-and-text header in code, hands it to PtrFrameLayout, and updates it in
 * onStateChanged. Once setLastUpdateTimeRelateObject sets a key, completing a refresh stores the
 * current time under it and starting a pull shows the stored time. Without a key only the hint and
 * spinner change. Objects of the same class share one stored time.
 */
package com.dordatec.mellera.v3.ui.view.cptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PtrFrameLayout with the classic text header: hint, spinner and the time of the last refresh,
 * kept per relate object (its class) in shared preferences.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
	private TextView titleView;
	private TextView timeView;
	private ProgressBar progressBar;
	private String timeKey;

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(0, pad, 0, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		// Hidden until the refreshing state.
		progressBar.setVisibility(GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(pad, 0, 0, 0);
		titleView = new TextView(context);
		titleView.setText("下拉刷新");
		timeView = new TextView(context);
		timeView.setTextSize(12);
		timeView.setVisibility(GONE);
		texts.addView(titleView);
		texts.addView(timeView);
		headerView.addView(progressBar);
		headerView.addView(texts);
		setHeaderView(headerView);
	}

	/** The last refresh time is kept and shown under the key of this object's class. */
	public void setLastUpdateTimeRelateObject(Object object) {
		// Only the class name is kept, so two instances of one class read and write the same time.
		timeKey = object.getClass().getName();
	}

	private SharedPreferences prefs() {
		// One preferences file holds every key.
		return getContext().getSharedPreferences("ptr_classic_last_update", Context.MODE_PRIVATE);
	}

	@Override
	protected void onStateChanged(int state) {
		progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		titleView.setText(state == STATE_READY ? "松开刷新" : state == STATE_REFRESHING ? "正在刷新..."
				: state == STATE_COMPLETE ? "刷新完成" : "下拉刷新");
		if (timeKey == null) {
			return;
		}
		if (state == STATE_COMPLETE) {
			// apply updates the in-memory preferences at once and writes to disk later, so the
			// next pull already reads the new time.
			prefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
		} else if (state == STATE_PULL) {
			long last = prefs().getLong(timeKey, 0);
			// A stored 0 means no refresh recorded, hiding the time; the text is still set but not
			// shown.
			timeView.setVisibility(last > 0 ? VISIBLE : GONE);
			timeView.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last)));
		}
	}
}
