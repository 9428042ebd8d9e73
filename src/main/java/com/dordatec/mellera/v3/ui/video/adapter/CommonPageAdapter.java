/*
 * Feeds a ViewPager a fixed list of fragments, taking both the page count and each page straight
 * from the list given to the constructor. That list must be non-null.
 */
package com.dordatec.mellera.v3.ui.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dordatec.mellera.v3.ui.fragment.BaseFragment;

import java.util.List;

public class CommonPageAdapter extends FragmentPagerAdapter{

	private List<BaseFragment> fragments;
	
	public CommonPageAdapter(FragmentManager fm, List<BaseFragment> tabFragments){
		super(fm);
		fragments = tabFragments;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// Passes straight to FragmentPagerAdapter, which detaches the fragment so it can be
		// reattached later.
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
