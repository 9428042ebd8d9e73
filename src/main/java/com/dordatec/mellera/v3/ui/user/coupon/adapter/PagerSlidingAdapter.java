/*
 * Supplies a fixed list of fragments to a ViewPager, one page per fragment in list order, with
 * page titles read from a separately set array by the same index.
 */
package com.dordatec.mellera.v3.ui.user.coupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordatec.mellera.v3.ui.fragment.BaseFragment;

import java.util.List;

public class PagerSlidingAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments;
	private String[] titles;

	/**
	 * Must be set before any title is requested, with an entry for each fragment index.
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public PagerSlidingAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
