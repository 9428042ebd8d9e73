/*
 * Serves a fixed list of fragments to a pager, one page per list entry. The page count is the list
 * size and position n returns the nth fragment, so the list order sets the page order.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AttendancePageAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public AttendancePageAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public int getCount() {
		return this.fragments.size();
	}

	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}
}
