/*
 * Shifts a header and one content view down together while the user drags, and runs a refresh
 * through a PtrHandler. dispatchTouchEvent turns vertical drags into an offset divided by
 * resistance and applies it with moveTo. Before a downward drag starts it asks the handler through
 * canPull, and it reports progress with setState so subclasses can redraw the header. On release,
 * animateTo settles the offset at the header height or at zero, and refreshComplete must follow
 * onRefreshBegin to clear refreshing and close the header. Load-more works apart from this:
 * setLoadMoreEnable attaches a footer and scroll listener to the first list inside the content,
 * and loadMore blocks repeat calls until loadMoreComplete.
 */
package com.dordatec.mellera.v3.ui.view.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.ui.view.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.OnLoadMoreListener;
import com.dordatec.mellera.v3.ui.view.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * Pull-to-refresh frame around one content view: pulling the content down past the header
 * (times the refresh ratio) starts a refresh through the PtrHandler; refreshComplete closes it.
 * With load-more on, a footer is added to the list inside the content (RecyclerView with a
 * RecyclerAdapterWithHF, ListView or GridViewWithHeaderAndFooter) and the listener is told when
 * the list stops at its end or the footer is tapped.
 */
public class PtrFrameLayout extends ViewGroup {
	/**
	 * These are the states passed to onStateChanged; state starts at 0, which is none of them, so
	 * the first setState always notifies.
	 */
	protected static final int STATE_PULL = 1, STATE_READY = 2, STATE_REFRESHING = 3, STATE_COMPLETE = 4;

	/**
	 * Set only by setHeaderView; while it is null, touch events pass straight to the children.
	 */
	private View header;
	/**
	 * The last child that is not the header when inflation finishes.
	 */
	private View content;
	private PtrHandler ptrHandler;
	/**
	 * Finger movement is divided by this, so a 170px drag moves the offset 100px.
	 */
	private float resistance = 1.7f;
	/**
	 * The pull needed to refresh, as a multiple of the header height: with a 100px header the
	 * offset must reach 120px.
	 */
	private float ratioOfHeaderHeightToRefresh = 1.2f;
	/**
	 * Milliseconds of the settle animation after the finger lifts.
	 */
	private int durationToClose = 200;
	/**
	 * Milliseconds of the close animation started by refreshComplete.
	 */
	private int durationToCloseHeader = 1000;
	private boolean pullToRefresh;
	/**
	 * When true, a running refresh settles the offset at headerHeight instead of 0 after release.
	 */
	private boolean keepHeaderWhenRefresh = true;

	/**
	 * Distance in px the header and content are shifted down; moveTo keeps it at or above 0 and
	 * onLayout applies it again.
	 */
	private int offset;
	private int headerHeight;
	private int state;
	/**
	 * True from startRefresh until refreshComplete; it blocks new drags and repeat refreshes.
	 */
	private boolean refreshing;
	/**
	 * True once a move has been claimed as a pull; the children then receive no moves.
	 */
	private boolean dragging;
	/**
	 * downX and downY mark where the gesture started, and downY resets when the offset returns to
	 * 0; lastY is the previous move's y, used for per-event deltas.
	 */
	private float downX, downY, lastY;
	private int touchSlop;
	/**
	 * The running settle or close animation; each animateTo cancels it first.
	 */
	private ValueAnimator animator;

	private boolean loadMoreEnable;
	/**
	 * Set by loadMore and cleared by loadMoreComplete, so the listener is not called again while a
	 * load runs.
	 */
	private boolean loadingMore;
	/**
	 * Cleared by loadMoreComplete(false); loadMore does nothing while it is false.
	 */
	private boolean hasMore = true;
	private OnLoadMoreListener onLoadMoreListener;
	/**
	 * Created once by attachFooter, the first time load-more is enabled.
	 */
	private TextView footer;

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The touch slop is how far a finger must move before a drag can count as vertical.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Puts the header at child index 0; onFinishInflate skips it when picking the content.
	 */
	protected void setHeaderView(View view) {
		header = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows the header's new state: STATE_PULL, STATE_READY, STATE_REFRESHING or STATE_COMPLETE. */
	protected void onStateChanged(int state) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Keeps the last child that is not the header, so with several children the later one
		// wins.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != header) {
				content = getChildAt(i);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
		// Cached for layout, the refresh threshold and the kept-open offset; a missing header
		// gives 0.
		headerHeight = header == null ? 0 : header.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		// Adding offset keeps a pull in place when layout runs again during a drag or animation.
		int top = getPaddingTop() + offset;
		if (header != null) {
			// The header sits directly above the content, so at offset 0 it lies outside the
			// padded top of the frame.
			header.layout(left, top - headerHeight, left + header.getMeasuredWidth(), top);
		}
		if (content != null) {
			content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
		}
	}

