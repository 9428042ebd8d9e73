/*
 * Wraps a ListAdapter and lays its items out in horizontal LinearLayout rows. Changes in the
 * wrapped adapter reach this adapter through a registered observer. Cells after the last item hold
 * empty Space views, so every column keeps the same width.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** Shows a grid in a list: each row holds `columns` items of the wrapped adapter, `spacing` px apart. */
public class MultiItemRowListAdapter extends BaseAdapter {
	private final Context context;
	private final ListAdapter adapter;
	private final int columns;
	private final int spacing;

	public MultiItemRowListAdapter(Context context, ListAdapter adapter, int columns, int spacing) {
		this.context = context;
		this.adapter = adapter;
		this.columns = columns;
		this.spacing = spacing;
		// Forwarding keeps the row count in step with the wrapped adapter.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public int getCount() {
		// Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows, and 0 items give 0.
		return (adapter.getCount() + columns - 1) / columns;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index, not an item of the wrapped adapter.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
		// Left and top padding plus each cell's right margin put spacing between all cells and the
		// edges.
		row.setPadding(spacing, spacing, 0, 0);
		for (int i = 0; i < columns; i++) {
			// Row 2 with 3 columns covers indexes 6, 7 and 8.
			int index = position * columns + i;
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			// A recycled Space is never handed to the wrapped adapter as its convertView.
			View cell = index < adapter.getCount() ? adapter.getView(index, old instanceof Space ? null : old, row) : null;
			// A Space already in that column is kept rather than swapped for a new one.
			if (cell == null) cell = old instanceof Space ? old : new Space(context);
			// Width 0 with weight 1 splits the row evenly among the columns.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			lp.rightMargin = spacing;
			if (cell != old) {
				// The old child is replaced at the same index, so the column order holds.
				if (old != null) row.removeViewAt(i);
				row.addView(cell, i, lp);
			} else {
				cell.setLayoutParams(lp);
			}
		}
		return row;
	}

	/** Fills the cells after the last item of the last row. */
	private static class Space extends View {
		Space(Context context) {
			super(context);
		}
	}
}
