package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.home.Dynamic;
import com.dordatec.mellera.v3.bean.home.DynamicMenuItem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.AttendanceUserListActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MyListView;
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

/*
 * @Title:  DynamicFragment.java
 * @description: 首页-动态片段
 */
public class DynamicFragment extends BaseFragment {
	private ListView leftListView;
	private MyListView rightListView;

	private LeftAdapter leftAdapter;
	private RightAdapter rightAdapter;

	private View errorPageLayout;

	private DisplayImageOptions imageOptions;

	/**
	 * 数据列表
	 */
	private List<Dynamic> allDynamics = new ArrayList<Dynamic>();
	private DynamicMenuItem albumMenuItem, homeworkMenuItem, foodMenuItem,
			noticeMenuItem, courseMenuItem, inOutMenuItem;
	/**
	 * 当前是第几页
	 */
	private int page = 1;
	/**
	 * 当前时间
	 */
	private String currentTime;
	/**
	 * 菜单列表
	 */
	private List<DynamicMenuItem> menuItems = new ArrayList<DynamicMenuItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_fragment_dynamic_layout, null);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Constants.analyticsEnabled) {
			MobclickAgent.onPageEnd("首页动态模块");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Constants.analyticsEnabled) {
			MobclickAgent.onPageStart("首页动态模块");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UserInfo currentUser = UserInfo.getCurrentUser();
		if (currentUser.hasHomeModule("dynamic")) {
			initViews();
			loadDynamics(0);
		}
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);

		this.leftListView = (MyListView) rootView
				.findViewById(R.id.left_listview);
		this.rightListView = (MyListView) rootView
				.findViewById(R.id.right_listview);

		this.errorPageLayout = rootView.findViewById(R.id.error_page_layout);
		errorPageLayout.setVisibility(View.GONE);

		leftListView.setFocusable(false);
		rightListView.setFocusable(false);

		initMenuItems();
		leftAdapter = new LeftAdapter();
		leftListView.setAdapter(leftAdapter);

		loadRedDots();
	}

	/**
	 * 初始化菜单项
	 */
	private void initMenuItems() {
		menuItems.clear();
		albumMenuItem = new DynamicMenuItem();
		albumMenuItem.setLeft(R.drawable.home_dynamic_album);
		albumMenuItem.setHeight(0);
		albumMenuItem.setLabel("相册");
		menuItems.add(albumMenuItem);

		homeworkMenuItem = new DynamicMenuItem();
		homeworkMenuItem.setLeft(R.drawable.home_dynamic_homework);
		homeworkMenuItem.setHeight(1);
		homeworkMenuItem.setLabel("作业");
		menuItems.add(homeworkMenuItem);

		foodMenuItem = new DynamicMenuItem();
		foodMenuItem.setLeft(R.drawable.home_dynamic_food);
		foodMenuItem.setHeight(2);
		foodMenuItem.setLabel("食谱");
		menuItems.add(foodMenuItem);

		noticeMenuItem = new DynamicMenuItem();
		noticeMenuItem.setLeft(R.drawable.home_dynamic_notice);
		noticeMenuItem.setHeight(3);
		noticeMenuItem.setLabel("通知");
		menuItems.add(noticeMenuItem);

		courseMenuItem = new DynamicMenuItem();
		courseMenuItem.setLeft(R.drawable.home_dynamic_course);
		courseMenuItem.setHeight(4);
		courseMenuItem.setLabel("课程");
		menuItems.add(courseMenuItem);

		inOutMenuItem = new DynamicMenuItem();
		inOutMenuItem.setLeft(R.drawable.home_dynamic_in_out);
		inOutMenuItem.setHeight(5);
		inOutMenuItem.setLabel("出入园");
		menuItems.add(inOutMenuItem);

		DynamicMenuItem switchMenuItem = new DynamicMenuItem();
		switchMenuItem.setLeft(R.drawable.home_dynamic_switch);
		switchMenuItem.setWidth(0);
		switchMenuItem.setHeight(-1);
		menuItems.add(switchMenuItem);
	}

	/**
	 * 清除未读信息
	 * 
	 * @param menuItem
	 */
	private void clearUnread(DynamicMenuItem menuItem, int index) {
		if (index == 0) {
			PublicPreference.getInstance(getActivity()).setHomeAlbumRedTime(
					currentTime);
		} else if (index == 1) {
			PublicPreference.getInstance(getActivity())
					.setHomeHomeworkRedTime(currentTime);
		} else if (index == 2) {
			PublicPreference.getInstance(getActivity())
					.setHomeCookbookRedTime(currentTime);
		} else if (index == 3) {
			PublicPreference.getInstance(getActivity()).setHomeNoticeRedTime(
					currentTime);
		} else if (index == 4) {
			PublicPreference.getInstance(getActivity())
					.setHomeCourseRedTime(currentTime);
		} else if (index == 5) {
			PublicPreference.getInstance(getActivity())
					.setHomeInOutRedTime(currentTime);
		}
		menuItem.setTop(0);
	}

	/**
	 * 按类型加载动态
	 * 
	 * @param type
	 */
	private void loadDynamics(final int type) {
		allDynamics.clear();
		page = 1;
		setProgressBarVisible(true);

		String url = UrlUtil.buildUrl("app/homePage/dynamicList");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DebugLog.logInfo("json", "首页动态httpException"
								+ arg0);
						setProgressBarVisible(false);
						refreshViews();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						DebugLog.logInfo("json", "首页动态返回值"
								+ arg0.result);
						setProgressBarVisible(false);
						if (Tools.isResultOk(arg0.result)) {
							JSONArray arr = Tools.getResultArray(arg0.result);
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.optJSONObject(i);
								Dynamic dynamic = new Dynamic().parseJson(obj);
								dynamic.setSortIndex(type);
								allDynamics.add(dynamic);
							}
						} else {
							showToast(Tools.getFailInfo(arg0.result));
						}
						refreshViews();
					}
				});
	}

	/**
	 * 加载每个栏目的红点
	 */
	private void loadRedDots() {
		PublicPreference pf = PublicPreference.getInstance(getActivity());
		String homeAlbumRedTime = pf.getHomeAlbumRedTime();
		String homeHomeworkRedTime = pf.getHomeHomeworkRedTime();
		String homeCookbookRedTime = pf.getHomeCookbookRedTime();
		String homeNoticeRedTime = pf.getHomeNoticeRedTime();
		String homeCourseRedTime = pf.getHomeCourseRedTime();
		String homeInOutTime = pf.getHomeInOutRedTime();

		String url = UrlUtil.buildUrl("app/homePage/homeRed");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("albumTime", homeAlbumRedTime);
		params.put("homeworkTime", homeHomeworkRedTime);
		params.put("cookbookTime", homeCookbookRedTime);
		params.put("noticeTime", homeNoticeRedTime);
		params.put("courseTime", homeCourseRedTime);
		params.put("inOutTime", homeInOutTime);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DebugLog.logInfo("json", "首页动态红点httpException"
								+ arg0);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						DebugLog.logInfo("json", "首页动态红点返回"
								+ arg0.result);
						if (Tools.isResultOk(arg0.result)) {
							JSONObject obj = Tools.getResultObject(arg0.result);
							currentTime = obj.optString("currentTime");
							int albumUnread = obj.optInt("album");
							int homeworkUnread = obj.optInt("homework");
							int cookbookUnread = obj.optInt("food");
							int noticeUnread = obj.optInt("notice");
							int courseUnread = obj.optInt("course");
							int inOutUnread = obj.optInt("inout");
							albumMenuItem.setTop(albumUnread);
							homeworkMenuItem.setTop(homeworkUnread);
							foodMenuItem.setTop(cookbookUnread);
							noticeMenuItem.setTop(noticeUnread);
							courseMenuItem.setTop(courseUnread);
							inOutMenuItem.setTop(inOutUnread);
							leftAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 打开相册
	 * 
	 * @param albumId
	 */
	private void openAlbum(long albumId) {
		Intent intent = new Intent(getActivity(), NewAlbumDetailActivity.class);
		intent.putExtra("ALBUM_ID", String.valueOf(albumId));
		intent.putExtra("ALBUM_NAME", "相册");
		getActivity().startActivity(intent);
	}

	/**
	 * 打开作业
	 * 
	 * @param homeworkId
	 */
	private void openHomework(long homeworkId) {
		Intent intent = new Intent(getActivity(), HomeworkDetailActivity.class);
		intent.putExtra("HOMEWORK_ID", homeworkId);
		getActivity().startActivity(intent);
	}

	/**
	 * 打开通知
	 * 
	 * @param articleId
	 */
	private void openNotice(long articleId) {
		Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
		intent.putExtra("article_id", articleId);
		getActivity().startActivity(intent);
	}

	/**
	 * 打开课程
	 * 
	 * @param courseId
	 */
	private void openCourse(long courseId) {
		Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
		intent.putExtra("courseId", ""+courseId);
		getActivity().startActivity(intent);
	}

	/**
	 * 显示考勤列表
	 */
	private void openAttendanceList() {
		Intent intent = new Intent(getActivity(),
				AttendanceUserListActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * 查看食谱
	 * 
	 * @param foodbookId
	 */
	private void openFoodBook(long foodbookId) {
		Intent intent = new Intent(getActivity(), FoodBookDetailActivity.class);
		intent.putExtra("foodbookId", "" + foodbookId);
		getActivity().startActivity(intent);
	}

	/**
	 * 统计事件
	 * 
	 * @param arg
	 */
	private void logEvent(String arg) {
		if (Constants.analyticsEnabled) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", arg);
			MobclickAgent.onEvent(getActivity(), "main_dynamic", map);
		}
	}

	/**
	 * 刷新左右视图
	 */
	private void refreshViews() {
		fillPage(page);
		if (page > 1 && pageDynamics.size() == 0) {
			page = 1;
			fillPage(page);
		}
		if (pageDynamics.size() == 0) {
			if (page == 1) {
				errorPageLayout.setVisibility(View.VISIBLE);
			} else {
				errorPageLayout.setVisibility(View.GONE);
			}
		} else {
			errorPageLayout.setVisibility(View.GONE);
		}
		if (this.rightAdapter == null) {
			this.rightAdapter = new RightAdapter();
			rightListView.setAdapter(rightAdapter);
		}
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
		rightListView.invalidate();
	}

	/**
	 * 当前页的动态
	 */
	List<Dynamic> pageDynamics = new ArrayList<Dynamic>();

	/**
	 * 填充当前页
	 * 
	 * @param page
	 */
	private void fillPage(int page) {
		pageDynamics.clear();
		for (int i = (page - 1) * 3; i < page * 3; i++) {
			if (i < allDynamics.size())
				pageDynamics.add(allDynamics.get(i));
		}
	}

	/**
	 * 动画：旋转
	 * 
	 * @param view
	 */
	private void animateRotation(View view) {
		ObjectAnimator animateRotationObjectAnimator = ObjectAnimator
				.ofFloat(view, "rotation", 0.0F, 360.0F)
				.setDuration(500);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animateRotationObjectAnimator);
		animatorSet.setInterpolator(new FastOutSlowInInterpolator());
		animatorSet.start();
	}

	private boolean menuEnabled = true;

	/**
	 * 左侧的菜单栏
	 */
	class LeftAdapter extends BaseAdapter {
		public int selectedIndex = 0;

		@Override
		public int getCount() {
			return menuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return menuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.main_fragment_dynamic_menu_item, null);
			}
			ImageView dynamicMenu = (ImageView) convertView
					.findViewById(R.id.dynamic_menu);
			ImageView dynamicMenuBg = (ImageView) convertView
					.findViewById(R.id.dynamic_menu_bg);
			TextView unreadNum = (TextView) convertView
					.findViewById(R.id.unread_num);
			TextView dynamicMenuHalfBg = (TextView) convertView
					.findViewById(R.id.dynamic_menu_half_bg);
			final DynamicMenuItem menuItem = menuItems.get(position);
			dynamicMenu.setBackgroundResource(menuItem.getLeft());

			if (selectedIndex == position) {
				dynamicMenuBg
						.setBackgroundResource(R.drawable.home_dynamic_album_bg);
				dynamicMenuHalfBg.setVisibility(View.VISIBLE);
				dynamicMenuHalfBg.setText(menuItem.getLabel());
				clearUnread(menuItem, selectedIndex);
			} else {
				dynamicMenuBg.setBackgroundDrawable(null);
				dynamicMenuHalfBg.setVisibility(View.GONE);
			}
			if (menuItem.getTop() > 0) {
				unreadNum.setVisibility(View.VISIBLE);
				unreadNum.setText(menuItem.getTop() + "");
			} else {
				unreadNum.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == 6) {
						page++;
						if (page > 3) {
							page = 1;
						}
						animateRotation(v);
						refreshViews();
					} else if (menuEnabled) {
						logEvent(menuItems.get(position).getLabel());
						selectedIndex = position;
						loadDynamics(menuItems.get(position).getHeight());
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * 右边的数据列表
	 */
	class RightAdapter extends BaseAdapter {
		private static final int TYPE_ALBUM = 0;
		private static final int TYPE_TEXT = 1;
		private static final int TYPE_IN_OUT = 2;
		private DisplayImageOptions foodImageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.home_dynamic_food_default,
						0, ImageScaleType.EXACTLY);
		private DisplayImageOptions courseImageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.home_dynamic_course_default,
						0, ImageScaleType.EXACTLY);
		private DisplayImageOptions noticeImageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.home_dynamic_notice_default,
						0, ImageScaleType.EXACTLY);
		private DisplayImageOptions homeworkImageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.home_dynamic_work_default,
						0, ImageScaleType.EXACTLY);
		public RightAdapter() {
		}

		@Override
		public int getCount() {
			return pageDynamics.size();
		}

		public Dynamic getDynamic(int position) {
			return pageDynamics.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getDynamic(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		ViewHolder holder;

		@Override
		public int getItemViewType(int position) {
			int type = TYPE_ALBUM;
			switch (getDynamic(position).getSortIndex()) {
			case 0:
				type = TYPE_ALBUM;
				break;
			case 1:
				type = TYPE_TEXT;
				break;
			case 2:
				type = TYPE_TEXT;
				break;
			case 3:
				type = TYPE_TEXT;
				break;
			case 4:
				type = TYPE_TEXT;
				break;
			case 5:
				type = TYPE_IN_OUT;
				break;
			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获得itemType
			int itemType = getItemViewType(position);
			switch (itemType) {
			case TYPE_ALBUM:
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.main_fragment_dynamic_album_item, null);
					holder = new ViewHolder();
					holder.headerImg = (CircleImageView) convertView
							.findViewById(R.id.header_img);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
					holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
					holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
					holder.videoFlag1 = (ImageView) convertView
							.findViewById(R.id.video_flag1);
					holder.videoFlag2 = (ImageView) convertView
							.findViewById(R.id.video_flag2);
					holder.videoFlag3 = (ImageView) convertView
							.findViewById(R.id.video_flag3);
					holder.img1Layout = convertView.findViewById(R.id.img1_layout);
					holder.img2Layout = convertView.findViewById(R.id.img2_layout);
					holder.img3Layout = convertView.findViewById(R.id.img3_layout);
					holder.totalNum = (TextView) convertView
							.findViewById(R.id.total_num);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				break;
			case TYPE_TEXT:
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.main_fragment_dynamic_food_item, null);
					holder = new ViewHolder();
					holder.headerImg = (CircleImageView) convertView
							.findViewById(R.id.header_img);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
					holder.videoFlag1 = (ImageView) convertView
							.findViewById(R.id.video_flag1);
					holder.content = (TextView) convertView
							.findViewById(R.id.content);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				break;
			case TYPE_IN_OUT:
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.main_fragment_dynamic_in_out_item, null);
					holder = new ViewHolder();
					holder.headerImg = (CircleImageView) convertView
							.findViewById(R.id.header_img);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
					holder.swipeCardTime = (TextView) convertView
							.findViewById(R.id.swipe_card_time);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				break;
			}
			final Dynamic dynamic = pageDynamics.get(position);
			holder.name.setText(dynamic.getName());
			holder.time.setText(dynamic.getFormatTime());

			holder.headerImg.setBorderColor(ColorUtils.getColorForLevel(dynamic
					.getLevel()));
			holder.headerImg.setBorderWidth(DensityUtil.dip2px(getActivity(), 0));

			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							dynamic.getLogoUrl()), holder.headerImg,
					imageOptions);

			switch (dynamic.getSortIndex()) {
			case 0:
				// 相册
				holder.img1Layout.setVisibility(View.INVISIBLE);
				holder.img2Layout.setVisibility(View.INVISIBLE);
				holder.img3Layout.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(dynamic.getAlbumlogoUrl())) {
					String[] images = dynamic.getAlbumlogoUrl().split(",");
					if (images.length > 0) {
						holder.img1Layout.setVisibility(View.VISIBLE);
						holder.videoFlag1
								.setVisibility(dynamic.getPhotoTypeAt(0) == 1 ? View.VISIBLE
										: View.GONE);
						ImageLoader.getInstance().displayImage(
								AppCommonUtil
										.getImageUrl(getActivity(), images[0]),
								holder.img1, imageOptions);
					}
					if (images.length > 1) {
						holder.img2Layout.setVisibility(View.VISIBLE);
						holder.videoFlag2
								.setVisibility(dynamic.getPhotoTypeAt(1) == 1 ? View.VISIBLE
										: View.GONE);
						ImageLoader.getInstance().displayImage(
								AppCommonUtil
										.getImageUrl(getActivity(), images[1]),
								holder.img2, imageOptions);
					}
					if (images.length > 2) {
						holder.img3Layout.setVisibility(View.VISIBLE);
						holder.videoFlag3
								.setVisibility(dynamic.getPhotoTypeAt(2) == 1 ? View.VISIBLE
										: View.GONE);
						if (dynamic.getNum() > 3) {
							holder.totalNum.setVisibility(View.VISIBLE);
							holder.totalNum.setText(dynamic.getNum() + "张");
						} else {
							holder.totalNum.setVisibility(View.GONE);
						}
						ImageLoader.getInstance().displayImage(
								AppCommonUtil
										.getImageUrl(getActivity(), images[2]),
								holder.img3, imageOptions);
					}
				}
				break;
			case 1:
				// 作业
				if (!TextUtils.isEmpty(dynamic.getThumbnail())) {
					ImageLoader.getInstance().displayImage(
							AppCommonUtil.getImageUrl(getActivity(),
									dynamic.getThumbnail()), holder.img1,
							homeworkImageOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.home_dynamic_work_default,
							holder.img1);
				}
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(dynamic.getTitle());
				SpannableString s = FaceConversionUtil.getInstance()
						.convertText(getActivity(), dynamic.getContent(),
								Constants.gridItemHeightC);
				holder.content.setText(s);
				holder.content.setTextColor(getResources().getColor(
						R.color.common_gray_text));
				holder.videoFlag1.setVisibility(dynamic.getPhotoType() == 1 ? View.VISIBLE
						: View.GONE);
				break;
			case 2:
				// 食谱
				if (!TextUtils.isEmpty(dynamic.getThumbnail())) {
					ImageLoader.getInstance().displayImage(
							AppCommonUtil.getImageUrl(getActivity(),
									dynamic.getThumbnail()), holder.img1,
							foodImageOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.home_dynamic_food_default,
							holder.img1);
				}
				holder.title.setVisibility(View.GONE);
				SpannableString s2 = FaceConversionUtil.getInstance()
						.convertText(getActivity(), dynamic.getContent(),
								Constants.gridItemHeightC);
				holder.content.setText(s2);
				holder.content.setTextColor(getResources().getColor(
						R.color.common_gray_text));
				holder.videoFlag1.setVisibility(dynamic.getPhotoType() == 1 ? View.VISIBLE
						: View.GONE);
				break;
			case 3:
				// 通知
				if (!TextUtils.isEmpty(dynamic.getThumbnail())) {
					ImageLoader.getInstance().displayImage(
							AppCommonUtil.getImageUrl(getActivity(),
									dynamic.getThumbnail()), holder.img1,
							noticeImageOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.home_dynamic_notice_default,
							holder.img1);
				}
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(dynamic.getTitle());
				SpannableString s3 = FaceConversionUtil.getInstance()
						.convertText(getActivity(), dynamic.getContent(),
								Constants.gridItemHeightC);
				holder.content.setText(s3);
				holder.content.setTextColor(getResources().getColor(
						R.color.common_gray_text));
				holder.videoFlag1.setVisibility(View.GONE);
				break;
			case 4:
				// 课程
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(dynamic.getTitle());
				SpannableString s4 = FaceConversionUtil.getInstance()
						.convertText(getActivity(), dynamic.getContent(),
								Constants.gridItemHeightC);
				holder.content.setText(s4);
				holder.content.setTextColor(getResources().getColor(
						R.color.common_gray_text));
				if (!TextUtils.isEmpty(dynamic.getThumbnail())) {
					ImageLoader.getInstance().displayImage(
							AppCommonUtil.getImageUrl(getActivity(),
									dynamic.getThumbnail()), holder.img1,
							courseImageOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.home_dynamic_course_default,
							holder.img1);
				}
				holder.videoFlag1.setVisibility(dynamic.getPhotoType() == 1 ? View.VISIBLE
						: View.GONE);
				break;
			case 5:
				// 出入园
				holder.name.setText(dynamic.getNickname());
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(dynamic.getTitle());
				holder.swipeCardTime.setText(dynamic.getContent());
				if (dynamic.getDirect() == 0) {
					holder.img1
							.setBackgroundResource(R.drawable.home_dynamic_out_school);
				} else {
					holder.img1
							.setBackgroundResource(R.drawable.home_dynamic_in_school);
				}
				break;
			}
			// 跳转操作
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (dynamic.getSortIndex()) {
					case 0:
						logEvent("相册");
						openAlbum(dynamic.getOriginalId());
						break;
					case 1:
						logEvent("作业");
						openHomework(dynamic.getOriginalId());
						break;
					case 2:
						logEvent("食谱");
						openFoodBook(dynamic.getOriginalId());
						break;
					case 3:
						logEvent("通知");
						openNotice(dynamic.getOriginalId());
						break;
					case 4:
						logEvent("课程");
						openCourse(dynamic.getOriginalId());
						break;
					case 5:
						logEvent("出入园");
						openAttendanceList();
						break;
					}
				}
			});
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			if (holder != null) {
				ImageUtils.releaseView(holder.headerImg);
				ImageUtils.releaseView(holder.img1);
				ImageUtils.releaseView(holder.img2);
				ImageUtils.releaseView(holder.img3);
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}
	}

	static class ViewHolder {
		CircleImageView headerImg;
		TextView name, time, content, totalNum;
		ImageView img1, img2, img3, videoFlag1, videoFlag2, videoFlag3;
		View img1Layout, img2Layout, img3Layout;
		TextView title;
		TextView swipeCardTime;
	}
}
