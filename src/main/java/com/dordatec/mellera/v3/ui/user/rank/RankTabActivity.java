/*
 * Hosts two ranking tabs in a ViewPager driven by a PagerSlidingTabStrip, with the score ranking
 * first and the growth value ranking second. The fragments list is what MyPagerAdapter serves as
 * pages, and its order must match the titles array. Both fragments receive the activity's
 * progressBar before they are shown, and the intent's "index" extra picks the opening tab.
 */
package com.dordatec.mellera.v3.ui.user.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RankTabActivity extends BaseActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private MyPagerAdapter pagerAdapter;
    /**
     * Tab shown first: 0 opens the score tab and 1 opens the growth value tab.
     */
    private int startIndex = 0;

    private void initTabs() {
        startIndex = getIntent().getIntExtra("index", 0);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // 定制当前的Tab样式
        tabStrip.setIndicatorColorResource(R.color.color_main_color);
        tabStrip.setTextSize(DensityUtil.dip2px(getCurrentActivity(), 16));
        tabStrip.setTextColor(Color.BLACK);
        tabStrip.setSelectedTextColor(Color.BLACK);
        // Cleared so that a repeated call does not add a second pair of fragments. The adapter
        // reads the list live, so filling it after constructing the adapter works as long as this
        // happens before setAdapter.
        fragments.clear();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        ScoreRankFragment scorefragment = new ScoreRankFragment();
        GrowValueFragment growFragment = new GrowValueFragment();
        scorefragment.progressBar = progressBar;
        growFragment.progressBar = progressBar;
        fragments.add(scorefragment);
        fragments.add(growFragment);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.person_center_rank_tab_activity);
        initViews();
        setProgressVisible(false);
        setTitleText("排行榜");
        initTabs();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by position, so there must be one title for each entry in fragments.
         */
        private final String[] titles = {"积分榜", "成长值榜"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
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

}
