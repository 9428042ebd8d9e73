/*
 * The contract a PtrFrameLayout relies on: checkCanDoRefresh gates each new pull, and
 * onRefreshBegin starts the work.
 */
package com.dordatec.mellera.v3.ui.view.cptr;

import android.view.View;

/** What a PtrFrameLayout asks of its user: may a pull start now, and do the refresh. */
public interface PtrHandler {
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
