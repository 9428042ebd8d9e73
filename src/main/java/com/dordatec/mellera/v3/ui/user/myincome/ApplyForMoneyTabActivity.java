/*
 * Hosts the WeChat and Alipay withdrawal forms as pages of a ViewPager under a tab strip with
 * custom icon tabs. initViews adds both fragments to the shared list before building the adapter,
 * because the adapter sizes its overlay array from that list when it is constructed. Selecting a
 * page hides that tab's overlay, shows the others and updates the pay-mode label. onActivityResult
 * closes this screen with RESULT_OK when the success screen returns code 0, and forwards every
 * other code to both fragments.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:申请提现tab页面
 */
public class ApplyForMoneyTabActivity extends BaseActivity {
    private MyPagerAdapter pagerAdapter;
    private ApplyForWechatFragment wechatFragment;
    private ApplyForAlipayFragment alipayFragment;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TextView payModeView;

    public static final int TAB_WECHAT = 0;
    public static final int TAB_ALIPAY = 1;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public class MyPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ViewTabProvider {
        /**
         * Indexed by page position, matching TAB_WECHAT 0, TAB_ALIPAY 1 and the order of the
         * fragment list.
         */
        private final String[] titles = {"微信", "支付宝"};
        private final int[] icons = {R.drawable.my_income_wechat_icon, R.drawable.my_income_alipay_icon};
        /**
         * Sized once at construction, so the fragment list must already hold both pages or the
         * array is too short for getTabView.
         */
        private View[] overlayViews = new View[fragments.size()];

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

        @Override
        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.my_income_apply_for_money_tab_item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            // Records each tab's overlay so onPageSelected can toggle it. Only the WeChat tab
            // starts uncovered, matching the initial page 0.
            overlayViews[position] = view.findViewById(R.id.simple_overlay);
            title.setText(titles[position]);
            icon.setBackgroundResource(icons[position]);
            if (position == TAB_WECHAT) {
                overlayViews[position].setVisibility(View.GONE);
            }
            return view;
        }
    }

    protected void initViews() {
        super.initViews();
        setTitleText("申请提现");
        payModeView = (TextView) findViewById(R.id.pay_mode);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip.setIndicatorColorResource(R.color.color_main_color);
        tabStrip.setVisibility(View.VISIBLE);
        tabStrip.setDividerColor(0x00000000); // 透明

        wechatFragment = new ApplyForWechatFragment();
        alipayFragment = new ApplyForAlipayFragment();
        fragments.add(wechatFragment);
        fragments.add(alipayFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on getTabView having filled every slot. The selected tab's overlay is
                // hidden and every other one is shown.
                for (int i = 0; i < pagerAdapter.overlayViews.length; ++i) {
                    View overlay = pagerAdapter.overlayViews[i];
                    if (position == i) {
                        overlay.setVisibility(View.GONE);
                    } else {
                        overlay.setVisibility(View.VISIBLE);
                    }
                }
                if (position == TAB_WECHAT) {
                    payModeView.setText("提现方式：微信");
                } else {
                    payModeView.setText("提现方式：支付宝");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 comes from the success screen started by the Alipay fragment, and RESULT_OK
        // passes the result upward and closes this screen.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            // Forwarded to both fragments, so each must ignore codes it did not start; the Alipay
            // fragment acts only on 3 and 4.
            for (int i = 0; i < fragments.size(); ++i) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income_apply_for_money_tab_layout);
        initViews();
    }
}
