/*
 * Turns vertical drags at either end of the list into a stretch of the header or footer, then
 * settles them with one Scroller. Each move is divided by DRAG_RATE and added to the header's
 * visible height when the first row shows, or to the footer's bottom margin when the last row
 * shows. On release, passing headerHeight starts a refresh and passing pullLoadDelta starts a
 * load, and computeScroll animates the stretch back. The list is its own scroll listener and
 * forwards to the caller's, which lets it track totalItemCount and load when a scroll stops at the
 * end. Callers end work with stopRefresh, stopLoadMore or stopLoading.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer. More is loaded by pulling the
 * footer up, tapping it, or stopping a scroll at the end of the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Also told while the header or footer is being pulled. */
	public interface OnXScrollListener extends OnScrollListener {
		void onXScrolling(View view);
	}

	/**
	 * A 90 px drag moves the header or footer 50 px.
	 */
	private static final float DRAG_RATE = 1.8f;
	private static final int HEADER_NORMAL = 0, HEADER_READY = 1, HEADER_REFRESHING = 2;

	/**
	 * -1 means no previous Y; onTouchEvent seeds it from the first event it sees.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Header and footer share one Scroller, so this picks which of them computeScroll feeds its
	 * position to.
	 */
	private boolean scrollingHeader;
	private OnScrollListener scrollListener;
	private IXListViewListener listViewListener;

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	private int headerHeight;
	/**
	 * Current header content height; above headerHeight at release means refresh.
	 */
	private int visibleHeight;
	private boolean enablePullRefresh = true;
	private boolean refreshing;

	private XListViewFooter footerView;
	private boolean enablePullLoad;
	private boolean loadingMore;
	private boolean needFooter = true;
	/**
	 * Keeps the footer row from being added twice or removed when absent.
	 */
	private boolean footerAdded;
	private int pullLoadDelta;
	/**
	 * Row count including header and footer, updated by onScroll; the last-row checks compare
	 * against it.
	 */
	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The superclass listener is this view; the overriding setOnScrollListener only stores the
		// caller's listener for forwarding.
		super.setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;
		// 60 dp and 50 dp in pixels: at density 2, a 120 px header and a 100 px pull to load.
		headerHeight = (int) (60 * density);
		pullLoadDelta = (int) (50 * density);

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding((int) (10 * density), 0, 0, 0);
		headerHint = new TextView(context);
		headerTime = new TextView(context);
		headerTime.setTextSize(12);
		headerTime.setVisibility(GONE);
		texts.addView(headerHint);
		texts.addView(headerTime);
		headerContent.addView(headerProgress);
		headerContent.addView(texts);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		setHeaderVisibleHeight(0);
		setHeaderState(HEADER_NORMAL);
		// Added as not selectable, so the header row does not act as an item.
		addHeaderView(headerView, null, false);

		footerView = new XListViewFooter(context);
		footerView.setVisibility(GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer row goes in before the adapter is set, and only once. With needFooter false
		// it is never added, and the footer-stretch branches stay off because they check
		// footerAdded.
		if (needFooter && !footerAdded) {
			addFooterView(footerView, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	/** With false the list shows no footer row; more still loads at the end of a scroll. */
	public void setNeedFooter(boolean needFooter) {
		this.needFooter = needFooter;
		if (!needFooter && footerAdded) {
			removeFooterView(footerView);
			footerAdded = false;
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only hides the content; with refresh off, drags no longer stretch the header, so it
		// stays at height 0.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// Turning loading off drops a load in progress, so canLoadMore is clear when it is turned
		// back on.
		if (!enable) {
			loadingMore = false;
		}
		footerView.setState(XListViewFooter.STATE_NORMAL);
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		listViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/** Shows the refreshing header (when pull refresh is on) and asks the listener to refresh. */
	public void startRefresh() {
		// With both pulls off, refreshing is still set and the listener still called, with no
		// header shown.
		if (!enablePullRefresh && enablePullLoad) {
			// A list that only loads at its end (HomeworkActivity) fills itself by loading more.
			startLoadMore();
			return;
		}
		refreshing = true;
		if (enablePullRefresh) {
			setHeaderState(HEADER_REFRESHING);
			setHeaderVisibleHeight(headerHeight);
			// Scrolls to the top so the opened header is in view.
			setSelection(0);
		}
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderState(HEADER_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
		headerTime.setVisibility(VISIBLE);
	}

	private void setHeaderVisibleHeight(int height) {
		visibleHeight = Math.max(0, height);
		// The content's height, as a list takes a row height of 0 as "any height".
		headerContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, visibleHeight));
	}

	private void setHeaderState(int state) {
		headerProgress.setVisibility(state == HEADER_REFRESHING ? VISIBLE : GONE);
		headerHint.setText(state == HEADER_READY ? "松开刷新" : state == HEADER_REFRESHING ? "正在刷新..." : "下拉刷新");
	}

	private void resetHeaderHeight() {
		// Nothing to animate when hidden; while refreshing, a header at or below full height stays
		// as it is.
		if (visibleHeight == 0 || (refreshing && visibleHeight <= headerHeight)) {
			return;
		}
		// While refreshing, a header pulled past full height settles to headerHeight, from 150 to
		// 120 when that is 120; otherwise it collapses to 0.
		int target = refreshing ? headerHeight : 0;
		scrollingHeader = true;
		scroller.startScroll(0, visibleHeight, 0, target - visibleHeight, 400);
		invalidate();
	}

	private void resetFooterHeight() {
		int margin = footerView.getBottomMargin();
		if (margin > 0) {
			scrollingHeader = false;
			// Animates the margin from its current value to 0 over 400 ms.
			scroller.startScroll(0, margin, 0, -margin, 400);
			invalidate();
		}
	}

	private boolean canLoadMore() {
		// One load at a time, none during a refresh, and only with a listener to call.
		return enablePullLoad && !loadingMore && !refreshing && listViewListener != null;
	}

	private void startLoadMore() {
		if (canLoadMore()) {
			loadingMore = true;
			footerView.setState(XListViewFooter.STATE_LOADING);
			listViewListener.onLoadMore();
		}
	}

	private void invokeOnScrolling() {
		if (scrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) scrollListener).onXScrolling(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Either opening the header downward or closing an opened one upward; with the header
			// closed, an upward drag at the top scrolls the list as usual.
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (visibleHeight > 0 || deltaY > 0)) {
				setHeaderVisibleHeight(visibleHeight + (int) (deltaY / DRAG_RATE));
				if (!refreshing) {
					setHeaderState(visibleHeight > headerHeight ? HEADER_READY : HEADER_NORMAL);
				}
				// Holds the list at its first row so the drag stretches the header instead of
				// scrolling.
				setSelection(0);
				invokeOnScrolling();
			} else if (footerAdded && enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// Upward drags have negative deltaY, so subtracting grows the margin.
				footerView.setBottomMargin(footerView.getBottomMargin() - (int) (deltaY / DRAG_RATE));
				if (!loadingMore) {
					footerView.setState(footerView.getBottomMargin() > pullLoadDelta
							? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
				}
				invokeOnScrolling();
			}
			break;
		// Every other action, up and cancel included, ends the drag and settles both ends.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Released past full height: the refresh starts here, and resetHeaderHeight then
				// settles the header to headerHeight.
				if (enablePullRefresh && !refreshing && visibleHeight > headerHeight) {
					refreshing = true;
					setHeaderState(HEADER_REFRESHING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (footerAdded && getLastVisiblePosition() == totalItemCount - 1) {
				if (footerView.getBottomMargin() > pullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// postInvalidate keeps computeScroll coming until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads when a scroll comes to rest with the last row showing and the list holding rows
		// besides header and footer, so an empty list does not load on every stop.
		if (scrollState == SCROLL_STATE_IDLE && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= totalItemCount - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Cached before forwarding; the touch handling reads it to tell whether the last row
		// shows.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
