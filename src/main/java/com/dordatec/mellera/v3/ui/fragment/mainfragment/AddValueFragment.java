/*
 * Shows a home-screen grid of eight value-added services in two rows of four, each row with its
 * own collapsible introduction panel, triangle pointer and watch-detail link. onViewCreated runs
 * initViews and then loadAddValueService, but only when the current user has the addvalue home
 * module; the callbacks touch the views that initViews looks up, so that order matters. The JSON
 * result is kept in serviceInfo, which picks a colour or grey icon for each service and supplies
 * the introduction text and up to three images for whichever service is tapped. A tap moves that
 * row's triangle, tints its panel, swaps which panel is open and records selectedIndex, which the
 * shared openDetail handler reads to decide what to launch.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceDetailActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OrderAlbumIntroductionActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页增值服务模块，服务开通状态与介绍均来自网络数据。
 */
public class AddValueFragment extends BaseFragment {

    /**
     * Starts at 150, which expandFirstIntro converts as dp, but computeIntroHeight overwrites it
     * with a pixel height; animateHeight always animates between 0 and this value. Because it is
     * static, every instance of this fragment shares it.
     */
    private static int introHeight = 150;
    private View onlineVideoLayout;
    private View hourAlbumLayout;
    private View customAlbumLayout;
    private View doorControlLayout;
    private View moreExpectLayout;
    private View schoolUserLayout;
    private View melleraVipLayout;
    private View scoreMallLayout;
    private View introLayout;//介绍界面
    private TextView tipsView;//介绍文本
    private ImageView onlineVideoImg, hourAlbumImg, customAlbumImg, doorControlImg, moreExpectImg, melleraVipImg, scoreMallImg, schoolUserImg;
    private View secondIntroLayout;
    private TextView secondTipsView;
    public ScrollView scrollView;
    private LinearLayout imgLayout;
    private LinearLayout secondImgLayout;
    private TextView watchDetailView;
    private TextView secondWatchDetailView;
    private ImageView triangle;
    private ImageView secondTriangle;
    /**
     * Null until the service request succeeds; showIntroduction and isServiceOpen treat null as no
     * data, so the defaults are shown and every icon is grey.
     */
    private JSONObject serviceInfo;
    private DisplayImageOptions imageOptions;
    /**
     * Opaque ARGB colours (alpha 0xff), one per service. initViews stores each one as the tag of
     * its item layout, and the item's click passes it to the intro panel's background animation.
     */
    private int onlineVideoColor = 0xffd0f7fa, hourAlbumColor = 0xfffcd2d2, customAlbumColor = 0xffd2d5fc,
            doorControlColor = 0xfffcd4df, schoolUserColor = 0xfffcd2d2, vipColor = 0xffe4f9ce, scoreMallColor = 0xffd0f0fa,
            moreExpectColor = 0xfffdebd3;
    /**
     * Index 0 to 3 for the first row and 4 to 7 for the second, in the order the click listeners
     * are set up; openDetail acts only on 0, 1, 2 and 6.
     */
    private int selectedIndex = 0;


