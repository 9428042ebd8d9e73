/*
 * Hosts two ranking pages, points ranking and growth-value ranking, in a ViewPager run by the
 * child fragment manager. Tapping a tab label or swiping to a page both switch the tab strip
 * background: home_score_rank1 for page 0 and home_score_rank2 for page 1. The pages are only
 * built when the user's home modules include "rank" and the fragment is not hidden.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RankTabFragment extends BaseFragment {

  private ViewPager viewPager;
  private TextView scoreTab;
  private TextView growValueTab;
  private View tabLayout;
  /**
   * The order of this list fixes the page indexes: 0 is the points ranking and 1 is the
   * growth-value ranking.
   */
  private List<Fragment> fragments;

  private void initViews() {
    if (!isHidden()) {
      fragments = new ArrayList<>();
      viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
      scoreTab = (TextView) rootView.findViewById(R.id.rank_score_tab);
      growValueTab = (TextView) rootView.findViewById(R.id.grow_value_tab);
      tabLayout = rootView.findViewById(R.id.rank_tab_layout);

      ScoreRankFragment scoreRankFragment = new ScoreRankFragment();
      GrowValueFragment growValueFragment = new GrowValueFragment();
      fragments.add(scoreRankFragment);
      fragments.add(growValueFragment);

      // Child fragment manager, so the nested pages belong to this fragment rather than to the
      // activity.
      viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
      scoreTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          tabLayout.setBackgroundResource(R.drawable.home_score_rank1);
          viewPager.setCurrentItem(0);
        }
      });

      growValueTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          tabLayout.setBackgroundResource(R.drawable.home_score_rank2);
          viewPager.setCurrentItem(1);
        }
      });

      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
          // Keeps the tab background in step with swipes as well as with the tab clicks above.
          tabLayout.setBackgroundResource(i == 0 ? R.drawable.home_score_rank1
                  : R.drawable.home_score_rank2);
          viewPager.setCurrentItem(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
      });
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.main_fragment_rank_tab_layout, null);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without the "rank" module the pager is left without an adapter and no tab gets a listener.
    if (UserInfo.getCurrentUser().hasHomeModule("rank")) {
      initViews();
    }
  }


  /**
   * Draws its pages and count from the outer fragments list. Its two titles line up with the two
   * pages by index.
   */
  public class MyPagerAdapter extends FragmentPagerAdapter {
    public final String[] titles = {"积分排行榜", "成长值排行榜"};

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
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
}
