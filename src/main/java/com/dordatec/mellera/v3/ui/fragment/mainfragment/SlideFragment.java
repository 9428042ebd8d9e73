/*
 * Shows the home page banner carousel of slides loaded from the server. onViewCreated finds the
 * views, sizes the banner from the screen width and requests slides, and onResume also starts
 * auto-scroll and requests them again, so a first display sends two requests. A successful
 * response refills the shared slides list, installs a new ViewPagerAdapter over that list, sets
 * the title and indicator, and starts auto-scroll when there is more than one slide. Selecting a
 * page updates the title, and tapping a page opens an article or a notice depending on the slide's
 * type. Auto-scroll stops in onStop and onDestroy, and analytics page tracking runs in onResume
 * and onPause when enabled.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.Slide;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.information.ArticlelActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;
import com.dordatec.mellera.v3.ui.view.autoscrollviewpager.AutoScrollViewPager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页轮播图
 */
public class SlideFragment extends BaseFragment {

    /**
     * Shared by the success callback, the page-change listener and each ViewPagerAdapter, which
     * keeps a reference to this same list.
     */
    private List<Slide> slides = new ArrayList<>();

    /**
     * CLEAR_TOP with SINGLE_TOP means that if ArticlelActivity is already in the task, the
     * activities above it are finished and the existing instance receives the intent through
     * onNewIntent instead of a new instance starting.
     */
    private void openArticle(long articleId) {
        Intent intent = new Intent(getActivity(), ArticlelActivity.class);
        intent.putExtra("article_id", articleId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void initView() {
        setupViews();
    }


    private AutoScrollViewPager viewPager;
    private CirclePageIndicator indicator;
    private TextView titleView3;

    /**
     * viewpager展示图片区域
     */
    private RelativeLayout slideLayout;

    /**
     * Uses the same flag pair as openArticle, here targeting NoticeDetailActivity with the linked
     * id as article_id.
     */
    private void openNotice(long articleId) {
        //跳转到通知界面
        Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
        intent.putExtra("article_id", articleId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void setupViews() {
        slideLayout = (RelativeLayout) rootView.findViewById(R.id.slide_layout);
        viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.banner_pager);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.banner_indicator);
        titleView3 = (TextView) rootView.findViewById(R.id.banner_title);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes the shared slides list by the pager position, which matches only because
                // the adapter was built over this same list.
                Slide slide = slides.get(position);
                titleView3.setText(slide.getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //首页轮播区按照屏幕宽度的比例来设置控件高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision. For a 1080 px wide screen this
        // gives 1080 * 23 / 50 = 496 (496.8 truncated), so the banner's height is 46% of the
        // screen width.
        params.height = DeviceUtils.getScreenWidth(getActivity()) * 23 / 50;
        slideLayout.setLayoutParams(params);
    }


    private void startAutoScroll() {
        // With zero or one slide there is nothing to rotate, so auto-scroll is not started.
        // Otherwise pages cycle every 4000 ms.
        if (slides.size() > 1) {
            viewPager.setCycle(true);
            viewPager.startAutoScroll();
            viewPager.setInterval(4 * 1000);
        }
    }

    private void stopAutoScroll() {
        // viewPager is assigned only in setupViews, so stopping is skipped if the views were never
        // set up.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * 请求轮播图片数据
     */
    public void requestSlides() {
        String url = UrlUtil.buildUrl("app/homePage/newInfoList");
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                AppRequestManager.buildParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        DebugLog.logInfo("json", "首页幻灯片httpException" + error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugLog.logInfo("json", "首页幻灯片返回值" + responseInfo.result);
                        // If the fragment is no longer attached, the rest would use a null
                        // activity for adapter sizing and image URLs, so the response is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (Tools.isResultOk(responseInfo.result)) {
                            JSONArray jsonArray = Tools.getResultArray(responseInfo.result);
                            // Clearing and refilling the same list instance also updates the list
                            // the current adapter and page listener read.
                            slides.clear();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.optJSONObject(index);
                                Slide slide = new Slide().parseJson(object);
                                slides.add(slide);
                            }

                            // A fresh adapter is set on each response, so the pager rebuilds its
                            // pages from the new data.
                            viewPager.setAdapter(new ViewPagerAdapter(slides));
                            if (slides.size() > 0) {
                                titleView3.setText(slides.get(0).getTitle());
                            } else {
                                // An empty result clears the title rather than leaving the
                                // previous one.
                                titleView3.setText(null);
                            }
                            // The indicator is bound and shown only when there are at least two
                            // pages, and is hidden otherwise.
                            if (slides.size() > 1) {
                                indicator.setViewPager(viewPager);
                                indicator.setVisibility(View.VISIBLE);
                            } else {
                                indicator.setVisibility(View.GONE);
                            }
                            // Runs after slides is filled because startAutoScroll checks its size.
                            // The call in onResume on the first load sees an empty list and does
                            // nothing.
                            startAutoScroll();
                        }
                    }
                });
    }


    /**
     * Creates one ImageView per page in instantiateItem and removes and releases it in
     * destroyItem. The view itself serves as the page's key object.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        DisplayImageOptions imageOptions;
        /**
         * A single params object is shared by every page's ImageView. Its height uses the same
         * 23/50 width ratio as the banner.
         */
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        List<Slide> slides;

        public ViewPagerAdapter(List<Slide> slides) {
            layoutParams.height = DeviceUtils.getScreenWidth(getActivity()) * 23 / 50;
            imageOptions = ImageLoderConfigUtils.getDefaultDisplayOptions();
            this.slides = slides;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem returned for this position.
            ImageView imageView = (ImageView) object;
            container.removeView((View) object);
            ImageUtils.releaseView(imageView);
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(getActivity());
            final Slide slide = slides.get(position);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), slide.getUrl()), iv, imageOptions);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type of 0 opens an article, and any other value opens a notice. Both pass
                    // the slide's linkId.
                    if (slide.getType() == 0) {
                        openArticle(slide.getLinkId());
                    } else {
                        openNotice(slide.getLinkId());
                    }
                }
            });
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the view itself as the key object.
            return view == object;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.main_fragment_slide_layout, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        stopAutoScroll();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page "首页" only when analytics are enabled, pairing with the start
        // call in onResume.
        if (Constants.analyticsEnabled)
            MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.analyticsEnabled)
            MobclickAgent.onPageStart("首页");
        // Restarts auto-scroll that onStop halted, then refreshes the slides from the server.
        startAutoScroll();
        requestSlides();

    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        requestSlides();
    }


}
