/*
 * Message screen with two tabs paged by a ViewPager under a PagerSlidingTabStrip: a
 * MsgCommentFragment and a MsgZanFragment. onCreate sets the layout and title, then initTabs
 * builds the fragment list that the adapter reads for its count and items. The adapter's title
 * array must match that list in order and length. A back press first asks the comment fragment to
 * hide the keyboard.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MsgActivityTabActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private List<Fragment> fragments=new ArrayList<>();
    private MyPagerAdapter pagerAdapter;
    private void initTabs() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip.setIndicatorColorResource(R.color.color_main_color);
        tabStrip.setTextSize(DensityUtil.sp2px(getCurrentActivity(), 16.0F));
        tabStrip.setTextColor(Color.BLACK);
        tabStrip.setVisibility(View.VISIBLE);

        // Clearing keeps a repeated call from appending a second pair of fragments.
        fragments.clear();

        // Kept in a field so onBackPressed can reach it.
        commentFragment=new MsgCommentFragment();
        MsgZanFragment zanFragment=new MsgZanFragment();
        fragments.add(commentFragment);
        fragments.add(zanFragment);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }
    private MsgCommentFragment commentFragment;
    @Override
    public void onBackPressed() {
        // Stays null until initTabs has run.
        if(commentFragment!=null)
        {
            commentFragment.hideKeyboard();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_activity);
        initViews();
        setProgressVisible(false);
        setTitleText("回复我的");
        initTabs();
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = { "评论", "点赞" };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by the same position as fragments. Both have two entries, so index 0 is "评论"
            // for the comment fragment and 1 is "点赞" for MsgZanFragment.
            return titles[position];
        }

        @Override
        public int getCount() {
            // The tab count comes from the fragment list, not from titles, so adding a fragment
            // without a title would overrun the array.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

    }
}