    /**
     * Must run before loadAddValueService, since both network callbacks use the views, layouts and
     * imageOptions looked up here.
     */
    private void initViews() {
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
        onlineVideoLayout = rootView.findViewById(R.id.online_video_layout);
        hourAlbumLayout = rootView.findViewById(R.id.hour_ablum_layout);
        customAlbumLayout = rootView.findViewById(R.id.custom_album_layout);
        doorControlLayout = rootView.findViewById(R.id.door_control_layout);
        schoolUserLayout = rootView.findViewById(R.id.school_user_layout);
        melleraVipLayout = rootView.findViewById(R.id.mellera_vip_layout);
        scoreMallLayout = rootView.findViewById(R.id.score_mall_layout);
        moreExpectLayout = rootView.findViewById(R.id.more_expect_layout);
        triangle = (ImageView) rootView.findViewById(R.id.add_value_triangle);
        secondTriangle = (ImageView) rootView.findViewById(R.id.add_value_triangle1);
        introLayout = rootView.findViewById(R.id.add_value_intro_layout);
        secondIntroLayout = rootView.findViewById(R.id.add_value_intro_layout1);

        onlineVideoImg = (ImageView) rootView.findViewById(R.id.online_video_img);
        hourAlbumImg = (ImageView) rootView.findViewById(R.id.hour_album_img);
        customAlbumImg = (ImageView) rootView.findViewById(R.id.custom_album_img);
        doorControlImg = (ImageView) rootView.findViewById(R.id.door_control_img);
        schoolUserImg = (ImageView) rootView.findViewById(R.id.school_user_img);
        melleraVipImg = (ImageView) rootView.findViewById(R.id.mellera_vip_img);
        scoreMallImg = (ImageView) rootView.findViewById(R.id.score_mall_img);
        moreExpectImg = (ImageView) rootView.findViewById(R.id.more_expect_img);

        tipsView = (TextView) rootView.findViewById(R.id.tips);
        secondTipsView = (TextView) rootView.findViewById(R.id.tips1);
        watchDetailView = (TextView) rootView.findViewById(R.id.watch_detail);
        secondWatchDetailView = (TextView) rootView.findViewById(R.id.watch_detail1);
        imgLayout = (LinearLayout) rootView.findViewById(R.id.img_layout);
        secondImgLayout = (LinearLayout) rootView.findViewById(R.id.img_layout1);

        // The tag is read back in animateBackgroundColor as the starting colour, so every item
        // layout needs an Integer tag before it can be tapped.
        onlineVideoLayout.setTag(onlineVideoColor);
        hourAlbumLayout.setTag(hourAlbumColor);
        customAlbumLayout.setTag(customAlbumColor);
        doorControlLayout.setTag(doorControlColor);
        schoolUserLayout.setTag(schoolUserColor);
        melleraVipLayout.setTag(vipColor);
        scoreMallLayout.setTag(scoreMallColor);
        moreExpectLayout.setTag(moreExpectColor);

        // The triangles are positioned on each pre-draw pass, so their final width is known when
        // the margin is computed.
        centerTriangle(triangle);
        centerTriangle(secondTriangle);

        // Sizes the first intro panel to fit one row of images plus its text before any tap can
        // expand or collapse it.
        computeIntroHeight();

        onlineVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u5728\u7ebf\u89c6\u9891");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                // Each first-row handler follows the same order: log the event when analytics is
                // on, move the pointer and open the panel, fill the intro, then record the index
                // for openDetail.
                selectFirstRow(view, onlineVideoColor);
                showIntroduction(0, "video", serviceInfo);
                selectedIndex = 0;
            }
        });
        hourAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u65f6\u5149\u76f8\u518c");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                selectFirstRow(view, hourAlbumColor);
                showIntroduction(0, "timeAlbum", serviceInfo);
                selectedIndex = 1;
                // Set after showIntroduction, so the link is always visible for this item; the
                // time-album key gets no visibility rule inside showIntroduction.
                watchDetailView.setVisibility(View.VISIBLE);
            }
        });
        customAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u5b9a\u5236\u76f8\u518c");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                selectFirstRow(view, customAlbumColor);
                showIntroduction(0, "customAlbum", serviceInfo);
                selectedIndex = 2;
            }
        });
        doorControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u95e8\u7981\u5b89\u5168");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                selectFirstRow(view, doorControlColor);
                showIntroduction(0, "guard", serviceInfo);
                selectedIndex = 3;
                // The door-control item never offers a detail link, and this runs last so nothing
                // set earlier can show it.
                watchDetailView.setVisibility(View.GONE);
            }
        });
        schoolUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u5728\u56ed\u7528\u6237");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                // Second-row items open the lower panel, which collapses the upper one, and pass
                // row 1 so the text and images go into the second intro area.
                selectSecondRow(view, schoolUserColor);
                showIntroduction(1, "inUser", serviceInfo);
                selectedIndex = 4;
                secondWatchDetailView.setVisibility(View.GONE);
            }
        });
        melleraVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u6735\u513fvip");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                selectSecondRow(view, vipColor);
                showIntroduction(1, "vip", serviceInfo);
                selectedIndex = 5;
                secondWatchDetailView.setVisibility(View.GONE);
            }
        });
        scoreMallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u79ef\u5206\u5546\u57ce");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                selectSecondRow(view, scoreMallColor);
                showIntroduction(1, "mall", serviceInfo);
                selectedIndex = 6;
                // The score mall is the only second-row item that keeps its detail link visible;
                // the others hide it after showIntroduction returns.
                secondWatchDetailView.setVisibility(View.VISIBLE);
            }
        });
        moreExpectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.analyticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "\u66f4\u591a\u671f\u5f85");
                    MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                }
                selectSecondRow(view, moreExpectColor);
                showIntroduction(1, "more", serviceInfo);
                selectedIndex = 7;
                secondWatchDetailView.setVisibility(View.GONE);
            }
        });
        // Both links share openDetail, which branches on selectedIndex rather than on which link
        // was tapped.
        watchDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail();
            }
        });
        secondWatchDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail();
            }
        });
    }

    /**
     * 无数据时显示三张默认图片，row 为 0 表示第一行介绍区，否则为第二行。
     */
    private void showDefaultImages(int row) {
        // Skipped when the fragment is detached, because the image sizes and new ImageViews need a
        // Context.
        if (getActivity() != null) {
            if (row == 0) {
                clearImages(imgLayout);
            } else {
                clearImages(secondImgLayout);
            }
            // Three images share the screen width minus 32 dp of spacing. For example, on a 1080
            // px screen where 32 dp comes to 96 px, each image is (1080 - 96) / 3 = 328 px wide
            // and 328 * 7 / 10 = 229 px tall.
            int imageWidth = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 32.0F)) / 3;
            // The -2 values are WRAP_CONTENT, replaced at once by the computed width and height.
            // This one params object is set on all three ImageViews.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.width = imageWidth;
            params.height = imageWidth * 7 / 10;
            for (int index = 0; index < 3; index++) {
                // From the second image on, an 8 dp left margin is set to space the images apart.
                if (index >= 1) {
                    params.leftMargin = DensityUtil.dip2px(getActivity(), 8.0F);
                }
                ImageView view = new ImageView(getActivity());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(params);
                view.setImageResource(R.drawable.common_logo);
                if (row == 0) {
                    imgLayout.addView(view);
                } else {
                    secondImgLayout.addView(view);
                }
            }
        }
    }

    /**
     * 显示指定服务的介绍文字与图片（最多三张）。
     */
    private void showIntroduction(int row, String key, JSONObject info) {
        // Every branch that lacks data (no response, no entry for the key, or an empty photoUrl
        // string) falls back to three logo images via showDefaultImages.
        if (getActivity() != null) {
            if (info == null) {
                showDefaultImages(row);
            } else {
                JSONObject service = info.optJSONObject(key);
                if (service == null) {
                    showDefaultImages(row);
                } else {
                    String photoUrls = service.optString("photoUrl");
                    if (TextUtils.isEmpty(photoUrls)) {
                        showDefaultImages(row);
                    } else {
                        // Old images are released and removed first, so repeated taps replace the
                        // images rather than appending to them.
                        if (row == 0) {
                            clearImages(imgLayout);
                        } else {
                            clearImages(secondImgLayout);
                        }
                        if (row == 0) {
                            tipsView.setText(service.optString("introduction"));
                        } else {
                            secondTipsView.setText(service.optString("introduction"));
                        }
                        // photoUrl is a comma-separated list. For example,
                        // "a.jpg,b.jpg,c.jpg,d.jpg" splits into four parts, but the loop stops at
                        // index 3, so only three images are shown.
                        String[] urls = photoUrls.split(",");
                        int imageWidth = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 32.0F)) / 3;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.width = imageWidth;
                        params.height = imageWidth * 7 / 10;
                        for (int index = 0; index < urls.length && index != 3; index++) {
                            if (index >= 1) {
                                params.leftMargin = DensityUtil.dip2px(getActivity(), 8.0F);
                            }
                            ImageView view = new ImageView(getActivity());
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setLayoutParams(params);
                            // Each path is resolved to a full URL by AppCommonUtil.getImageUrl and
                            // loaded asynchronously by the image loader, with the common logo as
                            // the placeholder set in imageOptions.
                            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), urls[index]), view, imageOptions);
                            if (row == 0) {
                                imgLayout.addView(view);
                            } else {
                                secondImgLayout.addView(view);
                            }
                        }
                        // Only two keys decide link visibility here. For video, a nonzero payMode
                        // shows the link; for customAlbum, any nonzero isOpen shows it. For other
                        // keys the caller sets visibility after this method returns.
                        if ("video".equals(key)) {
                            if (row == 0) {
                                watchDetailView.setVisibility(service.optInt("payMode") == 0 ? View.GONE : View.VISIBLE);
                            } else {
                                secondWatchDetailView.setVisibility(service.optInt("payMode") != 0 ? View.VISIBLE : View.GONE);
                            }
                        } else if ("customAlbum".equals(key)) {
                            if (row == 0) {
                                watchDetailView.setVisibility(service.optInt("isOpen") != 0 ? View.VISIBLE : View.GONE);
                            } else {
                                secondWatchDetailView.setVisibility(service.optInt("isOpen") != 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将三角指示器对齐到每行第一项（屏幕宽度的 1/8 处）。
     */
    private void centerTriangle(final View view) {
        // The listener stays registered and runs before every draw, so the margin follows later
        // size changes such as rotation.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredWidth = view.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Centres the triangle over the first of four equal columns. For example, on a
                // 1080 px screen with a 40 px triangle, 1080 / 8 - 40 / 2 = 135 - 20 = 115 px.
                int leftMargin = DeviceUtils.getScreenWidth(getActivity()) / 8 - measuredWidth / 2;
                // Set only on a change: a new LayoutParams asks for another layout pass, and so another pre-draw.
                if (layoutParams.leftMargin != leftMargin) {
                    layoutParams.leftMargin = leftMargin;
                    view.setLayoutParams(layoutParams);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Each child is cast to ImageView; only ImageViews are ever added to the two image layouts by
     * this class.
     */
    private void clearImages(LinearLayout layout) {
        int childCount = layout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Each child goes through ImageUtils.releaseView before the views are detached.
            ImageUtils.releaseView((ImageView) layout.getChildAt(index));
        }
        layout.removeAllViews();
    }

    /**
     * 根据开通状态切换各服务图标的彩色/灰色背景。
     */
    private void updateServiceIcons(JSONObject info) {
        // Each icon gets its coloured drawable when its service is open and its grey one
        // otherwise; with a null info, every icon is grey.
        onlineVideoImg.setBackgroundResource(isServiceOpen(info, "video") ? R.drawable.home_addvalue_video
                : R.drawable.home_addvalue_video_grey);
        hourAlbumImg.setBackgroundResource(isServiceOpen(info, "timeAlbum") ? R.drawable.home_addvalue_hour_album
                : R.drawable.home_addvalue_hour_album_grey);
        customAlbumImg.setBackgroundResource(isServiceOpen(info, "customAlbum") ? R.drawable.home_addvalue_custom_album
                : R.drawable.home_addvalue_custom_album_grey);
        doorControlImg.setBackgroundResource(isServiceOpen(info, "guard") ? R.drawable.home_addvalue_door_control
                : R.drawable.home_addvalue_door_control_grey);
        schoolUserImg.setBackgroundResource(isServiceOpen(info, "inUser") ? R.drawable.home_addvalue_school_user
                : R.drawable.home_addvalue_school_user_grey);
        melleraVipImg.setBackgroundResource(isServiceOpen(info, "vip") ? R.drawable.home_addvalue_mellera_vip
                : R.drawable.home_addvalue_mellera_vip_grey);
        scoreMallImg.setBackgroundResource(isServiceOpen(info, "mall") ? R.drawable.home_addvalue_score_mall
                : R.drawable.home_addvalue_score_mall_grey);
        moreExpectImg.setBackgroundResource(isServiceOpen(info, "more") ? R.drawable.home_addvalue_more_expect
                : R.drawable.home_addvalue_expect_grey);
    }

    /**
     * Only an isOpen value of exactly 1 counts as open. A missing key or service entry reads as 0
     * through optInt and optJSONObject, so it counts as closed.
     */
    private boolean isServiceOpen(JSONObject info, String key) {
        boolean open = false;
        if (info != null) {
            JSONObject service = info.optJSONObject(key);
            if (service != null && service.optInt("isOpen") == 1) {
                open = true;
            }
        }
        return open;
    }

    /**
     * Items 3, 4, 5 and 7 fall through to the default branch, so a tap on the detail link does
     * nothing for them. The online-video and custom-album screens receive a productId extra of 1
     * and 6.
     */
    private void openDetail() {
        Intent intent = new Intent();
        switch (selectedIndex) {
            case 0:
                {
                    if (Constants.analyticsEnabled) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "\u5728\u7ebf\u89c6\u9891\u8be6\u60c5");
                        MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                    }
                    intent.putExtra("productId", "1");
                    intent.setClass(getActivity(), MyCustomServiceDetailActivity.class);
                    // Uses getActivity() without a null check; this runs from a click on a visible
                    // view, when the fragment is attached.
                    getActivity().startActivity(intent);
                    break;
                }
            case 1:
                {
                    if (Constants.analyticsEnabled) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "\u65f6\u5149\u76f8\u518c\u8be6\u60c5");
                        MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                    }
                    intent.setClass(getActivity(), TimeAlbumActivity.class);
                    getActivity().startActivity(intent);
                    break;
                }
            case 2:
                {
                    if (Constants.analyticsEnabled) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "\u5b9a\u5236\u76f8\u518c\u8be6\u60c5");
                        MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                    }
                    intent.putExtra("productId", "6");
                    intent.setClass(getActivity(), OrderAlbumIntroductionActivity.class);
                    getActivity().startActivity(intent);
                    break;
                }
            case 6:
                {
                    if (Constants.analyticsEnabled) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "\u79ef\u5206\u5546\u57ce\u8be6\u60c5");
                        MobclickAgent.onEvent(getActivity(), "main_addvalue", map);
                    }
                    intent.setClass(getActivity(), ScoreMallTabActivity.class);
                    getActivity().startActivity(intent);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Moves the upper triangle to the tapped item, tints the upper panel with the item's colour
     * and, if the upper panel is collapsed, opens it while collapsing the lower one.
     */
    private void selectFirstRow(View view, int color) {
        moveTriangle(triangle, view);
        animateBackgroundColor(view, introLayout, color);
        expandFirstIntro();
    }

    private void loadAddValueService() {
        String url = UrlUtil.buildUrl("app/homePage/addValueService");
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils utils = new HttpUtils();
        // With the cache size set to 0, each call sends the request again rather than reusing a
        // cached response.
        utils.configHttpCacheSize(0);
        // The POST body carries whatever AppRequestManager.buildParams adds to an empty map.
        utils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                DebugLog.logInfo("json", "\u9996\u9875\u589e\u503c\u670d\u52a1httpException" + e);
                // On failure serviceInfo keeps its previous value, which is null on the first
                // load, so the first panel shows the default images.
                showIntroduction(0, "video", serviceInfo);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                DebugLog.logInfo("json", "\u9996\u9875\u589e\u503c\u670d\u52a1" + info.result);
                // The parsed result replaces the stored data before the icons and the first panel
                // are refreshed, so later taps read the new data.
                serviceInfo = Tools.getResultObject(info.result);
                updateServiceIcons(serviceInfo);
                // Selects online video as the initial item to match selectedIndex, which starts at
                // 0.
                selectFirstRow(onlineVideoLayout, onlineVideoColor);
                showIntroduction(0, "video", serviceInfo);
            }
        });
    }

    private void selectSecondRow(View view, int color) {
        moveTriangle(secondTriangle, view);
        animateBackgroundColor(view, secondIntroLayout, color);
        expandSecondIntro();
    }

    /**
     * The height check makes repeated taps within the upper row leave the panel open instead of
     * animating it again.
     */
    private void expandFirstIntro() {
        if (introLayout.getHeight() == 0) {
            animateHeight(introLayout, DensityUtil.dip2px(getActivity(), introHeight));
            animateHeight(secondIntroLayout, 0);
        }
    }

    /**
     * The mirror of expandFirstIntro: animates only when the lower panel is collapsed, then closes
     * the upper one and opens the lower one.
     */
    private void expandSecondIntro() {
        if (secondIntroLayout.getHeight() == 0) {
            animateHeight(introLayout, 0);
            animateHeight(secondIntroLayout, DensityUtil.px2dip(getActivity(), introHeight));
        }
    }

    private void computeIntroHeight() {
        if (getActivity() != null) {
            // Uses the same image size as showIntroduction, plus 68 dp for the text and link. For
            // example, with 229 px images and 68 dp coming to 204 px, introHeight = 229 + 204 =
            // 433.
            int imageWidth = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 32.0F)) / 3;
            int extraHeight = DensityUtil.dip2px(getActivity(), 68.0F);
            introHeight = imageWidth * 7 / 10 + extraHeight;
            // Only the upper panel is given the height; the lower one is sized later by
            // animateHeight.
            introLayout.getLayoutParams().height = introHeight;
        }
    }

    /**
     * target 为 0 时收起，否则展开到介绍区高度。
     */
    public void animateHeight(final View view, int target) {
        ValueAnimator animator;
        // The target only picks the direction: zero collapses from introHeight to 0, and any other
        // value expands from 0 to introHeight.
        if (target == 0) {
            animator = ValueAnimator.ofInt(introHeight, 0);
        } else {
            animator = ValueAnimator.ofInt(0, introHeight);
        }
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updated) {
                int intValue = (Integer) updated.getAnimatedValue();
                // Changes the height and requests a layout on every frame. The scroll view is
                // invalidated so that it redraws as its content grows or shrinks.
                view.getLayoutParams().height = intValue;
                view.requestLayout();
                scrollView.invalidate();
            }
        });
        animator.start();
    }

    public void moveTriangle(View view, View target) {
        // translationX is added to the left margin set in centerTriangle, so the pointer moves by
        // the tapped item's x position within its parent.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", target.getX());
        animator.setDuration(200L);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }

    public void animateBackgroundColor(View view, View target, int color) {
        // Starts from the colour in the tapped item's tag. ArgbEvaluator blends each colour
        // channel separately; without it the packed integers would be interpolated as plain
        // numbers and pass through unrelated colours.
        ValueAnimator animator = ObjectAnimator.ofInt(target, "backgroundColor",
                (Integer) view.getTag(), color);
        animator.setDuration(1000L);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflated without a parent view; the root view is kept in rootView for initViews to
        // search.
        rootView = inflater.inflate(R.layout.main_fragment_add_value_layout, null);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-view period started in onResume under the same page name.
        if (Constants.analyticsEnabled) {
            MobclickAgent.onPageEnd("\u9996\u9875\u589e\u503c\u6a21\u5757");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.analyticsEnabled) {
            MobclickAgent.onPageStart("\u9996\u9875\u589e\u503c\u6a21\u5757");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // When the user lacks the addvalue module, no views are looked up and no request is sent,
        // so the fields stay null and no listeners are attached.
        if (UserInfo.getCurrentUser().hasHomeModule("addvalue")) {
            initViews();
            loadAddValueService();
        }
    }
}
