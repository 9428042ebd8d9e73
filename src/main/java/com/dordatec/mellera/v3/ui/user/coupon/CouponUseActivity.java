/*
 * Lets the user pick a coupon for a purchase from two pager tabs, usable and unusable coupons, and
 * hands the choice back to the caller. Callers launch it with start, which passes the order type,
 * amount and currently selected coupon id and waits for a result under request code 5. onCreate
 * reads those extras, then runs initTabs, showInstructions and setupPager in that order, since
 * each uses fields the previous one set. updateTabCount refreshes the counts in the tab titles,
 * and returnResult returns the chosen coupon and closes the screen.
 */
package com.dordatec.mellera.v3.ui.user.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.coupon.adapter.PagerSlidingAdapter;
import com.dordatec.mellera.v3.ui.user.coupon.fragment.CouponUseFragment;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponUseActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private String tabTitles[];
    private PagerSlidingAdapter pagerAdapter;
    private TextView instructionView;

    /**
     * Must run after initTabs, which assigns instructionView; the click opens the usage
     * instructions page in WebViewActivity.
     */
    private void showInstructions() {
        instructionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(getCurrentActivity(),
                        "优惠券使用说明",
                        "http://static.coupons.example/html/coupon_instruction.html");
            }
        });
    }

    public static void start(Activity activity, int type, double amount, String couponId) {
        Intent intent = new Intent(activity, CouponUseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("amount", amount);
        intent.putExtra("couponId", couponId);

        // If an instance is already in the task, the activities above it are closed and that
        // instance receives the intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivityForResult(intent, 5);
    }


    private void initTabs() {
        adjustHeadHeight();
        initViews();
        setTitleText("使用优惠券");

        instructionView = (TextView) findViewById(R.id.common_background_tv);
        instructionView.setText("使用说明");
        instructionView.setVisibility(View.VISIBLE);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip.setIndicatorColorResource(R.color.color_main_color);
        // dip2px converts 16dp to pixels so the tab text keeps the same physical size across
        // screen densities.
        tabStrip.setTextSize(DensityUtil.dip2px(getCurrentActivity(), 16.0F));
        tabStrip.setTextColorResource(R.color.common_black_text);
        tabStrip.setSelectedTextColorResource(R.color.common_black_text);
    }


    private int couponType;
    private String couponId;
    private double couponAmount;
    private int startIndex = 0;

    private void setupPager() {
        fragments = new ArrayList<BaseFragment>();
        // Both titles start with a count of 0; updateTabCount later rewrites them in this same
        // array.
        tabTitles = new String[]{"可用优惠券(0)", "不可用优惠券(0)"};
        pagerAdapter = new PagerSlidingAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);

        CouponUseFragment fragment1 = new CouponUseFragment();
        CouponUseFragment fragment2 = new CouponUseFragment();

        // Tab index 0 gets coupon type 0 plus the caller's couponId through
        // setSelectedDescription; index 1 gets type 1 and an empty selection. These indexes match
        // the ones updateTabCount uses.
        fragment1.setCouponType(0);
        fragment1.setType(couponType);
        fragment1.setAmount(couponAmount);
        fragment1.setSelectedDescription(couponId);

        fragment2.setCouponType(1);
        fragment2.setType(couponType);
        fragment2.setAmount(couponAmount);
        fragment2.setSelectedDescription("");


        fragments.add(fragment1);
        fragments.add(fragment2);


        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // startIndex comes from the "index" extra, which start does not put, so launches through
        // start open on the first tab.
        viewPager.setCurrentItem(startIndex);
    }


    /**
     * Index 0 rewrites the first title and any other index the second; for example
     * updateTabCount(0, 3) sets the first tab's count to 3. The array is passed to the adapter
     * again and the strip told to redraw so the new text shows.
     */
    public void updateTabCount(int index, int count) {
        if (index == 0) {
            tabTitles[0] = "可用优惠券(" + count + ")";
        } else {
            tabTitles[1] = "不可用优惠券(" + count + ")";
        }

        pagerAdapter.setTitles(tabTitles);
        tabStrip.notifyDataSetChanged();
    }

    /**
     * Returns RESULT_OK with couponId, couponPrice and couponCondition and finishes; when launched
     * through start, the caller receives them in onActivityResult under request code 5.
     */
    public void returnResult(String id, double price, double condition) {
        Intent intent = new Intent();
        intent.putExtra("couponId", id);
        intent.putExtra("couponPrice", price);
        intent.putExtra("couponCondition", condition);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_rank_tab_activity);


        // Missing numeric extras fall back to 0, and couponId is null when absent.
        startIndex = getIntent().getIntExtra("index", 0);
        couponId = getIntent().getStringExtra("couponId");
        couponType = getIntent().getIntExtra("type", 0);
        couponAmount = getIntent().getDoubleExtra("amount", 0);

        initTabs();
        showInstructions();
        setupPager();
    }
}
