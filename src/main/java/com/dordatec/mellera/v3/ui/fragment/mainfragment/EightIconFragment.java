/*
 * Home-screen fragment that shows a grid of eight feature icons and, for some users, a swipeable
 * banner of slides above them. onViewCreated binds the views and decides whether the banner is
 * allowed. onResume then fetches the icon image URLs and, only when the banner is allowed, the
 * slide list, each with a POST request. Icon responses go to showIcons, which loads one image per
 * icon key. Slide responses rebuild the pager adapter. Taps on icons and slides go through the
 * open methods, and all but one of the icon handlers check the current user's role and permissions
 * before starting a screen or showing a dialog or toast.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.Slide;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailTabActivity;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.information.ArticlelActivity;
import com.dordatec.mellera.v3.ui.information.InformationListActivity;
import com.dordatec.mellera.v3.ui.inout.InOutMainActivity;
import com.dordatec.mellera.v3.ui.interaction.SelectClassActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseListActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookListActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeListActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallDetailActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumActivity;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponHallActivity;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment state lives in the fields below: initViews fills the bound views, setupAd sets
 * adEnabled, and each non-empty ad response refills slides.
 */
public class EightIconFragment extends BaseFragment {


    /**
     * Banner views bound in bindAdViews; adLayout is the container whose visibility is switched,
     * and the pager gets a new adapter on each non-empty ad response.
     */
    private ViewPager adPager;
    private CirclePageIndicator adIndicator;
    private View adLayout;
    /**
     * Holds the most recent permission dialog so dismissDialog can close it from the dialog's own
     * button callback.
     */
    private CommonDialog dialog;
    /**
     * Slides parsed from the last non-empty ad response; the same list object is handed to the
     * pager adapter, so clearing it here changes what the adapter reads.
     */
    private List<Slide> slides = new ArrayList<>();
    /**
     * Stays false until setupAd finds the user may see ads; requestAds does nothing while it is
     * false.
     */
    private boolean adEnabled = false;
    /**
     * One image per home icon, bound in bindIconClicks and filled by showIcons.
     */
    private ImageView albumImg, inOutImg, noticeImg, infoImg, homeworkImg, courseImg, cookBookImg, contactImg;
    /**
     * Maps each icon key to the bundled drawable passed into that icon's display options. The keys
     * are also the JSON field names read from the icon response, so a new icon needs an entry
     * here, a view and a showIcons call with the same key.
     */
    private Map<String, Integer> iconResources = new HashMap<String, Integer>() {
        {
            put("album", R.drawable.home_xc);
            put("inout", R.drawable.home_cry);
            put("notice", R.drawable.home_tz);
            put("info", R.drawable.home_zx);
            put("homework", R.drawable.home_zy);
            put("course", R.drawable.home_kc);
            put("food", R.drawable.home_sp);
            put("contactlist", R.drawable.home_txl);
        }
    };

    /**
     * Pager adapter that builds one ImageView per slide; mode 0 makes taller pages that always
     * open an article, and any other mode sizes pages to the ad strip and dispatches on the slide
     * type.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        int mode = 0;
        /**
         * One LayoutParams instance shared by every page view; the width fills the pager and the
         * constructor sets the height from the screen width.
         */
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        List<Slide> slides;

        /**
         * Example for a screen 1080 pixels wide: mode 0 gives 1080 * 23 / 50 = 496 pixels, because
         * integer division drops the .8, and mode 1 gives 1080 * 6 / 25 = 259, the same height
         * adjustAdHeight gives the ad layout. getActivity() must be non-null here, and requestAds
         * checks this before it creates the adapter.
         */
        public ViewPagerAdapter(List<Slide> slides, int mode) {
            if (mode == 0) {
                itemParams.height = DeviceUtils.getScreenWidth(getActivity()) * 23 / 50;
            } else {
                itemParams.height = DeviceUtils.getScreenWidth(getActivity()) * 6 / 25;
            }
            options = ImageLoderConfigUtils.getDefaultDisplayOptions();
            this.slides = slides;
            this.mode = mode;
        }

        /**
         * Image options shared by every page, set once in the constructor.
         */
        DisplayImageOptions options;

