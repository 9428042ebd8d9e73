/*
 * Wraps a page's inflated view so that QuickPagerAdapter.convertView can reach it while binding.
 */
package com.dordatec.mellera.v3.ui.view.gallery2;

import android.view.View;

/** Holds the view of one QuickPagerAdapter page while it is bound. */
public class BaseAdapterHelper {
	private final View view;

	public BaseAdapterHelper(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
