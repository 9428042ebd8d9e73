/*
 * Home screen fragment. It inflates the main layout and, once the view exists, sizes the header,
 * sets the school name as title, and builds a banner pager. It then finds the child section
 * fragments and shows or hides each one based on the current user's home modules. Slides are
 * fetched with a POST into a list that the banner adapter shares, so that list drives the pages,
 * the title and the indicator. The load runs again on each resume, and auto scroll starts on
 * resume or after a load and stops on stop and destroy.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.Slide;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.ActivityFragment;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.AddValueFragment;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.DynamicFragment;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.EightIconFragment;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.ExchangeGiftFragment;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.RankTabFragment;
import com.dordatec.mellera.v3.ui.information.ArticlelActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;
import com.dordatec.mellera.v3.ui.view.PullZoomView;
import com.dordatec.mellera.v3.ui.view.ScrollViewWithViewPager;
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

public class MainFragment1 extends BaseFragment {
	/**
	 * Module keys are checked against the current user's home modules to decide which sections
	 * show.
	 */
	public static final String TYPE_AD = "ad";// 广告
	public static final String TYPE_ACTIVITY = "activity";// 萌娃活动
	public static final String TYPE_DYNAMIC = "dynamic";// 最新动态
	public static final String TYPE_EXCHANGE = "exchange";// 换兑专区
	public static final String TYPE_ADD_VALUE = "addvalue";// 增值服务
	public static final String TYPE_RANK = "rank";// 排行榜

	public ScrollViewWithViewPager scrollView;
	public EightIconFragment eightIconFragment;

	// 轮播
	private AutoScrollViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;
	private TextView bannerTitle;
	private RelativeLayout slideLayout;
	/**
	 * The adapter created in loadSlides keeps this same list, so clearing and refilling it also
	 * changes what the adapter and onPageSelected read.
	 */
	private List<Slide> slides = new ArrayList<Slide>();

	private Fragment findChildFragment(int id) {
		return getChildFragmentManager().findFragmentById(id);
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an ArticlelActivity already on the back stack instead of
	 * stacking a new one; the id is passed as article_id.
	 */
	private void openArticle(long articleId) {
		Intent intentDetail = new Intent(getActivity(), ArticlelActivity.class);
		intentDetail.putExtra("article_id", articleId);
		intentDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentDetail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intentDetail);
	}

	/**
	 * Each call commits its own child transaction, and a null fragment is skipped.
	 */
	private void setFragmentVisible(Fragment fragment, String type) {
		if (fragment != null) {
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			if (isTypeVisible(type)) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.hide(fragment);
			}
			fragmentTransaction.commit();
		}
	}

	/**
	 * Uses the same flags and extra key as openArticle but opens the notice detail screen.
	 */
	private void openNotice(long articleId) {
		Intent intentDetail = new Intent(getActivity(),
				NoticeDetailActivity.class);
		intentDetail.putExtra("article_id", articleId);
		intentDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentDetail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intentDetail);
	}

	/**
	 * Needs rootView from onCreateView. The scrollView assigned here is later handed to
	 * AddValueFragment, so this must run before initChildFragments.
	 */
	private void initViews() {
		adjustHeadHeight();
		setProgressBarVisible(false);
		setTitle(UserInfo.getCurrentUser().getSchoolName());
		if (backButton == null) {
			backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		}
		backButton.setVisibility(View.GONE);
		((PullZoomView) rootView.findViewById(R.id.pzv)).setIsParallax(false);
		scrollView = (ScrollViewWithViewPager) rootView
				.findViewById(R.id.scrollView);
		initBanner();
	}

	private boolean isTypeVisible(String type) {
		return UserInfo.getCurrentUser().hasHomeModule(type);
	}

	/**
	 * Child fragments are found by layout id. The shared progressBar and scrollView are passed
	 * down before each section's visibility is applied. Ads inside the icon grid follow the ad
	 * module flag instead of hiding a fragment.
	 */
	private void initChildFragments() {
		eightIconFragment = (EightIconFragment) findChildFragment(R.id.eight_icon_fragment);
		ActivityFragment activityFragment = (ActivityFragment) findChildFragment(R.id.activity_fragment);
		DynamicFragment dynamicFragment = (DynamicFragment) findChildFragment(R.id.dynamic_fragment);
		dynamicFragment.progressBar = progressBar;
		ExchangeGiftFragment exchangeGiftFragment = (ExchangeGiftFragment) findChildFragment(R.id.exchange_gift_fragment);
		AddValueFragment addValueFragment = (AddValueFragment) findChildFragment(R.id.add_value_fragment);
		addValueFragment.scrollView = scrollView;
		RankTabFragment rankTabFragment = (RankTabFragment) findChildFragment(R.id.rank_tab_fragment);
		eightIconFragment.setAdEnabled(isTypeVisible(TYPE_AD));
		setFragmentVisible(activityFragment, TYPE_ACTIVITY);
		setFragmentVisible(dynamicFragment, TYPE_DYNAMIC);
		setFragmentVisible(exchangeGiftFragment, TYPE_EXCHANGE);
		setFragmentVisible(addValueFragment, TYPE_ADD_VALUE);
		setFragmentVisible(rankTabFragment, TYPE_RANK);

	}

	// 初始化轮播
	private void initBanner() {
		slideLayout = (RelativeLayout) rootView.findViewById(R.id.slide_layout);
		bannerPager = (AutoScrollViewPager) rootView
				.findViewById(R.id.banner_pager);
		bannerIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.banner_indicator);
		bannerTitle = (TextView) rootView.findViewById(R.id.banner_title);
		// The title follows the selected page by indexing slides, which is the list behind the
		// current adapter.
		bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				Slide slide = slides.get(position);
				bannerTitle.setText(slide.getTitle());

			}

		});
		// The banner height is 23/50 of the screen width: a 1080 px wide screen gives 1080 * 23 /
		// 50 = 496 px after integer division. The params object is changed in place.
		ViewGroup.LayoutParams mLayoutParams = slideLayout
				.getLayoutParams();
		mLayoutParams.height = DeviceUtils.getScreenWidth(getActivity()) * 23
				/ 50;
	}

	/**
	 * With zero or one slide there is no cycling or auto scroll. With two or more, the pager
	 * cycles and moves on every 4000 ms.
	 */
	private void startBannerAutoScroll() {
		if (slides.size() > 1) {
			bannerPager.setCycle(true);
			bannerPager.startAutoScroll();
			bannerPager.setInterval(4000);
		}
	}

	/**
	 * The null check covers onDestroy running when initBanner never ran.
	 */
	private void stopBannerAutoScroll() {
		if (bannerPager != null) {
			bannerPager.stopAutoScroll();
		}

	}

	/**
	 * Does nothing until initChildFragments has found the icon fragment; after that it reloads
	 * slides, icons and ads.
	 */
	public void refreshData() {
		if (eightIconFragment != null) {
			loadSlides();
			eightIconFragment.requestIcons();
			eightIconFragment.requestAds();
		}
	}

	/**
	 * Posts an empty parameter map built by AppRequestManager, with the HTTP cache size set to 0.
	 * Failures are only logged and the current slides stay as they are.
	 */
	public void loadSlides() {
		String url = UrlUtil.buildUrl("app/homePage/newInfoList");

		HashMap<String, Object> params = new HashMap<String, Object>();
		HttpUtils http = new HttpUtils();
		http.configHttpCacheSize(0);
		http.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String arg1) {
						DebugLog.logInfo("json", "首页幻灯片httpException"
								+ exception);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugLog.logInfo("json", "首页幻灯片返回值"
								+ responseInfo.result);
						// The response can arrive after the fragment has left its activity; in
						// that case no views are touched.
						if (MainFragment1.this.getActivity() == null) {
							return;
						}

						// A result that is not ok keeps the old slides and adapter.
						if (Tools.isResultOk(responseInfo.result)) {

							JSONArray jsonArray = Tools
									.getResultArray(responseInfo.result);
							// The list is cleared right before it is refilled, so repeated loads
							// do not duplicate slides.
							slides.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.optJSONObject(i);
								Slide slide = new Slide().parseJson(jsonObject);
								slides.add(slide);
							}

							// A new adapter on each load makes the pager rebuild every page from
							// the refilled list.
							bannerPager
									.setAdapter(new ViewPagerAdapter(slides));

							if (slides.size() > 0) {
								bannerTitle
										.setText(slides.get(0).getTitle());
							} else {
								bannerTitle.setText(null);
							}
							// The indicator shows only with two or more slides, the same rule auto
							// scroll uses.
							if (slides.size() > 1) {
								bannerIndicator.setViewPager(bannerPager);
								bannerIndicator.setVisibility(View.VISIBLE);
							} else {
								bannerIndicator.setVisibility(View.GONE);
							}
							startBannerAutoScroll();
						}

					}

				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// super runs before rootView is assigned, so on first creation its lookups are skipped and
		// the views are found later in initViews.
		rootView = inflater.inflate(R.layout.main_fragment_layout, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		stopBannerAutoScroll();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Constants.analyticsEnabled)
			MobclickAgent.onPageEnd("首页");// 统计页面

	}

	@Override
	public void onResume() {
		super.onResume();
		if (Constants.analyticsEnabled)
			MobclickAgent.onPageStart("首页");
		// Restarts scrolling with the slides already held, then reloads them; a successful load
		// calls startBannerAutoScroll again.
		startBannerAutoScroll();
		loadSlides();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping here as well as in onDestroy keeps the banner from advancing while the fragment
		// is not visible.
		stopBannerAutoScroll();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews sets up scrollView and the banner views before initChildFragments passes
		// scrollView on and before loadSlides fills the banner.
		initViews();
		initChildFragments();
		loadSlides();
	}

	public class ViewPagerAdapter extends PagerAdapter {

		RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		DisplayImageOptions imageOptions;

		List<Slide> slides;

		/**
		 * Each page is full width and 23/50 of the screen width tall, the same size as the banner
		 * layout.
		 */
		public ViewPagerAdapter(List<Slide> slides) {
			itemLayoutParams.height = DeviceUtils.getScreenWidth(getActivity())
					* 23 / 50;
			imageOptions = ImageLoderConfigUtils
					.getDefaultDisplayOptions();
			this.slides = slides;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {

			// The page is removed from the pager and its image is then released through
			// ImageUtils.
			ImageView v = (ImageView) view;
			collection.removeView((View) view);
			ImageUtils.releaseView(v);
		}

		@Override
		public int getCount() {
			return slides.size();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			ImageView imageView = new ImageView(getActivity());
			final Slide slide = slides.get(position);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(itemLayoutParams);
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(), slide.getUrl()),
					imageView, imageOptions);
			collection.addView(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (slide.getType() == 0) {
						openArticle(slide.getLinkId());
					} else {
						openNotice(slide.getLinkId());
					}

				}
			});
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the view itself as the
			// key.
			return view == object;

		}

	}
}
