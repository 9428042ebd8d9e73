/*
 * Lets a pull start only when the content view can no longer scroll up; onRefreshBegin is left to
 * subclasses.
 */
package com.dordatec.mellera.v3.ui.view.cptr;

import android.view.View;

/** PtrHandler that allows a pull whenever the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return !content.canScrollVertically(-1);
	}
}
