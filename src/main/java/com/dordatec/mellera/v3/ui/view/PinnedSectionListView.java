/*
 * Keeps the nearest section row above the first visible row drawn over the top of the list,
 * rebuilt from the adapter, and lets the next section row push it up. updatePinned runs on every
 * dispatchDraw, and dispatchTouchEvent uses its result to turn taps on the stuck row into item
 * clicks. Pinning works only with a PinnedSectionListAdapter.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * XListView whose section rows (view types the adapter calls pinned) stick to the top while their
 * section scrolls under them; the next section row pushes the stuck one up. A tap on the stuck row
 * clicks that row.
 */
public class PinnedSectionListView extends XListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * null when the adapter is not a PinnedSectionListAdapter; nothing is pinned then.
	 */
	private PinnedSectionListAdapter pinnedAdapter;
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedOffset;
	private boolean shadowVisible = true;
	private boolean showItem = true;
	private boolean pinnedTouched;
	private GradientDrawable shadow;

	/**
	 * Any data change drops the cached stuck row so the next draw rebuilds it from the adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			pinnedPosition = -1;
			pinnedView = null;
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x40000000, 0x00000000});
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	/** With false no section row is stuck at the top. */
	public void setIsShowItem(boolean show) {
		showItem = show;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, and the cache is cleared before
		// the list takes the new adapter.
		if (pinnedAdapter != null) {
			pinnedAdapter.unregisterDataSetObserver(observer);
		}
		pinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
		if (pinnedAdapter != null) {
			pinnedAdapter.registerDataSetObserver(observer);
		}
		observer.onChanged();
		super.setAdapter(adapter);
	}

	private boolean isPinned(int position) {
		return pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(position));
	}

	/** Finds the section row to stick for the current scroll, builds it and works out its offset. */
	private void updatePinned() {
		// Adapter positions leave out the header views; a header at the top gives a negative value
		// and nothing is pinned.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		int count = pinnedAdapter == null ? 0 : pinnedAdapter.getCount();
		int section = -1;
		// Scans backwards from the first visible row to the nearest pinned row, capped at the last
		// adapter item.
		for (int i = Math.min(first, count - 1); i >= 0 && first >= 0; i--) {
			if (isPinned(i)) {
				section = i;
				break;
			}
		}
		if (section < 0 || !showItem) {
			pinnedView = null;
			pinnedPosition = -1;
			return;
		}
		// The adapter builds the stuck row only when its section changes, with no recycled view,
		// then lays it out once at the list's inner width.
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = pinnedAdapter.getView(section, null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		pinnedOffset = 0;
		int height = pinnedView.getMeasuredHeight();
		// Finds the next visible section row; if its top is above the stuck row's bottom, the
		// stuck row moves up by the overlap. With height 40 and a next top of 25, the offset is
		// -15.
		for (int i = 1; i < getChildCount(); i++) {
			int position = getFirstVisiblePosition() + i - getHeaderViewsCount();
			if (position > section && position < count && isPinned(position)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < height) {
					pinnedOffset = top - height;
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the stuck row and its shadow lie on top of them.
		super.dispatchDraw(canvas);
		updatePinned();
		if (pinnedView == null) {
			return;
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
		pinnedView.draw(canvas);
		if (shadowVisible) {
			int h = pinnedView.getMeasuredHeight();
			// The shadow is an 8dp gradient just below the stuck row.
			shadow.setBounds(0, h, pinnedView.getWidth(), h + (int) (8 * getResources().getDisplayMetrics().density));
			shadow.draw(canvas);
		}
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The hit test uses the same offset as the drawing, so a row pushed partly off the top
		// only takes touches on its visible part.
		boolean inPinned = pinnedView != null && ev.getY() >= getPaddingTop() + pinnedOffset
				&& ev.getY() < getPaddingTop() + pinnedOffset + pinnedView.getMeasuredHeight();
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Whether the stuck row owns the gesture is decided once, on the down event.
			pinnedTouched = inPinned;
		}
		if (!pinnedTouched) {
			return super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP && inPinned) {
			// Header views are added back to turn the adapter position into a list position,
			// matching what the list's own item clicks report.
			int position = pinnedPosition + getHeaderViewsCount();
			performItemClick(pinnedView, position, getItemIdAtPosition(position));
		}
		// The gesture ends on up or cancel, or on a move outside the stuck row, where it is handed
		// back to the list.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_MOVE && !inPinned) {
			pinnedTouched = false;
			if (action == MotionEvent.ACTION_MOVE) {
				// The finger left the stuck row: hand the gesture to the list from here.
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
				return super.dispatchTouchEvent(ev);
			}
		}
		return true;
	}
}