        /**
         * Undoes instantiateItem: the page object is the ImageView itself, so it is removed from
         * the container and then handed to ImageUtils.releaseView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView((View) object);
            ImageUtils.releaseView(view);
        }

        /**
         * Reads the live list size, so the count follows any change to the shared slides list.
         */
        @Override
        public int getCount() {
            return slides.size();
        }

        /**
         * Creates the page for a position, wires its tap handling, starts the asynchronous image
         * load and adds the view to the container before returning it as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getActivity());
            final Slide slide = slides.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(itemParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type dispatch for the banner: 0 opens an article and 1 an activity detail by
                    // link id, 3 the time album, 4 the coupon hall, and every other type goes to
                    // openSlide. In this mode the analytics event is sent before dispatch whenever
                    // analytics are on.
                    if (mode == 0) {
                        openArticle(slide.getLinkId());
                    } else {
                        if (Constants.analyticsEnabled) {
                            MobclickAgent.onEvent(getActivity(), "main_banner");
                        }
                        if (slide.getType() == 0) {
                            openArticle(slide.getLinkId());
                        } else if (slide.getType() == 1) {
                            openActivityDetail(String.valueOf(slide.getLinkId()));
                        } else if (slide.getType() == 3) {
                            openTimeAlbum();
                        } else if (slide.getType() == 4) {
                            openCouponHall();
                        } else {
                            openSlide(slide);
                        }
                    }

                }
            });

            // AppCommonUtil turns the slide's url field into the full image URL that the loader
            // fetches into the page.
            String imageUrl = AppCommonUtil.getImageUrl(getActivity(),
                    slide.getUrl());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(imageUrl, imageView, options);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Opens the article screen for an id passed in the article_id extra; used by every mode 0 tap
     * and by slides of type 0.
     */
    private void openArticle(long id) {
        Intent intent = new Intent(getActivity(), ArticlelActivity.class);
        intent.putExtra("article_id", id);
        // CLEAR_TOP with SINGLE_TOP reuses an article screen already in the task: it clears
        // whatever sits above it and delivers this intent to it instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Inflates the layout without a parent and keeps it in the inherited rootView field, which
     * every bind method later searches; nothing is bound here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment_eight_icon_layout,
                null);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Closes the analytics page span that onResume opens under the same name; both calls depend on
     * the same flag, so they stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Constants.analyticsEnabled) {
            MobclickAgent.onPageEnd("首页幻灯片、广告模块");
        }
    }

    /**
     * Runs after onViewCreated, so setupAd has already decided adEnabled by the time requestAds is
     * called. Both lists are fetched on every resume, so returning to the screen refreshes the
     * icons and the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.analyticsEnabled) {
            MobclickAgent.onPageStart("首页幻灯片、广告模块");
        }
        requestIcons();
        requestAds();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        setupAd();

    }


    /**
     * Reads the icon's image URL from the response under the icon key; optString returns a default
     * instead of throwing when the key is absent, as with the empty object passed on request
     * failure. The drawable mapped to the same key goes into the display options used for the
     * load.
     */
    private void loadIcon(ImageView img, String icon, JSONObject res) {
        String iconImageUrl = res.optString(icon);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayImageOptions options = ImageLoderConfigUtils.createArgbDisplayOptions(iconResources.get(icon), 0, ImageScaleType.EXACTLY);
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), iconImageUrl), img, options);
    }

    /**
     * Any slide type the adapter does not handle lands here; the detail type is the slide type
     * minus 5, so type 5 gives 0 and type 6 gives 1. The link id travels as a string and the last
     * argument is fixed at 1.
     */
    private void openSlide(Slide slide) {
        ScoreMallDetailActivity.start(getActivity(), String.valueOf(slide.getLinkId()), slide.getType() - 5, 1);
    }

    /**
     * Starts the given screen with the same reuse flags as openArticle; the icon handlers that
     * need no extras go through here.
     */
    private void openActivity(Class<?> clz) {
        Intent intent = new Intent(getActivity(), clz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

    /**
     * Loads all eight icons from one response. Both request callbacks call it, and on failure they
     * pass an empty object, so each icon is still loaded with the options for its mapped drawable.
     */
    private void showIcons(JSONObject res) {
        loadIcon(albumImg, "album", res);
        loadIcon(inOutImg, "inout", res);
        loadIcon(noticeImg, "notice", res);
        loadIcon(infoImg, "info", res);
        loadIcon(homeworkImg, "homework", res);
        loadIcon(courseImg, "course", res);
        loadIcon(cookBookImg, "food", res);
        loadIcon(contactImg, "contactlist", res);
    }

    private void initViews() {
        bindIconClicks();
        // the ad layout must be bound before it can be resized
        bindAdViews();
        adjustAdHeight();
    }

    /**
     * Opens an activity detail for a non-empty id passed in the activityId extra; an empty id does
     * nothing.
     */
    private void openActivityDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(),
                    ActivityDetailTabActivity.class);
            intent.putExtra("activityId", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    private void setupAd() {
        requestIcons();
        // Ads are shown only to users with the "ad" home module who are not group accounts.
        // Otherwise adEnabled stays false and requestAds returns at once. setupAd only ever turns
        // the flag on, never off.
        if (UserInfo.getCurrentUser().hasHomeModule("ad") && !UserInfo.getCurrentUser().isGroup()) {
            setAdEnabled(true);
            // Shown here only until the ad response arrives; a failed or empty response hides it
            // again.
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the ad strip to the full screen width and 6/25 of it in height, for example 1080 by
     * 259 pixels, the same height the adapter gives mode 1 pages.
     */
    private void adjustAdHeight() {
        ViewAdapter.setViewSize(adLayout, DeviceUtils.getScreenWidth(getActivity()),
                DeviceUtils.getScreenWidth(getActivity()) * 6 / 25);
    }

    /**
     * Looks up the eight icon images and sets a click handler on each matching layout view; each
     * handler only forwards to its open method, where all checks happen.
     */
    private void bindIconClicks() {

        albumImg = (ImageView) rootView
                .findViewById(R.id.album_img);
        inOutImg = (ImageView) rootView
                .findViewById(R.id.in_out_school_img);
        noticeImg = (ImageView) rootView
                .findViewById(R.id.notice_img);
        infoImg = (ImageView) rootView
                .findViewById(R.id.information_img);
        homeworkImg = (ImageView) rootView
                .findViewById(R.id.homework_img);
        courseImg = (ImageView) rootView
                .findViewById(R.id.course_img);
        cookBookImg = (ImageView) rootView
                .findViewById(R.id.cook_book_img);
        contactImg = (ImageView) rootView
                .findViewById(R.id.contact_img);


        rootView.findViewById(R.id.album_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum();
                    }
                });

        rootView.findViewById(R.id.in_out_school_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openInOut();
                    }
                });

        rootView.findViewById(R.id.notice_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNotice();
                    }
                });

        rootView.findViewById(R.id.information_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openInformation();
                    }
                });

        rootView.findViewById(R.id.homework_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHomework();
                    }
                });

        rootView.findViewById(R.id.course_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCourse();
                    }
                });

        rootView.findViewById(R.id.cook_book_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCookBook();
                    }
                });

        rootView.findViewById(R.id.contact_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openContacts();
                    }
                });
    }

    /**
     * Binds the banner container, pager and indicator; setupAd, adjustAdHeight and requestAds all
     * use these fields, so this must run before any of them.
     */
    private void bindAdViews() {
        adLayout = rootView.findViewById(R.id.ad_layout);
        adPager = (ViewPager) rootView.findViewById(R.id.ad_viewpager);
        adIndicator = (CirclePageIndicator) rootView
                .findViewById(R.id.ad_indicator);

    }


    private void openAlbum() {

        // Group accounts are blocked only when they also lack the album permission. Other users
        // are not checked here. openNotice and openCookBook follow the same rule.
        if (UserInfo.getCurrentUser().isGroup() && !Permission.canViewAlbum()) {
            showPermissionDialog();
        } else {
            openActivity(AlbumMainActivity.class);
        }
    }

    /**
     * Two flags tell InOutMainActivity which attendance lists to offer; for users who are not
     * group accounts they come only from the two attendance permissions.
     */
    private void openInOut() {
        boolean haveStudentsPermission = false;
        boolean haveTeacherPermission = false;

        // Group accounts without the in-out permission stop at the dialog and never reach the flag
        // computation.
        if (UserInfo.getCurrentUser().isGroup() && !Permission.canCheckInOut()) {
            showPermissionDialog();
        } else {

            // Group accounts get both attendance flags set to true, whatever their permissions.
            haveStudentsPermission = Permission.canViewStudentAttendance()
                    || UserInfo.getCurrentUser().isGroup();
            haveTeacherPermission = Permission.canViewTeacherAttendance()
                    || UserInfo.getCurrentUser().isGroup();

            Intent intent = new Intent(getActivity(), InOutMainActivity.class);
            intent.putExtra("haveStudentsPermission", haveStudentsPermission);
            intent.putExtra("haveTeacherPermission", haveTeacherPermission);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }
    }

    private void openNotice() {
        if (UserInfo.getCurrentUser().isGroup() && !Permission.canViewMessage()) {
            showPermissionDialog();
        } else {
            openActivity(NoticeListActivity.class);
        }
    }

    /**
     * The only icon handler with no role or permission check.
     */
    private void openInformation() {
        openActivity(InformationListActivity.class);
    }

    private void openHomework() {

        if (UserInfo.getCurrentUser().isGroup() && !Permission.canViewHomework()) {
            showPermissionDialog();
        } else {
            // Teachers and group accounts need the homework permission. If they are not bound,
            // they go to class selection first. All other users open homework directly.
            if (UserInfo.getCurrentUser().isTeacher() || UserInfo.getCurrentUser().isGroup()) {
                if (Permission.canViewHomework()) {
                    Intent intent = null;
                    if (UserInfo.getCurrentUser().isBound()) {
                        intent = new Intent(getActivity(), HomeworkActivity.class);
                    } else {
                        intent = new Intent(getActivity(), SelectClassActivity.class);
                        // Each caller that opens class selection passes its own SELECT_TYPE: 1
                        // here, 2 from openCourse and 3 from openContacts.
                        intent.putExtra("SELECT_TYPE", 1);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    showToast("您暂时无法查看作业，请联系园长为您开通");
                }
            } else {
                openActivity(HomeworkActivity.class);
            }
        }
    }

    /**
     * The course permission is read once and reused for both the group check and the teacher and
     * class principal check. A user who is none of teacher, class principal or parent passes the
     * group check but opens nothing and sees no message.
     */
    private void openCourse() {

        boolean havePermission = Permission.canViewCourse();
        if (UserInfo.getCurrentUser().isGroup() && !havePermission) {
            showPermissionDialog();
        } else {

            if (UserInfo.getCurrentUser().isTeacher() || UserInfo.getCurrentUser().isClassPrincipal()) {
                if (havePermission) {
                    Intent intent = null;
                    // A class id of 0 sends teachers and class principals to class selection
                    // before the course list.
                    if (UserInfo.getCurrentUser().getClassId() == 0) {
                        intent = new Intent(getActivity(), SelectClassActivity.class);
                        intent.putExtra("SELECT_TYPE", 2);
                    } else {
                        intent = new Intent(getActivity(), CourseListActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    showToast("您暂时无法查看课程，请联系园长为您开通");
                }
            } else if (UserInfo.getCurrentUser().isParent()) {
                openActivity(CourseListActivity.class);
            }


        }
    }

    private void openCookBook() {

        if (UserInfo.getCurrentUser().isGroup() && !Permission.canViewFood()) {
            showPermissionDialog();
        } else {
            openActivity(FoodBookListActivity.class);
        }
    }

    /**
     * The phonebook permission is read once. Group accounts without it get the dialog. Other users
     * without it get a toast unless they are parents, so a parent who lacks the permission still
     * goes on. Any user who gets past these checks and is not bound picks a class first.
     */
    private void openContacts() {
        boolean havePermission = Permission.canViewPhonebook();
        if (UserInfo.getCurrentUser().isGroup() && !havePermission) {
            showPermissionDialog();
        } else {
            if (!havePermission && !UserInfo.getCurrentUser().isParent()) {
                showToast("没有查看通讯录的权限");
            } else {
                Intent intent = null;
                if (!UserInfo.getCurrentUser().isBound()) {
                    intent = new Intent(getActivity(), SelectClassActivity.class);
                    intent.putExtra("SELECT_TYPE", 3);
                } else {
                    intent = new Intent(getActivity(), ContactsActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }

    }

    //打开时光相册
    private void openTimeAlbum() {
        Intent intent = new Intent(getActivity(), TimeAlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // 打开优惠券大厅
    private void openCouponHall() {
        Intent intent = new Intent(getActivity(), CouponHallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field. Only the center button
     * does anything, closing the dialog through dismissDialog, and the left and right callbacks
     * are empty. The message and button text are set after show().
     */
    private void showPermissionDialog() {
        dialog = new CommonDialog(getActivity());
        dialog.setOperationListener(new CommonDialog.OnOperationListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onCenterClick() {
                dismissDialog();
            }
        });
        dialog.show();
        dialog.setMessageText("您没有查看的权限");
        dialog.setCenterButtonText("确定");

    }

    /**
     * Does nothing when no dialog has been created or the last one is already closed.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 首页图标获取
     */
    public void requestIcons() {

        // Posts an empty parameter map, passed through AppRequestManager.buildParams, to the icon
        // list endpoint with the HTTP cache size set to zero. Both outcomes end in showIcons, so
        // the icons are loaded even when the request fails.
        String url = UrlUtil.buildUrl("app/homePage/iconList");
        Map<String, Object> params = new HashMap<String, Object>();

        HttpUtils utils = new HttpUtils();
        utils.configHttpCacheSize(0);
        utils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException httpException, String string) {
                DebugLog.logInfo("json", "首页图标httpException"
                        + httpException);
                showIcons(new JSONObject());

            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                DebugLog.logInfo("json", "首页图标返回值" + res.result);
                // Tools.parseJsonObject turns the raw body into the object whose fields loadIcon
                // reads by icon key.
                JSONObject jo = Tools.parseJsonObject(res.result);
                showIcons(jo);
            }
        });
    }

    /**
     * 广告获取
     */
    public void requestAds() {

        // Returns before any network work unless setupAd enabled ads, so users without the ad
        // module never send this request.
        if (!adEnabled) {
            return;
        }
        String url = UrlUtil.buildUrl("app/homePage/adList");
        Map<String, Object> params = new HashMap<String, Object>();

        HttpUtils utils = new HttpUtils();
        utils.configHttpCacheSize(0);
        utils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException httpException, String string) {
                DebugLog.logInfo("json", "首页广告httpException"
                        + httpException);
                // A failed request hides the whole ad strip but leaves the earlier slides in the
                // list.
                adLayout.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                DebugLog.logInfo("json", "首页广告返回值" + res.result);
                // The response can arrive after the fragment is detached; with no activity, the
                // result is dropped before any view or adapter is touched.
                if (getActivity() != null) {
                    JSONArray ja = Tools.getResultArray(res.result);
                    // On a non-empty array, the shared list is refilled, a new mode 1 adapter is
                    // set and the indicator is attached once the pager has it. On an empty array,
                    // the indicator and the strip are hidden and the previous slides stay in the
                    // list.
                    if (ja.length() > 0) {
                        slides.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            // Each element is parsed by Slide.parseJson; optJSONObject gives null
                            // for an element that is not an object, and that null is passed to
                            // parseJson unchanged.
                            Slide slide = new Slide().parseJson(jo);
                            slides.add(slide);
                        }
                        adPager
                                .setAdapter(new ViewPagerAdapter(slides, 1));
                        adIndicator.setVisibility(View.VISIBLE);
                        adLayout.setVisibility(View.VISIBLE);
                        adIndicator.setViewPager(adPager);
                    } else {
                        adIndicator.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    /**
     * Public setter for the flag requestAds reads; setupAd is the only caller shown.
     */
    public void setAdEnabled(boolean enabled) {
        this.adEnabled = enabled;
    }
}
