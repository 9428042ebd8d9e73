/*
 * Inflates one view per page from layoutResId, binds it by passing that page's item to
 * convertView, and adds it to the pager; destroyItem removes it again. The page view itself is the
 * key object, so isViewFromObject compares by identity.
 */
package com.dordatec.mellera.v3.ui.view.gallery2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pager adapter over a list: page n shows item n modulo the list size, each page
 * inflated from one layout and bound by convertView.
 */
public abstract class QuickPagerAdapter<T> extends PagerAdapter {
	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data;

	public QuickPagerAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.data = data;
	}

	protected abstract void convertView(BaseAdapterHelper helper, T item);

	public T getItem(int position) {
		// Position 7 in a list of 3 gives item 1.
		return data.get(position % data.size());
	}

	@Override
	public int getCount() {
		// An empty list gives 0 pages, so the pager requests no page at all.
		return data.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
		convertView(new BaseAdapterHelper(view), getItem(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
