/*
 * Runs a self-reposting Runnable on the main looper that advances one page and schedules itself
 * again after interval. startAutoScroll and stopAutoScroll set running and post or clear it.
 * Touches clear it on down and, only while running, post it again on up or cancel, so a touched
 * pager waits a full interval after release. Detaching clears it so nothing keeps firing for a
 * removed view.
 */
package com.dordatec.mellera.v3.ui.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every interval while auto scroll runs; with cycle on it
 * goes back to the first page after the last. A touch holds the scroll until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 3000;
	private boolean cycle = true;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			// Zero or one page: nothing to turn, but the Runnable keeps rescheduling in case pages
			// arrive.
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next < count) {
					setCurrentItem(next, true);
				} else if (cycle) {
					setCurrentItem(0, true);
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Read at each post, so a change applies from the next scheduling.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAutoScroll() {
		running = true;
		// Clearing first keeps repeated starts from queuing several Runnables.
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, interval);
	}

	public void stopAutoScroll() {
		running = false;
		handler.removeCallbacks(nextPage);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(nextPage);
		} else if (running && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			handler.postDelayed(nextPage, interval);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
