/*
 * Hosts two tabs, an activity fragment and an exchange fragment, in a ViewPager with a tab strip
 * inside a ScrollableLayout, and shows the user's score plus links to the exchange rules and
 * exchange records. onCreate calls initView, which builds the fragments, opens the tab given by
 * the "tabIndex" extra and tells the scrollable layout which fragment's view scrolls; each page
 * change updates that container and the activity fragment's stopped flag. A static messageReceiver
 * is installed when none exists and cleared in onDestroy; it parses '#'-separated push messages
 * and animates a banner notice. onResume fetches the current score from the server each time.
 */
package com.dordatec.mellera.v3.ui.score;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollableLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class ScoreMallTabActivity extends BaseActivity{

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ScrollableLayout scrollableLayout;

    private List<ScrollAbleFragment> fragments = new ArrayList<ScrollAbleFragment>();
    private TextView feedbackRecordView;
    private View exchangeRecordLayout;
    private TextView myScoreView;
    private ScoreMallExchangeFragment exchangeFragment;
    private ScoreMallActivityFragment activityFragment;
    private TextView awardsTextView;
    private View airplaneLayout;

    /**
     * Public and static; initView sets it only while it is null and onDestroy resets it to null.
     */
    public static OnMessageReceiver messageReceiver;

    public static interface OnMessageReceiver {
        void onMessageReceived(String content);
    }

    /**
     * 取出字段
     * @param index 第几个
     */
    private String getMessageField(String message,int index){
        if(!TextUtils.isEmpty(message)){
            String[] split = message.split("#");
            if(split.length>index){
                return split[index];
            }
        }
        return null;
    }

    private void initView() {
        initViews();
        setTitleText("积分商城");
        setProgressVisible(true);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        feedbackRecordView=(TextView) findViewById(R.id.feedback_record);
        myScoreView=(TextView) findViewById(R.id.my_score);
        awardsTextView =(TextView) findViewById(R.id.awards_text);

        airplaneLayout=findViewById(R.id.airplane_layout);
        exchangeRecordLayout=findViewById(R.id.exchange_record_layout);
        tabStrip.setIndicatorColorResource(R.color.color_main_color);
        tabStrip.setSelectedTextColorResource(R.color.common_black_text);
        tabStrip.setTextSize(DensityUtil.dip2px(getCurrentActivity(), 15));
        tabStrip.setTextColor(getResources().getColor(R.color.common_gray_text));

        activityFragment = new ScoreMallActivityFragment();
        exchangeFragment=new ScoreMallExchangeFragment();
        // The activity's progressBar is handed to the activity fragment before the pager creates
        // it.
        activityFragment.progressBar=progressBar;
        // Insertion order fixes the tab positions: 0 is the activity fragment and 1 the exchange
        // fragment, matching titles and the position==1 check below.
        fragments.add(activityFragment);
        fragments.add(exchangeFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // For example, tabIndex 1 opens the exchange tab; 2 or more is ignored and the pager stays
        // on the first tab.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        if(tabIndex < fragments.size()) {
            tabStrip.setCurrentTab(tabIndex);
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(tabIndex));
            viewPager.setCurrentItem(tabIndex);
        }

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));
                // stopped is true while the exchange tab is selected and false on the activity
                // tab.
                activityFragment.stopped=position==1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        feedbackRecordView.setVisibility(View.VISIBLE);
        feedbackRecordView.setText("兑换规则");
        feedbackRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), ScoreExchangeRuleActivity.class);
                startActivity(intent);
            }
        });
        exchangeRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderMainActivity.start(getCurrentActivity(),1);
                // Opening the order records also sets the activity fragment's stopped flag.
                activityFragment.stopped=true;
            }
        });
        myScoreView.setText(UserInfo.getCurrentUser().getScore()+"");

        // The callback checks that the current activity still exists and is not finishing before
        // it touches any views.
        if(messageReceiver == null) {
            messageReceiver = new OnMessageReceiver() {
                @Override
                public void onMessageReceived(String content) {
                    if(getCurrentActivity()!=null&&!getCurrentActivity().isFinishing()) {
                        DebugLog.logInfo("json","推送的消息返回 = "+content);
                        String eventType=getMessageField(content, 2);
                        String mobilePhone=getMessageField(content, 3);
                        String message=getMessageField(content, 4);
                        // The notice is shown only when field 2 differs from the current account;
                        // masked field 3 is wrapped in red HTML and placed in front of field 4.
                        if(!UserInfo.getCurrentUser().getAccount().equals(eventType)){
                            message="<font color='red'>" + AppCommonUtil.maskString(mobilePhone)+"</font>"+message;
                            showAwardNotice(message);
                        }
                    }
                }
            };
        }
    }

    /**
     * Renders the HTML text, then animates airplaneLayout: it slides in from the right screen edge
     * to 0 over 2000 ms with overshoot, and then out to minus the screen width over 500 ms.
     */
    private void showAwardNotice(String message) {
        awardsTextView.setText(Html.fromHtml(message));
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(airplaneLayout, "translationX", DeviceUtils.getScreenWidth(getCurrentActivity()), 0f);
        oa1.setDuration(2000);
        oa1.setInterpolator(new AnticipateOvershootInterpolator());

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(airplaneLayout, "translationX", 0f, -DeviceUtils.getScreenWidth(getCurrentActivity()));
        oa2.setStartDelay(2000);
        oa2.setDuration(500);
        oa2.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        // after(2000) adds a 2000 ms wait before oa1; oa2 runs only after oa1 ends, and its own
        // 2000 ms start delay keeps the banner still before it slides out.
        set.play(oa1).before(oa2).after(2000);
        set.start();
        // The listener is added after start() but still sees oa1 begin because of the set's
        // initial delay; the layout is never hidden afterwards and simply stays off-screen to the
        // left.
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                airplaneLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_mall_tab_activity);
        initView();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are looked up by position, so their order must match the order of fragments.
         */
        public final String[] titles = { "活动区","兑换区" };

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
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up score changes made in screens opened from here, such
        // as the records page.
        refreshScore();
    }
    /**
     * onSuccess shows the score from UserInfo.getCurrentUser() rather than parsing responseInfo,
     * and a failure leaves the displayed score unchanged.
     */
    public void refreshScore(){
        AppRequestManager.getInstance(getCurrentActivity()).getCurrentScore(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(myScoreView!=null){
                    myScoreView.setText(String.valueOf(UserInfo.getCurrentUser().getScore()));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing it lets the next instance of this activity install its own receiver in
        // initView.
        messageReceiver = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent then returns the new intent, but tabIndex is read only in initView during
        // onCreate, so a new extra does not switch tabs by itself.
        setIntent(intent);
    }
}
