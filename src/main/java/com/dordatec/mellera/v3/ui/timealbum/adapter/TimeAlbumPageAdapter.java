/*
 * Serves a fixed, caller-owned list of fragments to a ViewPager, using the list's position and
 * size directly; the caller must keep positions stable while the pager uses it.
 */
package com.dordatec.mellera.v3.ui.timealbum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TimeAlbumPageAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragments;

	public TimeAlbumPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
