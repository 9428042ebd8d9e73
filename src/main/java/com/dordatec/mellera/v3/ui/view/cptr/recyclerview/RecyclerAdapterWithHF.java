/*
 * Presents headers, then the wrapped adapter's items, then footers to a RecyclerView as one list.
 * Each header and footer gets its own negative view type that encodes its index, so
 * onCreateViewHolder can find the view again; every other type goes to the wrapped adapter.
 * Positions are shifted by the header count both ways: changes from the wrapped adapter are passed
 * on shifted down, and bind and click positions are shifted back. Adding a header or footer
 * refreshes the whole list.
 */
package com.dordatec.mellera.v3.ui.view.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header rows before and footer rows after its items. Changes
 * the wrapped adapter reports are passed on shifted by the headers; item clicks report the
 * wrapped adapter's position.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Header i gets type -1000 - i and footer i gets -2000 - i, so the wrapped adapter's own types
	 * must stay out of those ranges.
	 */
	private static final int TYPE_HEADER = -1000, TYPE_FOOTER = -2000;

	public interface OnItemClickListener {
		void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
	}

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	private OnItemClickListener onItemClickListener;

	@SuppressWarnings("unchecked")
	public RecyclerAdapterWithHF(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
		// The unchecked cast lets holders of any subtype be passed to the wrapped adapter's
		// methods.
		this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int start, int count) {
				// Shifted by the header count: with 2 headers, inner item 0 is at position 2.
				notifyItemRangeChanged(start + headers.size(), count);
			}

			@Override
			public void onItemRangeInserted(int start, int count) {
				notifyItemRangeInserted(start + headers.size(), count);
			}

			@Override
			public void onItemRangeRemoved(int start, int count) {
				notifyItemRangeRemoved(start + headers.size(), count);
			}

			@Override
			public void onItemRangeMoved(int from, int to, int count) {
				// Moves are passed on as a full refresh.
				notifyDataSetChanged();
			}
		});
	}

	public void addHeader(View view) {
		headers.add(view);
		notifyDataSetChanged();
	}

	public void addFooter(View view) {
		footers.add(view);
		notifyDataSetChanged();
	}

	public boolean isHeader(int position) {
		return position < headers.size();
	}

	public boolean isFooter(int position) {
		// True from the first position after the last inner item.
		return position >= headers.size() + adapter.getItemCount();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return headers.size() + adapter.getItemCount() + footers.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			return TYPE_HEADER - position;
		}
		if (isFooter(position)) {
			// With 2 headers and 5 items, position 8 is footer 1, with type -2001.
			return TYPE_FOOTER - (position - headers.size() - adapter.getItemCount());
		}
		return adapter.getItemViewType(position - headers.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View fixed = null;
		// Types at or below -2000 are footers and -1999 to -1000 are headers; all others belong to
		// the wrapped adapter.
		if (viewType <= TYPE_FOOTER) {
			fixed = footers.get(TYPE_FOOTER - viewType);
		} else if (viewType <= TYPE_HEADER) {
			fixed = headers.get(TYPE_HEADER - viewType);
		}
		if (fixed == null) {
			return adapter.onCreateViewHolder(parent, viewType);
		}
		// Each header or footer view becomes the itemView of an empty holder, so its type always
		// yields the same view.
		return new RecyclerView.ViewHolder(fixed) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Header and footer views are shown as they are, with no binding.
		if (isHeader(position) || isFooter(position)) {
			return;
		}
		adapter.onBindViewHolder(holder, position - headers.size());
		if (onItemClickListener != null) {
			// A new listener is set on every bind, replacing the one left on the recycled view.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time because it may have changed since
					// binding.
					int adapterPosition = holder.getAdapterPosition();
					if (adapterPosition != RecyclerView.NO_POSITION) {
						onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, holder, adapterPosition - headers.size());
					}
				}
			});
		}
	}
}
