/*
 * Builds the personal-center screen: a header with avatar, nickname, score, level badge, a growth
 * progress bar and a changeable background, plus a three-page tab strip and a nine-item menu grid.
 * The views are bound in initViews once the view exists, and every onResume calls refreshAll,
 * which reloads server data and red-dot state into them. Changing the background runs through pick
 * or camera, crop, cloud upload and a server update, with the uploadFile and photoPath fields
 * carrying state between those steps. A chat message listener is added in onResume and removed in
 * onPause, so badge refreshes only happen while the screen is active.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.RedCircleManager;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.activities.UseCameraActivity1;
import com.dordatec.mellera.v3.ui.fragment.personcenter.AlbumFragment;
import com.dordatec.mellera.v3.ui.fragment.personcenter.ContinueFragment;
import com.dordatec.mellera.v3.ui.fragment.personcenter.InviteCodeFragment;
import com.dordatec.mellera.v3.ui.login.openregister.JoinKindergartenActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumActivity;
import com.dordatec.mellera.v3.ui.user.basicInfo.UserBasicInfoActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundPhoneActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponMainActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceActivity;
import com.dordatec.mellera.v3.ui.user.myincome.MyIncomeActivity;
import com.dordatec.mellera.v3.ui.user.myincome.StarValueRankActivity;
import com.dordatec.mellera.v3.ui.user.mymessage.MyMessageActivity;
import com.dordatec.mellera.v3.ui.user.mymessage.MyMessageXNYActivity;
import com.dordatec.mellera.v3.ui.user.myspace.MySpaceActivity;
import com.dordatec.mellera.v3.ui.user.rank.RankTabActivity;
import com.dordatec.mellera.v3.ui.user.scoretask.ScoreTaskActivity;
import com.dordatec.mellera.v3.ui.user.setting.SettingActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterFragment extends BaseFragment {

	/**
	 * Divides the width left of the tab strip's 125dp offset into four slots when moveTriangle
	 * computes the indicator's shift.
	 */
	private static final int SPAN_COUNT = 4;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
	 * gallery, camera and score-task results apart.
	 */
	public static final int REQUEST_PICK_PHOTO = 1;
	public static final int REQUEST_TAKE_PHOTO = 2;

	public static final int REQUEST_SCORE_TASK = 5;

	/**
	 * Icons for the menu grid; each index here is the item number that openMenuItem dispatches on,
	 * so reordering entries changes what each cell opens.
	 */
	private Integer[] menuIcons = {
			R.drawable.person_center_space, //我的空间
			R.drawable.person_center_coupon,//优惠券
			R.drawable.person_center_order,//我的订单
			R.drawable.person_center_hour_album,//时光相册
			R.drawable.person_center_score,//星值商城
			R.drawable.person_center_service,//定制课程
			R.drawable.person_center_rank,//排行榜
			R.drawable.person_center_grow,//成长体系
			R.drawable.person_center_setting,//设置
	};

	private MyGridView gridView;
	private ViewPager viewPager;

	private View albumLayout;
	private View continueLoginLayout;
	private View inviteCodeLayout;

	private View joinChildSchoolLayout;

	private TextView joinChildSchoolRedCircle;

	private ImageView triangle;

	/**
	 * Stays null until the first successful growth-value response; loadGrowValue sets the
	 * background only while it is null, so later refreshes leave an uploaded background in place.
	 */
	private String backUrl;

	private CircleImageView userLogo;
	private ImageView backgroundImage;
	private ImageView messageIcon;
	private TextView unreadMsgNumber;

	private TextView unreadTaskNumber;

	private TextView nicknameText;//用户昵称

	private TextView scoreText;//积分

	private ImageView growValueLine;//成长值条
	private TextView growValueText;//成长值
	private TextView levelText;//用户等级
	private TextView levelNameText;//等级名称

	/**
	 * Tab pages in pager order (album, continue, invite code); MyPagerAdapter reads this list
	 * directly.
	 */
	private List<BaseFragment> pages = new ArrayList<BaseFragment>();

	private AlbumFragment albumFragment;
	private ContinueFragment continueFragment;
	private InviteCodeFragment inviteCodeFragment;

	/**
	 * Carries the upload from uploadBackgroundImage to uploadCallback, which reads this field
	 * rather than a parameter.
	 */
	private UploadFile uploadFile;
	/**
	 * Custom-service permission for parents; false until loadCustomServiceAuthority gets a
	 * positive answer, and menu item 5 checks it.
	 */
	private boolean hasAuthority = false;

	private ProgressShowDialog progressDialog2;
	private CommonDialog commonDialog;

	/**
	 * Output path of the last crop, kept until the crop result arrives in onActivityResult.
	 */
	private String photoPath;

	private View makeScoreLayout;// 做运营任务，获得星值

	private View myIncomeLayout;

	private ImageView starValueRed;

	/**
	 * Sizes the progress bar to the share of the current level already earned and shows that share
	 * of the bar image. Example: value 150 in a level spanning 100 to 300 gives 50 of 200, so on a
	 * 1080px screen the bar is 270px wide and a 800px source image is cut to 200px.
	 */
	private void updateGrowValueLine(int level,int value,int beginValue,int endValue) {

		// Skipped once the fragment is detached, because screen width and dp conversion need the
		// activity.
		if (getActivity() == null) {
			return;
		}

		if (level <= 0) {
			level = 1;
		}

		// Turns the absolute values into progress within the level and the level's size; abs keeps
		// both non-negative.
		value = Math.abs(value - beginValue);
		endValue = Math.abs(endValue - beginValue);

		// A zero span would divide by zero, so the plain level-1 colour is used instead.
		if(endValue != 0){
			ViewGroup.LayoutParams params = growValueLine.getLayoutParams();
			params.width = DeviceUtils.getScreenWidth(getActivity()) * value / endValue;
			params.height = DensityUtil.dip2px(getActivity(), 4);

			//设置背景图
			Bitmap backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.person_center_line_bg);

			// The width cut from the bitmap must be between 1 and the full width for createBitmap;
			// zero progress gives 0 and takes the colour fallback below.
			int w = backgroundBitmap.getWidth() * value / endValue;
			int h = backgroundBitmap.getHeight();
			if(w > 0 && w <= backgroundBitmap.getWidth() && h > 0 && h <= backgroundBitmap.getHeight()){
				Bitmap line = Bitmap.createBitmap(backgroundBitmap,0,0, backgroundBitmap.getWidth() * value / endValue,backgroundBitmap.getHeight());//截取图片符合进度条样式
				growValueLine.setImageBitmap(line);
			}else{
				growValueLine.setBackgroundColor(ColorUtils.getColorForLevel(1));
			}
		}else{
			growValueLine.setBackgroundColor(ColorUtils.getColorForLevel(1));
		}

		// The avatar border takes the level colour even when the bar falls back.
		userLogo.setBorderColor(ColorUtils.getColorForLevel(level));
	}

	/**
	 * Centers the triangle under the album tab: 125dp offset plus half the tab width minus half
	 * the triangle width. The listener returns true and is never removed, so it recomputes before
	 * every draw.
	 */
	private void alignTriangle(final View triangleView) {

		albumLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int width = albumLayout.getMeasuredWidth();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
				int margin = DensityUtil.dip2px(getActivity(), 125);
				params.leftMargin = margin + width / 2 - triangleView.getWidth() / 2;
				triangleView.setLayoutParams(params);
				return true;
			}
		});
	}

	/**
	 * Second half of a background change: the file is already in cloud storage, and this tells the
	 * server about it with type 0. The progress dialog is hidden on both outcomes.
	 */
	private void uploadBackground(final UploadFile uploadFile) {
		if (uploadFile != null) {
			AppRequestManager.getInstance(getActivity()).updatePhotoUrl(uploadFile, 0, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					showToast("背景图片上传失败");
					setProgressBarVisible(false);
					DebugLog.logInfo("json", "个人中心背景图片异常 = " + msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					DebugLog.logInfo("json", "个人中心背景图片返回结果 = " + arg0.result);

					if (Tools.isResultOk(arg0.result)) {
						// The new background is shown from the local file path kept in filePath,
						// so it is not downloaded again.
						backgroundImage.setImageURI(Uri.fromFile(new File(uploadFile.getFilePath())));
						showToast("背景图片更换成功");
					} else {
						showToast(Tools.getFailInfo(arg0.result));
					}
					setProgressBarVisible(false);
				}
			});
		}
	}

	/**
	 * Shows the shared confirmation dialog: a non-empty center text gives a single button that
	 * just closes it, otherwise a left button that closes it and a right button that logs out and
	 * finishes the activity. Message and button text are set after show().
	 */
	private void showOperationDialog(String centerBtnText, String leftBtnText, String rightBtnText, String messageText) {

		commonDialog = new CommonDialog(getActivity());
		commonDialog.setOperationListener(new CommonDialog.OnOperationListener() {
			@Override
			public void onLeftClick() {
				dismissOperationDialog();
			}

			@Override
			public void onRightClick() {
				AppCommonUtil.logout(getActivity(), MainActivity.class);
				getActivity().finish();
			}

			@Override
			public void onCenterClick() {
				dismissOperationDialog();
			}
		});
		commonDialog.show();
		commonDialog.setMessageText(messageText);
		if (StringUtil.isNotEmpty(centerBtnText)) {
			commonDialog.setCenterButtonText(centerBtnText);
		} else {
			commonDialog.setTwoButtons(leftBtnText, rightBtnText);
		}
	}

	/**
	 * Rounded background for the level-name badge: 8dp corners filled with the level's colour.
	 */
	private GradientDrawable createLevelBackground(int level) {
		int radius = DensityUtil.dip2px(getActivity(), 8);
		int color = ColorUtils.getColorForLevel(level);
		GradientDrawable roundRect = new GradientDrawable();
		roundRect.setColor(color);
		roundRect.setCornerRadius(radius);
		return roundRect;
	}

	/**
	 * Binds every view, builds the three tab pages and the menu grid, applies screen-based sizes
	 * and wires all clicks; it runs from onViewCreated, so rootView is already inflated.
	 */
	private void initViews() {
		adjustHeadHeight();
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		gridView = (MyGridView) rootView.findViewById(R.id.gridview);

		albumLayout = rootView.findViewById(R.id.album_layout);
		continueLoginLayout = rootView.findViewById(R.id.continue_login_layout);
		makeScoreLayout = rootView.findViewById(R.id.make_score_layout);
		inviteCodeLayout = rootView.findViewById(R.id.invite_code_layout);
		joinChildSchoolLayout = rootView.findViewById(R.id.join_child_school_layout);

		backgroundImage = (ImageView) rootView.findViewById(R.id.person_center_bg);
		triangle = (ImageView) rootView.findViewById(R.id.triangle);
		userLogo = (CircleImageView) rootView.findViewById(R.id.user_logo);
		messageIcon = (ImageView) rootView.findViewById(R.id.person_center_message);
		unreadMsgNumber = (TextView) rootView.findViewById(R.id.unread_msg_number);
		unreadTaskNumber = (TextView) rootView.findViewById(R.id.unread_task_number);
		joinChildSchoolRedCircle = (TextView) rootView.findViewById(R.id.join_child_school_red_circle);

		scoreText = (TextView) rootView.findViewById(R.id.score);
		growValueText = (TextView) rootView.findViewById(R.id.grow_value);
		levelText = (TextView) rootView.findViewById(R.id.level);
		levelNameText = (TextView) rootView.findViewById(R.id.level_name);
		nicknameText = (TextView) rootView.findViewById(R.id.nickname);
		growValueLine = (ImageView) rootView.findViewById(R.id.grow_value_line);
		myIncomeLayout = rootView.findViewById(R.id.my_income_layout);

		starValueRed = (ImageView) rootView.findViewById(R.id.star_value_red);

		// Cleared first so that creating the view again does not add a second set of pages.
		pages.clear();
		albumFragment = new AlbumFragment();
		continueFragment = new ContinueFragment();
		inviteCodeFragment = new InviteCodeFragment();
		pages.add(albumFragment);
		pages.add(continueFragment);
		pages.add(inviteCodeFragment);

		// Child fragment manager, because the pages are nested inside this fragment.
		viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
		gridView.setAdapter(new CommonAdapter());
		gridView.setFocusable(false);


		adjustViewPagerHeight();
		adjustBackgroundSize();

		updateJoinChildSchoolVisibility();

		alignTriangle(triangle);

		updateMyIncomeVisibility();

		albumLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Constants.analyticsEnabled){
					MobclickAgent.onEvent(getActivity(), "personcenter_myalbum");
				}

				// Tab clicks move the indicator and switch the page; the page-change listener
				// below also moves it, so the same target slot is set twice.
				moveTriangle(0);
				viewPager.setCurrentItem(0);
			}
		});

		continueLoginLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Constants.analyticsEnabled){
					MobclickAgent.onEvent(getActivity(), "personcenter_continuelogin");
				}

				moveTriangle(1);
				viewPager.setCurrentItem(1);
			}
		});

		inviteCodeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Constants.analyticsEnabled){
					MobclickAgent.onEvent(getActivity(), "personcenter_invitecode");
				}

				// The invite tab sits in indicator slot 3 while its page index is 2;
				// onPageSelected maps it the same way.
				moveTriangle(3);
				viewPager.setCurrentItem(2);
			}
		});

		// 星值任务
		makeScoreLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ScoreTaskActivity.class);
				// Started for a result under REQUEST_SCORE_TASK; onActivityResult has no branch
				// for that code.
				startActivityForResult(intent, REQUEST_SCORE_TASK);

			}
		});


		userLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), UserBasicInfoActivity.class));
			}
		});

		messageIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A valid mobile number picks which message screen opens.
				if (UserInfo.getCurrentUser().hasValidMobile()) {
					startActivity(new Intent(getActivity(), MyMessageXNYActivity.class));
				} else {
					startActivity(new Intent(getActivity(), MyMessageActivity.class));
				}
			}
		});


		joinChildSchoolLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joining a kindergarten needs a verified phone; without one the bind-phone dialog
				// is offered.
				if (UserInfo.getCurrentUser().isPhoneVerified()) {
					requestJoinKindergarten();
				} else {
					showBindPhoneDialog("请在加入幼儿园前，填写正确的手机号！");
				}
			}
		});

		backgroundImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoSourceDialog();
			}
		});

		// After the continue page's request succeeds, score and growth value are reloaded because
		// it may have changed them; failures are ignored.
		continueFragment.setCallback(new RequestCallBack() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
			@Override
			public void onSuccess(ResponseInfo arg0) {
				loadScore();
				loadGrowValue();
			}
		});

		// 我的收入
		myIncomeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Teachers go to their income screen and other users to the star-value ranking;
				// the red dot is hidden at once without waiting for the server.
				if (UserInfo.getCurrentUser().isPhoneVerified()) {

					if (UserInfo.getCurrentUser().isTeacher()) {
						startActivity(new Intent(getActivity(), MyIncomeActivity.class));
					} else {
						startActivity(new Intent(getActivity(), StarValueRankActivity.class));
					}

					starValueRed.setVisibility(View.GONE);

				} else {

					showBindPhoneForStarValue();

				}
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				// Page 2 maps to indicator slot 3, the invite tab's slot, matching its click
				// handler.
				if (position == 2) {
					position = 3;
				}

				moveTriangle(position);
			}

		});
	}

	/**
	 * The income entry is shown only to users who have joined star value.
	 */
	private void updateMyIncomeVisibility() {
		myIncomeLayout.setVisibility(UserInfo.getCurrentUser().isJoinedStarValue() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The join-kindergarten entry needs both a valid mobile number and the parent role.
	 */
	private void updateJoinChildSchoolVisibility() {
		if (UserInfo.getCurrentUser().hasValidMobile() && UserInfo.getCurrentUser().isParent()) {
			joinChildSchoolLayout.setVisibility(View.VISIBLE);
		} else {
			joinChildSchoolLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The first listener opens the camera and the second opens the gallery.
	 */
	private void showPhotoSourceDialog() {
		DialogUtils.showPhotoPickDialog(getActivity(), new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
	}

	/**
	 * Gives the pager the height of one fifth of the width left after 30dp, plus 16dp. Example:
	 * 1080px at density 3 gives (1080-90)/5 = 198, plus 48, so 246px.
	 */
	private void adjustViewPagerHeight() {
		int deltaW = DensityUtil.dip2px(getActivity(), 30);
		int cellWidth = (DeviceUtils.getScreenWidth(getActivity()) - deltaW) / 5;
		int deltaH = DensityUtil.dip2px(getActivity(), 16);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = cellWidth + deltaH;
		viewPager.setLayoutParams(params);
	}

	/**
	 * Keeps the background at a 70:49 width-to-height ratio; at 1080px wide it is 756px tall.
	 */
	private void adjustBackgroundSize(){
		ViewAdapter.setViewSize(backgroundImage, DeviceUtils.getScreenWidth(getActivity()), DeviceUtils.getScreenWidth(getActivity()) * 49/70);
	}

	/**
	 * Names longer than seven characters are cut to the first seven plus "..."; an empty name
	 * leaves the old text.
	 */
	private void updateNickname() {
		if (nicknameText != null) {
			String name = UserInfo.getCurrentUser().getAlias();
			if (!TextUtils.isEmpty(name)) {
				if (name.length() > 7){
					name = name.substring(0,7) + "...";
				}
				nicknameText.setText(name);
			}
		}
	}

	/**
	 * Loads the avatar through the shared image loader, stretched to fit, with the common logo as
	 * placeholder.
	 */
	private void loadUserLogo() {
		if (userLogo != null) {
			DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY_STRETCHED);
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), UserInfo.getCurrentUser().getAvatarPath()), userLogo, options);
		}
	}

	/**
	 * Fetches personal info and fills the growth value, level label, badge colour and progress
	 * bar, and stores the level on the current user. The background is loaded only on the first
	 * success. Failures are only logged.
	 */
	private void loadGrowValue() {

		AppRequestManager.getInstance(getActivity()).getPersonalInfo(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String str) {
				DebugLog.logInfo("json", "个人中心用户成长值异常 = " + exception.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				DebugLog.logInfo("json", "个人中心用户成长值返回结果 = " + response.result);

				// The response may arrive before views are bound or after they are released, so
				// null text stops the update.
				if (growValueText == null) {
					return;
				}

				if (Tools.isResultOk(response.result)) {

					JSONObject resultObject = Tools.getResultObject(response.result);
					growValueText.setText(resultObject.optString("growValue"));
					levelNameText.setText(resultObject.optString("levelName"));

					int levelIndex = resultObject.optInt("level");
					levelText.setText("LV" + levelIndex);
					UserInfo.getCurrentUser().setLevel(levelIndex);

					levelNameText.setBackgroundDrawable(createLevelBackground(levelIndex));
					// Level 1 gets black text and every other level white.
					levelNameText.setTextColor(levelIndex == 1 ? Color.BLACK : Color.WHITE);

					if (backUrl == null) {
						// optString returns an empty string for a missing key, so after any
						// success backUrl is non-null and this block does not run again.
						backUrl = resultObject.optString("backUrl");

						if (!TextUtils.isEmpty(backUrl)) {
							DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.person_center_bg, 0, ImageScaleType.EXACTLY);
							ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(),resultObject.optString("backUrl")), backgroundImage, options);
						} else {
							backgroundImage.setImageResource(R.drawable.person_center_bg);
						}
					}

					updateGrowValueLine(resultObject.optInt("level"), resultObject.optInt("growValue"), resultObject.optInt("beginValue"), resultObject.optInt("endValue"));
				}
			}
		});
	}

	/**
	 * Both dismiss helpers check for null and showing, so they can be called whether or not the
	 * dialog was created.
	 */
	private void dismissProgressDialog2() {
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
	}

	private void dismissOperationDialog() {
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
		}
	}

	/**
	 * Confirm opens the bind-phone screen with CLEAR_TOP and SINGLE_TOP, under request code 0,
	 * which onActivityResult does not handle; cancel passes null.
	 */
	private void showBindPhoneForStarValue() {
		DialogUtils.showTwoButtonDialog(getActivity(), "进入星值中心前，请绑定您的手机号", "去绑定", "取消", new OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), BoundPhoneActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 0);
			}
		}, null);
	}

	/**
	 * Only parents ask for custom-service permission; for others hasAuthority stays as it was. A
	 * failed request also leaves it unchanged.
	 */
	private void loadCustomServiceAuthority() {
		if (UserInfo.getCurrentUser().getUserType() == UserInfo.ROLE_PARENT) {
			AppRequestManager.getInstance(getActivity()).authority(new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (Tools.isResultOk(arg0.result)) {
						JSONObject object = Tools.getResultObject(arg0.result);
						hasAuthority = object.optBoolean("hasAuthority");
					}
				}
			});
		}
	}

	/**
	 * Dispatches a menu cell by index, matching the order of menuIcons; each item logs an
	 * analytics event when enabled before opening its screen.
	 */
	private void openMenuItem(int item) {

		if (item == 0) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_myspace");
			}

			startActivity(new Intent(getActivity(), MySpaceActivity.class));
		} else if (item == 1) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_coupon");
			}

			startActivity(new Intent(getActivity(), CouponMainActivity.class));

		} else if (item == 2) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_order");
			}

			OrderMainActivity.start(getActivity(), 0);
		} else if (item == 3) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_timealbum");
			}

			Intent intent = new Intent(getActivity(), TimeAlbumActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

		else if (item == 4) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_scoremall");
			}

			startActivity(new Intent(getActivity(), ScoreMallTabActivity.class));
		}
		else if (item == 5) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_customservice");
			}

			// Custom service needs both server permission and a verified phone; without permission
			// a toast says it is not yet available.
			if (hasAuthority) {
				if (UserInfo.getCurrentUser().isPhoneVerified()) {
					startActivity(new Intent(getActivity(), MyCustomServiceActivity.class));
				} else {
					showBindPhoneDialog("请先绑定手机号码！");
				}
			} else {
				showToast("暂未开通定制服务");
			}
		} else if (item == 6) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_rank");
			}

			startActivity(new Intent(getActivity(), RankTabActivity.class));
		} else if (item == 7) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_grow");
			}

			WebViewActivity.start(getActivity(), "成长体系规则", "http://static.example/html/grow_value.html");
		} else if (item == 8) {
			if (Constants.analyticsEnabled){
				MobclickAgent.onEvent(getActivity(), "personcenter_setting");
			}

			startActivity(new Intent(getActivity(), SettingActivity.class));
		}

	}

	/**
	 * Only the center button is used: it opens the bind-phone screen for a result and closes the
	 * dialog; the left and right handlers do nothing.
	 */
	private void showBindPhoneDialog(String hint) {
		final CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setOperationListener(new CommonDialog.OnOperationListener(){
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
			}

			@Override
			public void onCenterClick() {
				Intent intent = new Intent(getActivity(), BoundPhoneActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 0);
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.setMessageText(hint);
		dialog.setCenterButtonText("去绑定");
	}

	/**
	 * Queries the star-value red dot only for joined users; it shows when the server returns isRed
	 * above zero and is hidden on failure or a non-OK result.
	 */
	private void loadStarValueRed() {
		if (UserInfo.getCurrentUser().isJoinedStarValue()) {
			AppRequestManager.getInstance(getActivity()).starRedShow(0, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					starValueRed.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					if (Tools.isResultOk(result.result)) {
						JSONObject object = Tools.getResultObject(result.result);
						if (object.optInt("isRed") > 0) {
							starValueRed.setVisibility(View.VISIBLE);
						} else {
							starValueRed.setVisibility(View.GONE);
						}
					} else {
						starValueRed.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Menu grid adapter; each cell is a square one third of the width left after 32dp, e.g.
	 * (1080-96)/3 = 328px on a 1080px, density-3 screen.
	 */
	private class CommonAdapter extends BaseAdapter {

		private int itemSize = 0;
		private ImageView itemImage;
		LinearLayout.LayoutParams itemParams;

		private CommonAdapter() {
			itemSize = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 32)) / 3;
			itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemParams.height = itemSize;
			itemParams.width = itemSize;
		}

		@Override
		public int getCount() {
			return menuIcons.length;
		}

		@Override
		public Object getItem(int position) {
			return menuIcons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The ImageView is stored as the tag so recycled cells skip findViewById.
				convertView = getActivity().getLayoutInflater().inflate(R.layout.person_center_gridview_item, null);
				itemImage = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(itemImage);
			} else {
				itemImage = (ImageView) convertView.getTag();
			}

			itemImage.setLayoutParams(itemParams);
			itemImage.setBackgroundResource(menuIcons[position]);
			// The listener is set on every bind so a recycled cell opens the menu item for its
			// current position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openMenuItem(position);
				}
			});

			return convertView;
		}
	}

	@Override
	protected void setProgressBarVisible(boolean visible) {
		if (visible) {
			showSubmittingDialog();
		} else {
			dismissProgressDialog();
		}
	}

	/**
	 * Asks the server whether the user may apply to a kindergarten, with a reusable progress
	 * dialog shown meanwhile. Code 0 opens the join screen, 1 reports a pending application, 3
	 * offers logout, and any other value, including -1 for a missing result, shows the server's
	 * failInfo.
	 */
	protected void requestJoinKindergarten() {
		if (progressDialog2 == null) {
			progressDialog2 = new ProgressShowDialog(getActivity(), R.style.Theme_dialog);
		}
		progressDialog2.setMessageText("请求中");
		progressDialog2.show();
		AppRequestManager.getInstance(getActivity()).judgeBeforeApply(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog2();
				showToast("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog2();
				if (arg0 != null) {
					DebugLog.logInfo("requestJudgeBeforeApply", "requestJudgeBeforeApply---" + arg0.result);
					try {
						JSONObject obj = new JSONObject(arg0.result);
						int outData = obj.optInt("result",-1);
						if (outData == 0) {
							Intent intent = new Intent(getActivity(), JoinKindergartenActivity.class);
							intent.putExtra("page_from", 0);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							getActivity().startActivity(intent);
						} else if (outData == 1) {
							// Non-empty center text gives the single-button form of the dialog.
							showOperationDialog("确定", "", "", "您已提交过申请，请耐心等待");
						} else if(outData == 3) {
							// Empty center text gives two buttons; the right one logs out.
							showOperationDialog("", "暂不退出", "确认退出", "您已通过幼儿园申请，请退出后重新登录");
						} else {
							showToast(obj.optString("failInfo"));
						}
					} catch (JSONException e) {
						showToast("请求失败");
						e.printStackTrace();
					}
				} else {
					showToast("请求失败");
				}
			}
		});
	}

	/**
	 * Slides the triangle to a slot: the width after 125dp is divided by SPAN_COUNT before
	 * multiplying. Example: 1080px at density 3 gives (1080-375)/4 = 176, so slot 3 is 528px.
	 */
	public void moveTriangle(int position) {
		int offset = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 125)) / SPAN_COUNT * position;
		ObjectAnimator a2 = ObjectAnimator.ofFloat(triangle, "translationX", offset);
		a2.setDuration(200);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(a2);
		animSet.setInterpolator(new AccelerateInterpolator());
		animSet.start();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public int getCount() {
			return pages.size();
		}
		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}
	}

	/**
	 * Reloads everything that can change while the screen is away; called from onResume.
	 */
	public void refreshAll() {
		loadScore();
		loadGrowValue();
		loadUserLogo();
		loadCustomServiceAuthority();
		refreshRedDots();
		loadStarValueRed();
		updateNickname();
	}

	public void refreshRedDots() {
		if (unreadMsgNumber != null) {
			// The message badge shows when either chat or the in-app red-circle counter has unread
			// items.
			if(EMClient.getInstance().chatManager().getUnreadMsgsCount() > 0 || RedCircleManager.getInstance().getUnReadNum() > 0){
				unreadMsgNumber.setVisibility(View.VISIBLE);
			}else{
				unreadMsgNumber.setVisibility(View.GONE);
			}
		}
		if (unreadTaskNumber != null) {
			if (UserInfo.getCurrentUser().isNotificationOn()) {
				unreadTaskNumber.setVisibility(View.VISIBLE);
			} else {
				unreadTaskNumber.setVisibility(View.GONE);
			}
		}
		if (joinChildSchoolRedCircle != null) {
			// The join-school red circle shows only while the user is not in the default class.
			if (UserInfo.getCurrentUser().isDefaultClass()) {
				joinChildSchoolRedCircle.setVisibility(View.GONE);
			} else {
				joinChildSchoolRedCircle.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Starts a background change: rejects an empty path, stores it with a new object key under
	 * "/userCenter", shows progress and uploads to cloud storage.
	 */
	public void uploadBackgroundImage(String path) {
		if (TextUtils.isEmpty(path)) {
			showToast("图片获取失败，请稍后再试");
			return;
		}

		uploadFile = new UploadFile();
		uploadFile.setFilePath(path);
		uploadFile.setFileName(OSSUtils.buildObjectKey("/userCenter"));

		setProgressBarVisible(true);
		//上传背景图片
		OSSUtils.uploadFileAfterFetchingUrl(getActivity(), uploadFile, uploadCallback);
	}

	/**
	 * On a successful cloud upload it moves on to the server update; on failure it hides progress
	 * and shows a toast.
	 */
	protected RequestCallBack<File> uploadCallback = new RequestCallBack<File>(){
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			showToast("背景图片上传失败，请稍后再试");
			DebugLog.logInfo("json", "上传图片失败 = " + arg1);
			setProgressBarVisible(false);
		}

		@Override
		public void onSuccess(ResponseInfo<File> arg0) {
			uploadBackground(uploadFile);
		}
	};

	/**
	 * Only new messages and command messages refresh the main screen's badge; read, delivered and
	 * changed events are ignored.
	 */
	EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			refreshMainActivity();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			refreshMainActivity();
		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {}

		@Override
		public void onMessageDelivered(List<EMMessage> message) {}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {}
	};

	/**
	 * The badge update is posted to the UI thread, and only when the activity is present, not
	 * finishing and a MainActivity.
	 */
	private void refreshMainActivity() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getActivity() instanceof MainActivity) {
						((MainActivity) getActivity()).updateMessageBadge();
					}
				}
			});
		}
	}

	/**
	 * The response body is not read; the text comes from the score held by the current user
	 * object.
	 */
	public void loadScore() {
		AppRequestManager.getInstance(getActivity()).getCurrentScore(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (scoreText != null) {
					scoreText.setText(String.valueOf(UserInfo.getCurrentUser().getScore()));

				}
			}
		});
	}

	/**
	 * Needs mounted external storage; the camera screen returns its file path in the result extra
	 * "image_path".
	 */
	public void openCamera() {
		if (!AppCommonUtil.isSdCardMounted()) {
			showToast(getResources().getString(R.string.sd_card_does_not_exist));
			return;
		}

		Intent intent2 = new Intent(getActivity(), UseCameraActivity1.class);
		startActivityForResult(intent2, REQUEST_TAKE_PHOTO);
	}

	public void openGallery() {
		Intent intent = null;
		// Before KitKat any image is requested through GET_CONTENT; later versions pick from the
		// media store's external images.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results carry no data, so nothing happens.
		if (data == null) {
			return;
		}

		if (requestCode == REQUEST_TAKE_PHOTO) {

			// Both sources crop to screen width by seven tenths of it (1080 by 756 on a 1080px
			// screen), into a unique jpg in the app's video directory; the path is kept for the
			// request-4 branch.
			photoPath = PickPhotoUtil.cropImage(getActivity(), Uri.fromFile(new File(data.getStringExtra("image_path"))),
					Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"), DeviceUtils.getScreenWidth(getActivity()), DeviceUtils.getScreenWidth(getActivity()) * 7 / 10);

		} else if (requestCode == REQUEST_PICK_PHOTO) {

			Uri mImageCaptureUri = data.getData();
			if (mImageCaptureUri != null) {
				photoPath = PickPhotoUtil.cropImage(getActivity(), mImageCaptureUri,
						Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"), DeviceUtils.getScreenWidth(getActivity()), DeviceUtils.getScreenWidth(getActivity()) * 7 / 10);
			} else {
				showToast("图片获取失败，请稍后再试");
			}

		} else if (requestCode == 4) {

			// result of the crop started above
			if (!TextUtils.isEmpty(photoPath)) {
				uploadBackgroundImage(photoPath);
			} else {
				showToast("图片裁剪失败，请稍后再试");
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// rootView is kept in the base class field that initViews reads.
		rootView = inflater.inflate(R.layout.person_center_fragment, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		ImageUtils.releaseView(unreadMsgNumber);
		ImageUtils.releaseView(unreadTaskNumber);
		ImageUtils.releaseView(userLogo);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Removed on pause to pair with the add in onResume, so the listener is never registered
		// twice.
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onPause();

		if (Constants.analyticsEnabled){
			MobclickAgent.onPageEnd("个人中心");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Constants.analyticsEnabled){
			MobclickAgent.onPageStart("个人中心");
		}

		// Data is refreshed before the listener is added; views already exist because
		// onViewCreated runs before onResume.
		refreshAll();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}
}
