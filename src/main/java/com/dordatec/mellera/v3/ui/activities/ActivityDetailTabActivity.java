/*
 * Shows one activity's detail screen: a header with its status, title, dates, picture, intro and
 * label, above three tabs held in a ViewPager inside a ScrollableLayout that can be pulled to
 * refresh. onCreate finds the views, then loadActivityDetail posts the activity id and, on success
 * or failure, calls setupPages to build the tabs, so the tabs exist only once activityInfo is
 * non-null. The fragments list is shared by the pager adapter, the tab listener, the
 * pull-to-refresh handler and onActivityResult. While the screen is between onResume and onStop, a
 * once-a-minute time tick counts the remaining time down and redraws the status text.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.Activities;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.RedCircleManager;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrHandler;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollableLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 使用tab切换的活动详情
 *
 */
public class ActivityDetailTabActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ActivityDetailProductListFragment productListFragment;
    private ScrollViewFragment detailFragment;
    private ActivityDetailRecommendFragment recommendFragment;
    private ActivityDetailAwardsFragment awardsFragment;
    /**
     * Holds the tab fragments in page order: index 0 detail, 1 all products, 2 either recommend or
     * awards; rebuilt by each setupPages call.
     */
    private List<ScrollAbleFragment> fragments = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;
    private ScrollableLayout scrollableLayout;
    private View messageLayout;
    private TextView messageCountText;
    private ImageView myProductButton;
    private PtrClassicFrameLayout ptrFrameLayout;
    private DisplayImageOptions displayOptions;
    private TextView statusText;
    private TextView attentionNumText;
    private TextView dateText;
    private TextView showTypeText;
    private TextView labelText;
    private ImageView photoImage;
    private TextView introText;
    private TextView joinButton;
    private TextView titleText;
    public View bottomLayout;
    /**
     * Null until the detail request returns; after that it is never null again, since both
     * callbacks fall back to an empty Activities.
     */
    private Activities activityInfo;
    /**
     * Read once from the launching intent's "activityId" extra; an empty value stops
     * loadActivityDetail from sending any request.
     */
    private String activityId;
    private ActivityAttentionPopWindow attentionPopWindow;
    private View attentionLayout;
    public TextView pageNumText;

    /**
     * Serves the pages straight from the activity's fragments list, so the page count follows
     * whatever setupPages put there.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array reference is final but its entries are not; setupPages overwrites index 2 to
         * match which third fragment it chose.
         */
        public final String[] titles = {"活动详情", "全部作品", "作品推荐"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Three titles for the three fragments; position 2 reads the title set in setupPages.
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return fragments.get(position);

        }

    }

    /**
     * Builds the three tabs for the given activity: when getLeftTime() is above zero the third tab
     * is recommendations, otherwise awarded works. All four fragments are created and given the
     * same arguments, although only three go into the list. The pager opens on tab 1, the product
     * list, and each fragment's request callback closes the pull-to-refresh header whether its
     * request fails or succeeds.
     */
    private void setupPages(final Activities act) {
        // Clearing first keeps the list at exactly three entries if this runs again.
        fragments.clear();
        detailFragment = new ScrollViewFragment();
        productListFragment = new ActivityDetailProductListFragment();
        recommendFragment = new ActivityDetailRecommendFragment();
        awardsFragment = new ActivityDetailAwardsFragment();

        fragments.add(detailFragment);
        fragments.add(productListFragment);
        // A running activity (left time 120, say) gets the recommend tab; one with 0 or less gets
        // the awards tab.
        if (act.getLeftTime() > 0) {
            fragments.add(recommendFragment);
        } else {
            fragments.add(awardsFragment);
        }

        // One bundle is shared by every fragment; each reads the activity from the "activity" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity", act);

        productListFragment.setArguments(bundle);
        detailFragment.setArguments(bundle);
        recommendFragment.setArguments(bundle);
        awardsFragment.setArguments(bundle);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // Same test as above, so the title at position 2 always names the fragment actually placed
        // there.
        if (act.getLeftTime() > 0) {
            pagerAdapter.titles[2] = "热门推荐";
        } else {
            pagerAdapter.titles[2] = "获奖作品";
        }

        viewPager.setAdapter(pagerAdapter);
        // Opening on the product list rather than the detail tab, so the tab strip and the scroll
        // container below must be pointed at index 1 too.
        viewPager.setCurrentItem(1);

        tabStrip.setViewPager(viewPager);
        tabStrip.setCurrentTab(1);

        // Tells the ScrollableLayout which inner list to watch, so the header collapses and
        // expands with the product list's scrolling.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(1));
        // Without these callbacks the pull-to-refresh header would stay open after a refresh
        // started by onRefreshBegin.
        productListFragment.setRequestCallBack(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ptrFrameLayout.refreshComplete();
            }
        });

        recommendFragment.setRequestCallBack(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ptrFrameLayout.refreshComplete();
            }
        });

        awardsFragment.setCallBack(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Finds the tab, pager, message, my-product, join and page-number views and wires their
     * listeners, then sets up the pull-to-refresh frame. The listeners only read activityInfo,
     * scrollableLayout and the fragments once they fire, which is after setupPages has run.
     */
    private void initView() {
        activityId = getIntent().getStringExtra("activityId");

        // Display options for the header picture, using the default big image as the placeholder
        // and scaling it exactly to the view.
        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);
        attentionPopWindow = new ActivityAttentionPopWindow(getCurrentActivity());

        attentionLayout = findViewById(R.id.attention_layout);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        messageLayout = findViewById(R.id.my_message_layout);
        messageCountText = (TextView) findViewById(R.id.my_activiy_message_count);
        myProductButton = (ImageView) findViewById(R.id.my_product_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        joinButton = (TextView) findViewById(R.id.i_want_to_join);
        pageNumText = (TextView) findViewById(R.id.page_num_text);

        tabStrip.setIndicatorColor(Color.parseColor("#FA5074"));
        tabStrip.setSelectedTextColorResource(R.color.red_FA5074);
        tabStrip.setTextSize(DensityUtil.sp2px(getCurrentActivity(), 14));
        tabStrip.setTextColor(getResources().getColor(R.color.gray_normal));

        // On every tab change it moves the ScrollableLayout to the new fragment and sets the page
        // label and the bottom join bar for that tab.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));

                // Tab 0 reloads the detail content; the join bar shows only for a running activity
                // whose getHasRight() is 1, for example left time 300 with right 1, and is hidden
                // otherwise.
                if (position == 0) {
                    pageNumText.setVisibility(View.GONE);
                    detailFragment.loadData();

                    if (activityInfo.getLeftTime() <= 0) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(activityInfo.getHasRight() == 1 ? View.VISIBLE : View.GONE);
                    }
                } else if (position == 1) {
                    // The page label makes sense only when there is more than one page, so a
                    // single page of products hides it.
                    pageNumText.setVisibility(productListFragment.getPageCount() > 1 ? View.VISIBLE : View.GONE);

                    if (activityInfo.getLeftTime() <= 0) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(activityInfo.getHasRight() == 1 ? View.VISIBLE : View.GONE);
                    }
                } else {

                    // The recommend and awards tabs never show the page label or the join bar.
                    pageNumText.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
        attentionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attentionPopWindow.showAsDropDown(attentionLayout, 0, 0);
            }
        });
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opening the message screen hides the unread badge at once and stores the current
                // time with RedCircleManager; refreshUnreadCount in onResume later sets the badge
                // again from the server.
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), MsgActivityTabActivity.class);
                getCurrentActivity().startActivity(intent);
                messageCountText.setVisibility(View.GONE);
                RedCircleManager.getInstance().saveCurrentTime(getCurrentActivity());
            }
        });

        myProductButton.setVisibility(View.VISIBLE);
        myProductButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button does nothing until the detail has loaded. The user id is sent as a
                // string and "from" is 2; request code 0 brings a reload of the list through
                // onActivityResult.
                if (activityInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getCurrentActivity(), MyProductActivity.class);
                    intent.putExtra("activityId", activityInfo.getActivityId());
                    intent.putExtra("userId", UserInfo.getCurrentUser().getUserId() + "");
                    intent.putExtra("userType", UserInfo.getCurrentUser().getUserType());
                    intent.putExtra("from", 2);
                    getCurrentActivity().startActivityForResult(intent, 0);
                }
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("activityId", activityInfo.getActivityId());
                // Picks the publish screen by activity type: 0 opens the picture screen, 1 the
                // video screen with "from" 0, and any other value the text screen.
                if (activityInfo.getType() == 0) {
                    intent.setClass(getCurrentActivity(), PublishPictureActivity.class);
                } else if (1 == activityInfo.getType()) {
                    intent.putExtra("from", 0);
                    intent.setClass(getCurrentActivity(), PublishActVideoActivity.class);
                } else {
                    intent.setClass(getCurrentActivity(), PublishActWordActivity.class);
                }

                getCurrentActivity().startActivityForResult(intent, 0);
            }
        });

        pageNumText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The picker gets the list's current page and the total, so it can show, for
                // example, page 3 of 10.
                intent.putExtra("pageIndex", productListFragment.getPageIndex());
                intent.putExtra("pageTotal", productListFragment.getPageCount());
                intent.setClass(getCurrentActivity(), ActivityDetailPageNumActivity.class);
                // Request code 1 marks the page picker, 0 the publish and my-product screens and
                // 2 the recommend purchase; onActivityResult branches on these codes.
                getCurrentActivity().startActivityForResult(intent, 1);
            }
        });

        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // A pull can start only while the ScrollableLayout is scrolled to the top, so pulling down
        // inside a scrolled list scrolls it instead of refreshing.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return scrollableLayout.isAtTop() ? true : false;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // On the product tab a page index of 2 or more is decremented before loading; for
                // example index 3 becomes 2, while index 1 stays 1.
                if (viewPager.getCurrentItem() == 1) {
                    if (productListFragment.pageIndex >= 2) {
                        productListFragment.pageIndex--;
                    }
                    productListFragment.loadProducts(0);
                } else if (viewPager.getCurrentItem() == 2) {
                    // Checking the list tells which third fragment setupPages chose; either one is
                    // reset to its first page and reloaded.
                    if (fragments.contains(recommendFragment)) {
                        recommendFragment.currentPage = 1;
                        recommendFragment.loadRecommendList();
                    } else {
                        awardsFragment.page = 1;
                        awardsFragment.loadProducts();
                    }
                } else {
                    // The detail tab has nothing to reload here, so the header is closed straight
                    // away.
                    ptrFrameLayout.refreshComplete();
                }
            }
        });

        // Tuning for the pull gesture and for how fast the header closes, in milliseconds. Because
        // the header is kept during refresh, it closes only when refreshComplete is called.
        ptrFrameLayout.setResistance(1.7f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(300);
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);

    }

    /**
     * Fills the header views from the loaded activity, and does nothing for null. It needs
     * findTextViews to have run first, which onCreate ensures before the request is sent.
     */
    private void bindActivityData(Activities data) {

        if (data != null) {
            // An activity with no time left gets the grey countdown background and no join bar.
            // The time tick receiver changes this background later but leaves the join bar as it
            // is.
            if (data.getLeftTime() <= 0) {
                statusText.setBackgroundResource(R.drawable.mellera_activity_count_time_grey);
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(data.getHasRight() == 1 ? View.VISIBLE : View.GONE);
                statusText.setBackgroundResource(R.drawable.mellera_activity_count_time);
            }

            // Same type mapping as the join button: 0 photo, 1 video, anything else text.
            if (data.getType() == 0) {
                showTypeText.setText(R.string.show_photo);
            } else if (1 == data.getType()) {
                showTypeText.setText(R.string.show_video);
            } else {
                showTypeText.setText(R.string.show_word);
            }

            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), data.getPicture()), photoImage, displayOptions);

            statusText.setText(data.buildCountdownText(getCurrentActivity()), TextView.BufferType.SPANNABLE);

            titleText.setText(data.getTitle());

            attentionNumText.setText(String.valueOf(data.getAttentionNumText()));
            dateText.setText(data.getStartTimeText() + "----" + data.getEndTimeText());
            showTypeText.setVisibility(View.VISIBLE);
            // The intro is cut to a summary of 50 by getResumeSummary, and the high max-lines
            // value keeps the TextView from cutting it further.
            introText.setText(data.getResumeSummary(50));
            introText.setMaxLines(500);

            introText.setVisibility(View.VISIBLE);
            introText.setTextColor(getResources().getColor(R.color.gray_normal));

            // An empty or null label hides the label view instead of leaving an empty one.
            if (!TextUtils.isEmpty(data.getLabel())) {
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(data.getLabel());
            } else {
                labelText.setVisibility(View.GONE);
            }

            // Uses the field rather than the parameter; in the one call shown they are the same
            // object.
            attentionPopWindow.setActivities(activityInfo);
        }
    }

    /**
     * Looks up the header views that bindActivityData and the time tick receiver write to.
     */
    private void findTextViews() {
        statusText = (TextView) findViewById(R.id.activities_status);
        attentionNumText = (TextView) findViewById(R.id.attention_num);
        titleText = (TextView) findViewById(R.id.activities_title);
        dateText = (TextView) findViewById(R.id.date);
        showTypeText = (TextView) findViewById(R.id.show_photo);
        labelText = (TextView) findViewById(R.id.spring_travel);
        photoImage = (ImageView) findViewById(R.id.photo);
        introText = (TextView) findViewById(R.id.intro);
    }

    /**
     * Posts the stored activity id to the detail endpoint and builds the tabs when the answer
     * arrives. With an empty id only a toast is shown, and no request or tab setup happens.
     */
    private void loadActivityDetail() {

        if (TextUtils.isEmpty(activityId)) {
            showToast("服务器参数错误");
        } else {
            String url = UrlUtil.buildUrl("app/action/getActivityDetail");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("activityId", activityId);

            HttpUtils httpUtils = new HttpUtils();
            // A cache size of 0 keeps xUtils from serving a cached reply, so every opening fetches
            // fresh detail.
            httpUtils.configHttpCacheSize(0);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    showProgressLayout(View.GONE);

                    // On a failed request the tabs are still built, from an empty Activities when
                    // nothing was loaded before.
                    if (activityInfo == null) {
                        activityInfo = new Activities();
                    }
                    setupPages(activityInfo);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugLog.logInfo("json", responseInfo.result);
                    showProgressLayout(View.GONE);

                    // Only an OK result replaces activityInfo and fills the header; otherwise the
                    // server's fail message is shown and any earlier activityInfo is kept.
                    if (Tools.isResultOk(responseInfo.result)) {
                        JSONObject resultObject = Tools.getResultObject(responseInfo.result);
                        activityInfo = Activities.fromJson(resultObject);
                        bindActivityData(activityInfo);

                        attentionPopWindow.setActivities(activityInfo);
                    } else {
                        showToast(Tools.getFailInfo(responseInfo.result));
                    }

                    // Reached on both branches, so setupPages never gets null.
                    if (activityInfo == null) {
                        activityInfo = new Activities();
                    }
                    setupPages(activityInfo);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's initViews runs before the title is set and before initView;
        // findTextViews follows initView, and the progress layout stays visible until a request
        // callback hides it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mellera_activity_detail_tab_activity);
        initViews();
        setTitleText("朵儿活动");
        initView();
        findTextViews();
        showProgressLayout(View.VISIBLE);

        loadActivityDetail();
        ShareUtils.init(getCurrentActivity());
    }

    @Override
    public void onDestroy() {
        // Any exception from freeing memory is printed and swallowed so that super.onDestroy still
        // runs.
        try {
            /** 释放内存资源 */
            System.gc();
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the badge catches up after returning from the message
        // screen.
        refreshUnreadCount();
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered in code, hence
        // the registration here; onStop unregisters it.
        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
        getCurrentActivity().registerReceiver(timeTickReceiver, timeTickFilter);
        // 在这里进行定制监听计时刷新
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        getCurrentActivity().unregisterReceiver(timeTickReceiver);
        super.onStop();
    }

    /**
     * Asks RedCircleManager for the unread message count and shows it on the badge. Above 999 the
     * badge shows "N": 1200 gives "N", 5 gives "5", and 0 or a failed request hides the badge.
     */
    public void refreshUnreadCount() {

        // 获取未读消息数量
        RedCircleManager.getInstance().fetchUnReadNum(getCurrentActivity(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                messageCountText.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int unReadCount = RedCircleManager.getInstance().getUnReadNum();
                if (unReadCount > 0) {
                    if (unReadCount > 999) {
                        messageCountText.setText("N");
                    } else {
                        messageCountText.setText(String.valueOf(unReadCount));
                    }
                    messageCountText.setVisibility(View.VISIBLE);
                } else {
                    messageCountText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Description: 设置底部页码文字
     */
    public void setPageNumText(int page, int count) {
        // Does nothing until pageNumText has been found in initView.
        if (pageNumText != null) {
            // Formats the label as page over total, for example 3 and 10 give "3/10".
            pageNumText.setText(page + "/" + count);
        }
    }

    /**
     * description:设置当前翻页控件的可见性
     */
    public void setPageNumVisibility(int visibility) {
        // The change applies only while the product tab is selected, so a caller cannot show the
        // page label over the other tabs.
        if (pageNumText != null && viewPager != null && viewPager.getCurrentItem() == 1) {
            pageNumText.setVisibility(visibility);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 0 (publish screens answer RESULT_OK, MyProductActivity 1): the list reloads from
        // page 1, and result 1 tells an opening MyProductActivity to reload too. Code 1 (page
        // picker): the list reloads at the returned pageIndex. Code 2 is the recommend fragment's.
        if (requestCode == 0) {
            // For code 0 the activity also sets its own result to 1 and reloads the product list
            // from page 1, if the list exists.
            if (resultCode == RESULT_OK || resultCode == 1) {
                setResult(1);
                if (productListFragment != null) {
                    productListFragment.pageIndex = 1;
                    productListFragment.loadProducts(ActivityDetailProductListFragment.MODE_RELOAD);
                }
            }
        } else if (requestCode == 1) {
            // 从页码选择页返回
            if (resultCode == RESULT_OK) {
                if (productListFragment != null && data != null) {
                    // If the picker's reply has no "pageIndex" extra, the list falls back to page
                    // 1.
                    productListFragment.pageIndex = data.getIntExtra("pageIndex", 1);
                    productListFragment.loadProducts(ActivityDetailProductListFragment.MODE_RELOAD);
                }
            }
        }

        // Every fragment in the list gets the result as well, including the codes handled above,
        // so each can react to replies meant for it.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // Passed to ShareUtils last so that share login results are handled for any request code.
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }

    /**
     * Each minute, takes 60 from the left time and redraws the status text and its background. The
     * left time is clamped at 0: 150 becomes 90, then 30, then 0 because 30 is not above 60, and
     * it stays at 0 after that.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // 检查活动状态
                if (activityInfo != null) {
                    if (activityInfo.getLeftTime() > 60) {
                        activityInfo.setLeftTime(activityInfo.getLeftTime() - 60);
                    } else {
                        activityInfo.setLeftTime(0);
                    }

                    // Skips the redraw while the status view or the current activity is not
                    // available; the countdown value itself is still lowered.
                    if (statusText != null && getCurrentActivity() != null) {
                        if (activityInfo.getLeftTime() <= 0) {
                            statusText.setBackgroundResource(R.drawable.mellera_activity_count_time_grey);
                        } else {
                            statusText.setBackgroundResource(R.drawable.mellera_activity_count_time);
                        }

                        statusText.setText(activityInfo.buildCountdownText(getCurrentActivity()));
                    }
                }
            }
        }
    };

}