	public void setPtrHandler(PtrHandler handler) {
		ptrHandler = handler;
	}

	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		ratioOfHeaderHeightToRefresh = ratio;
	}

	public void setDurationToClose(int duration) {
		durationToClose = duration;
	}

	public void setDurationToCloseHeader(int duration) {
		durationToCloseHeader = duration;
	}

	/** With true the refresh starts while pulling, as soon as the pull is far enough. */
	public void setPullToRefresh(boolean pullToRefresh) {
		this.pullToRefresh = pullToRefresh;
	}

	public void setKeepHeaderWhenRefresh(boolean keep) {
		keepHeaderWhenRefresh = keep;
	}

	/**
	 * Does nothing unless a refresh is running; otherwise it reports STATE_COMPLETE and animates
	 * the offset back to 0.
	 */
	public void refreshComplete() {
		if (!refreshing) {
			return;
		}
		refreshing = false;
		setState(STATE_COMPLETE);
		animateTo(0, durationToCloseHeader);
	}

	private void setState(int newState) {
		// Notifies only on a real change, so moves that stay within one state do not redraw the
		// header each time.
		if (newState != state) {
			state = newState;
			onStateChanged(newState);
		}
	}

	private boolean canPull() {
		// A pull may start only with both a handler and content, and only when the handler allows
		// it.
		return ptrHandler != null && content != null && ptrHandler.checkCanDoRefresh(this, content, header);
	}

	private void startRefresh() {
		// refreshing is set before the handler is called, so a refreshComplete made inside
		// onRefreshBegin still closes the header.
		refreshing = true;
		setState(STATE_REFRESHING);
		ptrHandler.onRefreshBegin(this);
	}

	private void moveTo(int newOffset) {
		// Negative targets clamp to 0, and only the difference is applied: going from offset 40 to
		// 25 shifts both views up 15px.
		int delta = Math.max(0, newOffset) - offset;
		offset += delta;
		if (header != null) {
			header.offsetTopAndBottom(delta);
		}
		if (content != null) {
			content.offsetTopAndBottom(delta);
		}
		invalidate();
	}

	private void animateTo(int target, int duration) {
		// Cancelling first keeps two animations from driving the offset at once.
		if (animator != null) {
			animator.cancel();
		}
		// Nothing to animate; a cancelled animation leaves the offset where it stopped.
		if (offset == target) {
			return;
		}
		animator = ValueAnimator.ofInt(offset, target);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void sendToChildren(MotionEvent ev, int action) {
		// Sends a copy with a changed action through the normal child dispatch, so the caller's
		// event is left unchanged; the copy is recycled afterwards.
		MotionEvent copy = MotionEvent.obtain(ev);
		copy.setAction(action);
		super.dispatchTouchEvent(copy);
		copy.recycle();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without a header or content no pull is possible, so events go to the children as usual.
		if (!isEnabled() || content == null || header == null) {
			return super.dispatchTouchEvent(ev);
		}
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a settle animation so the finger takes over from the current
			// offset; while refreshing, the animation keeps running.
			if (animator != null && !refreshing) {
				animator.cancel();
			}
			downX = ev.getX();
			downY = lastY = y;
			dragging = false;
			// The down always reaches the children too, but returning true keeps the rest of the
			// gesture coming to this frame.
			super.dispatchTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the previous event, not from the down point, so each move adds
			// only its own distance.
			float dy = y - lastY;
			lastY = y;
			if (!dragging) {
				float total = y - downY;
				// A drag counts only past the touch slop and only when it is more vertical than
				// horizontal.
				boolean vertical = Math.abs(total) > touchSlop && Math.abs(total) > Math.abs(ev.getX() - downX);
				// Pulling down needs the header already showing or canPull, pushing up needs the
				// header showing, and every drag is refused while refreshing.
				if (!vertical || refreshing || !(total > 0 ? offset > 0 || canPull() : offset > 0)) {
					break;
				}
				dragging = true;
				// The children received the earlier moves, so they get a cancel before the frame
				// takes over.
				sendToChildren(ev, MotionEvent.ACTION_CANCEL);
			}
			// With resistance 1.7, a 34px move grows the offset by 20px; the int cast truncates.
			moveTo((int) (offset + dy / resistance));
			if (!refreshing) {
				// With a 100px header and ratio 1.2, refreshOffset is 120: STATE_READY from 120px
				// up, STATE_PULL below.
				int refreshOffset = (int) (headerHeight * ratioOfHeaderHeightToRefresh);
				setState(offset >= refreshOffset ? STATE_READY : STATE_PULL);
				// In pull-to-refresh mode the refresh starts mid-drag; refreshing then skips this
				// block for the rest of the gesture.
				if (pullToRefresh && offset >= refreshOffset) {
					startRefresh();
				}
			}
			if (offset == 0) {
				// Back at the top: the content gets the rest of the gesture.
				dragging = false;
				// Resetting downY measures the next slop from here, and the synthetic down starts
				// a fresh gesture in the children.
				downY = y;
				sendToChildren(ev, MotionEvent.ACTION_DOWN);
			}
			// Moves claimed as a pull are consumed and never passed to the children.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// In release mode the refresh starts on lift, provided the pull passed the threshold.
			if (offset > 0 && !refreshing && state == STATE_READY) {
				startRefresh();
			}
			if (offset > 0) {
				// A refresh with keepHeaderWhenRefresh settles at the header height; otherwise the
				// header closes to 0.
				animateTo(refreshing && keepHeaderWhenRefresh ? headerHeight : 0, durationToClose);
			}
			// The up of a claimed drag is withheld from the children, which already got a cancel.
			if (dragging) {
				dragging = false;
				return true;
			}
			break;
		}
		// Unclaimed moves and taps reach the children normally.
		return super.dispatchTouchEvent(ev);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setLoadMoreEnable(boolean enable) {
		// The footer is hidden or shown rather than removed, because it is attached only once.
		loadMoreEnable = enable;
		if (enable && footer == null) {
			// findList returns null when no list is inside; attachFooter then builds the footer
			// without attaching it anywhere.
			attachFooter(findList(content));
		}
		if (footer != null) {
			footer.setVisibility(enable ? VISIBLE : GONE);
		}
	}

	/** Ends a load; with hasMore false the footer says there is nothing more to load. */
	public void loadMoreComplete(boolean hasMore) {
		// Clearing the busy flag lets the next end-of-list scroll or tap load again.
		loadingMore = false;
		this.hasMore = hasMore;
		if (footer != null) {
			footer.setText(hasMore ? "加载更多" : "没有更多了");
		}
	}

	public void setNoMoreData() {
		// Further loads are refused until loadMoreComplete(true).
		loadMoreComplete(false);
	}

	private void loadMore() {
		// All four must hold: a running load, no more data or a missing listener turns scrolls and
		// taps into no-ops.
		if (loadMoreEnable && hasMore && !loadingMore && onLoadMoreListener != null) {
			loadingMore = true;
			footer.setText("正在加载...");
			onLoadMoreListener.onLoadMore();
		}
	}

	/**
	 * Depth-first search that returns the first RecyclerView or AbsListView, the view itself
	 * included.
	 */
	private static View findList(View view) {
		if (view instanceof RecyclerView || view instanceof AbsListView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void attachFooter(View list) {
		footer = new TextView(getContext());
		// 12dp of vertical padding, converted to px by the screen density.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(0, pad, 0, pad);
		footer.setGravity(Gravity.CENTER);
		footer.setText("加载更多");
		// RecyclerView params are the default; AbsListView lists get their own params type below.
		footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		if (list instanceof RecyclerView) {
			final RecyclerView recyclerView = (RecyclerView) list;
			// The footer is added only through a RecyclerAdapterWithHF, so that adapter must be
			// set before load-more is enabled.
			if (recyclerView.getAdapter() instanceof RecyclerAdapterWithHF) {
				((RecyclerAdapterWithHF) recyclerView.getAdapter()).addFooter(footer);
			}
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView view, int newState) {
					// The end counts as reached when scrolling stops and the list cannot scroll
					// further down.
					if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
						loadMore();
					}
				}
			});
		} else if (list instanceof AbsListView) {
			footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (list instanceof ListView) {
				((ListView) list).addFooterView(footer);
			} else if (list instanceof GridViewWithHeaderAndFooter) {
				((GridViewWithHeaderAndFooter) list).addFooterView(footer);
			}
			((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Idle with the last position visible means the end; getCount includes the
					// footer, so 20 items plus a footer give count 21 and last position 20.
					if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
						loadMore();
					}
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
				}
			});
		}
	}
}
