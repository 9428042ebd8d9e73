/*
 * Holds the current ScrollableContainer, which is replaced when the shown page changes, and
 * answers isTop from its view.
 */
package com.dordatec.mellera.v3.ui.view.scrollablelayout;

import android.view.View;

/** Tells a ScrollableLayout which inner view scrolls now, and whether it is at its top. */
public class ScrollableHelper {

	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer container;

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		this.container = container;
	}

	/** True when the current scrollable view shows its top, or there is none. */
	boolean isTop() {
		View view = container == null ? null : container.getScrollableView();
		// canScrollVertically(-1) being false means the view cannot scroll up, so its top is
		// showing.
		return view == null || !view.canScrollVertically(-1);
	}
}
