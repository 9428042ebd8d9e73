package com.dordatec.mellera.v3.ui.view.cptr.loadmore;

/** Told by PtrFrameLayout when its list reaches the end or its load-more footer is tapped. */
public interface OnLoadMoreListener {
	void onLoadMore();
}
