/*
 * Drives a ViewPager of emoji pages from a list of emoji lists. Each page is an inflated layout
 * holding a GridView, backed by a new EmojiGridAdapter for that page's list, and a GuideBottomView
 * page indicator. instantiateItem adds the page view to the pager and returns that same view as
 * the key, destroyItem removes it, and isViewFromObject matches the two by identity. No pager
 * state is saved or restored.
 */
package com.dordatec.mellera.v3.ui.emoji.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.view.GuideBottomView;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter {

	private Context context;
	private List<List<ChatEmoji>> emojiPages;
	private OnEmojiSelectedListener listener;

	public FacePagerAdapter(Context context, List<List<ChatEmoji>> emojiPages,
			OnEmojiSelectedListener listener) {
		this.context = context;
		this.emojiPages = emojiPages;
		this.listener = listener;

	}

	/**
	 * The key object is the page view itself, so removing it from the container detaches the page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return emojiPages.size();
	}

	@Override
	public Object instantiateItem(View View, int position) {
		 View view = LayoutInflater
		 .from(context).inflate(R.layout.emoji_gridview, null);
		 GuideBottomView bottomView = (GuideBottomView)view.findViewById(R.id.buttomView);
		 // The indicator appears only when there are several pages; it is given the page total and
		 // this page's index with a radius of 6.
		 if(getCount() > 1){
			 bottomView.setCount(emojiPages.size());
			 bottomView.setIndex(position);
			 bottomView.setRadius(6);
			 bottomView.setVisibility(View.VISIBLE);
		 }else{
			 bottomView.setVisibility(View.GONE);
		 }
		GridView gridView = (GridView) view.findViewById(R.id.emoji_view);
		// Every instantiation builds a fresh grid adapter, and all pages share the same selection
		// listener.
		EmojiGridAdapter gridviewAdapter = new EmojiGridAdapter(context,
				emojiPages.get(position), listener);
		gridView.setAdapter(gridviewAdapter);
		((ViewPager) View).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means there is nothing to save, and restoreState above ignores whatever
		// it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
