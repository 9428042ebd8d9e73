/*
 * Puts full-width footer rows below a GridView's items by wrapping the adapter in FooterAdapter.
 * addFooterView wraps each view in a FrameLayout measured to the grid's inner width, then sets the
 * adapter again so the wrapper is rebuilt. setAdapter registers the wrapper's observer on the
 * inner adapter so that changes pass through. The wrapper pads the items to whole rows and gives
 * each footer a full row, whose first cell returns the footer and the rest empty views. onMeasure
 * refreshes the wrapper when the column count changes, because all these positions depend on it.
 */
package com.dordatec.mellera.v3.ui.view.cptr.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show footer views across the full width below its items: the last item row
 * is filled with empty cells and each footer takes a whole row of its own.
 */
public class GridViewWithHeaderAndFooter extends GridView {
	/**
	 * Each entry is the FrameLayout row around a footer, not the footer itself.
	 */
	private final List<View> footers = new ArrayList<View>();
	/**
	 * The adapter the caller set; the grid itself may hold wrapper instead.
	 */
	private ListAdapter inner;
	private FooterAdapter wrapper;
	/**
	 * The column count seen at the last measure, used to detect changes.
	 */
	private int columns;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addFooterView(View view) {
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Forces the row to the grid's width minus its padding, so a footer placed in one
				// cell spans every column.
				int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
						- GridViewWithHeaderAndFooter.this.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		row.addView(view);
		footers.add(row);
		// Setting the adapter again rebuilds the wrapper so the new footer shows; before any
		// adapter is set, the footer is picked up by the first setAdapter.
		if (inner != null) {
			setAdapter(inner);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null && inner != null) {
			// Detaches the old wrapper's observer so the replaced wrapper no longer follows the
			// inner adapter.
			inner.unregisterDataSetObserver(wrapper.observer);
		}
		inner = adapter;
		// With no footers or a null adapter, the grid gets the adapter directly.
		wrapper = footers.isEmpty() || adapter == null ? null : new FooterAdapter();
		if (wrapper != null) {
			adapter.registerDataSetObserver(wrapper.observer);
		}
		super.setAdapter(wrapper != null ? wrapper : adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The column count is settled only by measuring, so padding and footer positions are
		// recomputed whenever it changes.
		if (wrapper != null && getNumColumns() != columns) {
			columns = getNumColumns();
			wrapper.notifyDataSetChanged();
		}
	}

	private class FooterAdapter extends BaseAdapter {
		/**
		 * Forwards the inner adapter's change and invalidation events to the grid.
		 */
		final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		private int cols() {
			// Never below 1, so the divisions below cannot divide by zero.
			return Math.max(1, getNumColumns());
		}

		/** Items plus the empty cells that fill their last row. */
		private int paddedCount() {
			// Rounds up to whole rows: 7 items in 3 columns give 9 positions.
			return (inner.getCount() + cols() - 1) / cols() * cols();
		}

		@Override
		public int getCount() {
			// Each footer takes a full row: 7 items, 3 columns and 1 footer give 9 + 3 = 12.
			return paddedCount() + footers.size() * cols();
		}

		@Override
		public Object getItem(int position) {
			return position < inner.getCount() ? inner.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < inner.getCount() ? inner.getItemId(position) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Padding and footer cells are marked as ignored, so the grid does not recycle them as
			// item views.
			return position < inner.getCount() ? inner.getItemViewType(position) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because padding and footer cells are not clickable.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < inner.getCount() && inner.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < inner.getCount()) {
				return inner.getView(position, convertView, parent);
			}
			// footer counts positions after the padded rows: with 7 items in 3 columns, position 9
			// gives 0, the first footer row.
			int footer = position - paddedCount();
			// Only the first cell of a footer row shows the footer; the other cells fall through
			// to empty views.
			if (footer >= 0 && footer % cols() == 0) {
				View row = footers.get(footer / cols());
				// A view can have only one parent, so the row is detached from any other one
				// first.
				if (row.getParent() instanceof ViewGroup && row.getParent() != parent) {
					((ViewGroup) row.getParent()).removeView(row);
				}
				return row;
			}
			// An empty cell is as tall as the cell on its left: the grid puts the next row under a row's last cell.
			return new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					ViewGroup grid = (ViewGroup) getParent();
					int i = grid.indexOfChild(this);
					// The first child on screen has no left neighbour and gets height 0.
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), i > 0 ? grid.getChildAt(i - 1).getMeasuredHeight() : 0);
				}
			};
		}
	}
}
