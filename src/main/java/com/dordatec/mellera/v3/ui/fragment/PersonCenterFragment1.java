/*
 * Runs the personal-center screen: it finds its views once in onViewCreated, wires each menu row
 * to open another screen, and on every onResume calls refreshData. refreshData fires independent
 * server requests whose callbacks write score, growth value, level, background, authority and
 * badge state into those views. A ViewPager holds three child pages, and a small triangle
 * indicator slides under the tab that matches the selected page. Changing the background runs
 * camera or gallery, then crop, then a file upload, then a second request that records the
 * uploaded file; uploadFile and croppedImagePath carry state between those steps. Feedback unread
 * state lives in static fields so the static refreshFeedbackBadge can update the last created
 * badge view, and the chat message listener is added in onResume and removed in onPause.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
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
import com.dordatec.mellera.v3.tools.PreferencesUtils;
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
import com.dordatec.mellera.v3.ui.user.AboutMainActivity;
import com.dordatec.mellera.v3.ui.user.FeedBackActivity;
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
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.dordatec.mellera.v3.ui.view.dialog.CommonAlertDialog;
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

/**
 * 个人中心
 */
public class PersonCenterFragment1 extends BaseFragment {
	/**
	 * Request codes are kept distinct so onActivityResult can tell which started screen returned;
	 * the phone-binding screens are started with 0.
	 */
	public static final int PICK_IMAGE_REQUEST = 1; // 图库选取图片
	public static final int TAKE_PHOTO_REQUEST = 2; // 拍照
	public static final int SCORE_TASK_REQUEST = 5; // 赚积分任务
	private static final int CROP_IMAGE_REQUEST = 4; // 关于图片裁剪
	private View albumLayout;

	private ViewPager viewPager;
	private ImageView triangleView;

	/**
	 * Pages backing the ViewPager in tab order: album, continuous login, invite code. The adapter
	 * reads this list directly.
	 */
	private List<BaseFragment> pagerFragments = new ArrayList<BaseFragment>();

	private TextView scoreText;
	private TextView growValueText;
	private TextView levelText;
	private TextView nicknameText;

	private TextView levelNameText;

	private AlbumFragment albumFragment;
	private ContinueFragment continueFragment;
	private ImageView personCenterBgView; // 个人中心背景
	private ImageView growValueLineView;

	private InviteCodeFragment inviteCodeFragment;
	private CircleImageView userLogoView;
	private ImageView messageView;
	private TextView unreadMsgNumberText; // 未阅读消息条数
	private TextView unreadTaskNumberText; // 未领取任务条数
	private TextView joinChildSchoolRedCircleText;
	private View continueLoginLayout;
	private View makeScoreLayout;
	private View inviteCodeLayout;
	private View joinChildSchoolLayout;
	// 日历照片
	private View timeAlbumView;
	private View myIncomeLayout;
	private ImageView starValueRedView;
	private View mySpaceView;

	private View couponView; // 优惠券
	// 我的预约
	private View orderView;

	private View serviceView;
	// 积分中心
	private View scoreView;
	// 等级榜
	private View rankView;

	// 设置
	private View settingView;
	// 关于
	private View aboutView;
	// 意见反馈
	private View feedbackView;

	private TextView logOutButton;

	private CommonDialog commonDialog; // 一按钮或者两按钮对话框

	/**
	 * Stays null until the first successful growth-value response. Once set, even to an empty
	 * string, later responses no longer reload the background image.
	 */
	private String backgroundUrl; // 个人中心背景图片地址
	/**
	 * Set by uploadImage before the upload starts and read again by uploadCallback when it
	 * succeeds, so each success records the most recent upload.
	 */
	private UploadFile uploadFile; // 上传文件对象
	/**
	 * Output path chosen when cropping begins; the crop result arrives in a later onActivityResult
	 * call, which reads it from here.
	 */
	private String croppedImagePath; // 裁剪好的图片

	private ProgressShowDialog progressDialog3; // 请求加幼儿园对话框
	/**
	 * Static so the static setFeedbackUnreadVisibility can reach it; it holds the badge view from
	 * the most recently initialized instance.
	 */
	private static TextView feedbackUnreadView; // 意见反馈新回复提示
	/**
	 * Last feedback-reply response object; null until loadUnreadCount succeeds, and reset to null
	 * at the start of each load.
	 */
	public static JSONObject unreadCountInfo;
	public static int unreadCount = 0; // 意见反馈未读消息数
	// 退出登录对话框
	private CommonAlertDialog logOutDialog;
	/**
	 * Written from the authority response; only a false value has an effect, which is to hide the
	 * customer-service row.
	 */
	private boolean hasAuthority = false;

	/**
	 * Serves pages straight from pagerFragments, so the list has to be filled before the adapter
	 * is set and left unchanged while it is attached.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) pagerFragments.get(position);
		}

		@Override
		public int getCount() {
			return pagerFragments.size();
		}
	}

	/**
	 * Callback for the raw file upload. On success it leaves the progress dialog up and hands off
	 * to uploadBackground, whose request hides it when it ends, so the spinner covers both steps.
	 * On failure it hides the dialog here.
	 */
	protected RequestCallBack<File> uploadCallback = new RequestCallBack<File>() {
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
	 * 背景图片设置宽高
	 */
	private void setupBackgroundSize() {
		// The height is two fifths of the screen width, e.g. 1080 px wide gives 432 px. The crop
		// size in onActivityResult uses the same ratio, so the cropped image matches this view.
		ViewAdapter.setViewSize(personCenterBgView, DeviceUtils.getScreenWidth(getActivity()),

		DeviceUtils.getScreenWidth(getActivity()) * 2 / 5); // 根据宽高比例显示不同高度
	}

	/**
	 * 加载未读数的
	 */
	private void loadUnreadCount() {
		// Cleared before the request, so callers of refreshFeedbackBadge see no stale count while
		// it is pending; a failed request leaves both values cleared.
		unreadCountInfo = null;
		unreadCount = 0;
		String key = PublicPreference.getInstance(getActivity()).getPreferenceValue(
				PreferencesUtils.getFeedbackTimeKey());
		AppRequestManager.getInstance(getActivity()).isNewFeedbackReply(key, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String msg) {
				Log.i("json", "errorMsg = " + msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					JSONObject resultObj = Tools.getResultObject(arg0.result);
					unreadCountInfo = resultObj;
					// optInt yields 0 when count is absent, which refreshFeedbackBadge treats as
					// no unread replies.
					unreadCount = unreadCountInfo.optInt("count");
					refreshFeedbackBadge();
					// 同时刷新顶部菜单的提醒框
					refreshMessageBadge();
				}
			}
		});
	}

	/**
	 * 显示用户昵称
	 */
	private void updateNickname() {
		if (nicknameText != null) {
			String nickname = UserInfo.getCurrentUser().getShortDisplayName();
			if (!TextUtils.isEmpty(nickname)) {
				// Names longer than seven characters are cut to seven plus an ellipsis, e.g. a
				// nine-character name shows its first seven characters and "..."; an empty name
				// leaves the previous text in place.
				if (nickname.length() > 7) {
					nickname = nickname.substring(0, 7) + "...";
				}
				nicknameText.setText(nickname);
			}
		}

	}

	/**
	 * 显示用户头像
	 */
	private void loadUserLogo() {
		if (userLogoView != null) {
			DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(
					R.drawable.common_logo, 0,
					ImageScaleType.EXACTLY_STRETCHED);
			// The avatar path is turned into a full URL by AppCommonUtil.getImageUrl and loaded
			// asynchronously into the circular view.
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(), UserInfo.getCurrentUser().getAvatarPath()),
					userLogoView, options);
		}

	}

	/**
	 * 加载用户的成长值
	 */
	private void loadGrowValue() {
		AppRequestManager.getInstance(getActivity()).getPersonalInfo(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String errorMsg) {
				DebugLog.logInfo("json", "个人中心用户成长值异常 = " + arg0.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				DebugLog.logInfo("json", "个人中心用户成长值返回结果 = " + arg0.result);
				// Skips all view updates if the callback runs before initViews has found
				// growValueText.
				if (growValueText != null) {
					if (Tools.isResultOk(arg0.result)) {
						JSONObject resultObj = Tools.getResultObject(arg0.result);
						growValueText.setText(resultObj.optString("growValue"));
						levelNameText.setText(resultObj.optString("levelName"));
						// A missing level parses as 0. updateProgressLine then clamps it to 1 for
						// the avatar border, while levelText still shows LV0.
						int level = resultObj.optInt("level");
						levelText.setText("LV" + level);
						// 记录用户等级
						UserInfo.getCurrentUser().setLevel(level);
						levelNameText.setBackgroundDrawable(createRoundedBackground(level));
						// Level 1 gets black text and every other level white, drawn over the
						// level-colored pill from createRoundedBackground.
						levelNameText.setTextColor(level == 1 ? Color.BLACK : Color.WHITE);
						// Only the first response loads the background. After a user upload,
						// uploadBackground shows the local file instead, and later refreshes do
						// not overwrite it.
						if (backgroundUrl == null) {
							backgroundUrl = resultObj.optString("backUrl");
							if (!TextUtils.isEmpty(backgroundUrl)) {
								DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(
										R.drawable.person_center_bg, 0, ImageScaleType.EXACTLY);
								ImageLoader.getInstance().displayImage(
										AppCommonUtil.getImageUrl(getActivity(), resultObj.optString("backUrl")),
										personCenterBgView, options);
							} else {
								personCenterBgView.setImageResource(R.drawable.person_center_bg);
							}
						}

						// Raw server values are passed on; updateProgressLine does the level
						// clamping and the zero-range check.
						updateProgressLine(resultObj.optInt("level"), resultObj.optInt("growValue"),
								resultObj.optInt("beginValue"), resultObj.optInt("endValue"));
					}
				}
			}
		});
	}

	/**
	 * 筛选照片方式
	 */
	private void showPhotoPicker() {
		// Two listeners are passed: the first opens the camera and the second the gallery. Both
		// paths end in onActivityResult.
		DialogUtils.showPhotoPickDialog(getActivity(), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openCamera(); // 打开相机
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGallery(); // 打开相册
			}
		});
	}

	/**
	 * Does nothing when the dialog was never created or is already hidden, so both request
	 * callbacks can call it unconditionally.
	 */
	private void dismissProgressDialog3() {
		if (progressDialog3 != null && progressDialog3.isShowing()) {
			progressDialog3.dismiss();
		}
	}

	private void dismissCommonDialog() {
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
		}
	}


	/**
	 * 是否显示意见反馈新回复提示框
	 * 
	 * @param visibility
	 */
	public static void setFeedbackUnreadVisibility(int visibility) {
		// Does nothing before any instance has run initViews, since the static view is still null
		// then.
		if (PersonCenterFragment1.feedbackUnreadView != null)
			feedbackUnreadView.setVisibility(visibility);
	}

	/**
	 * Shows a blocking progress dialog, asks the server whether the user may apply to join a
	 * kindergarten, and branches on the integer result field of the response.
	 */
	protected void checkJoinKindergarten() {
		// Created once and reused on later calls; only the message text is reset each time.
		if (progressDialog3 == null) {
			progressDialog3 = new ProgressShowDialog(getActivity(), R.style.Theme_dialog);
		}
		progressDialog3.setMessageText("请求中");
		progressDialog3.show();

		AppRequestManager.getInstance(getActivity()).judgeBeforeApply(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog3();
				showToast("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog3();
				if (arg0 != null) {
					DebugLog.logInfo("requestJudgeBeforeApply", "requestJudgeBeforeApply---" + arg0.result);
					try {
						JSONObject object = new JSONObject(arg0.result);
						// A missing result field gives -1 and falls through to the default branch,
						// which shows failInfo.
						int judgeInfo = object.optInt("result", -1);
						switch (judgeInfo) {
						// Result 0 opens the join screen. CLEAR_TOP together with SINGLE_TOP
						// reuses an existing instance on the back stack instead of stacking a
						// second one.
						case 0:
							Intent i = new Intent(getActivity(), JoinKindergartenActivity.class);
							i.putExtra("page_from", 0); // 家长自己加幼儿园
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							getActivity().startActivity(i);
							break;
						// Result 1: the non-empty center text makes showResultDialog use a single
						// button that only closes the dialog.
						case 1:
							showResultDialog("确定", "", "", "您已提交过申请，请耐心等待");
							break;
						// Result 3: the empty center text yields two buttons, and the right one
						// logs out and finishes the host activity.
						case 3:
							showResultDialog("", "暂不退出", "确认退出", "您已通过幼儿园申请，请退出后重新登录");
							break;
						default:
							showToast(object.optString("failInfo"));
							break;
						}
					} catch (JSONException ex) {
						showToast("请求失败");
						ex.printStackTrace();
					}
				} else {
					showToast("请求失败");
				}
			}
		});
	}

	/**
	 * Maps the base class's progress flag onto the submitting dialog; the background upload flow
	 * uses it to cover both upload steps.
	 */
	@Override
	protected void setProgressBarVisible(boolean visible) {
		if (visible) {
			showSubmittingDialog();
		} else {
			dismissProgressDialog();
		}
	}

	// 根据屏幕宽度和计算需要显示的进度条宽度
	private void updateProgressLine(int level, int growValue, int beginValue, int endValue) {
		// Skipped when the fragment is detached, since screen width and resources both need the
		// activity.
		if (getActivity() != null) {
			// Clamped only for the border color below; the progress math does not use level.
			if(level <= 0) {
				level = 1;
			}
			// abs keeps the ratio positive whatever the order of the bounds. Example: growValue
			// 150, begin 100, end 300 gives progress 50 of 200, so on a 1080 px screen the line is
			// 1080 * 50 / 200 = 270 px wide.
			int progress = Math.abs(growValue - beginValue);
			int totalProgress = Math.abs(endValue - beginValue);
			// 更新进度条宽度
			if (totalProgress != 0) {
				// Reached only for a non-zero range, which keeps both divisions below from
				// dividing by zero.
				ViewGroup.LayoutParams layoutParams = growValueLineView.getLayoutParams();
				layoutParams.width = DeviceUtils.getScreenWidth(getActivity()) * progress / totalProgress;
				layoutParams.height = DensityUtil.dip2px(getActivity(), 4);
				// The line artwork is cut from the left to the same fraction; a 400 px wide bitmap
				// gives a 100 px slice for 50 of 200.
				Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.person_center_line_bg);
				int cutWidth = bm.getWidth() * progress / totalProgress;
				int cutHeight = bm.getHeight();
				// Bitmap.createBitmap throws for a zero width or a region wider than the source,
				// so a value at the range start (cutWidth 0) or past endValue gets the flat
				// level-1 color instead.
				if(cutWidth > 0 && cutWidth <= bm.getWidth() &&
				   cutHeight > 0 && cutHeight <= bm.getHeight()) {
					Bitmap newBitmap =  Bitmap.createBitmap(bm, 0, 0, cutWidth, cutHeight);
					growValueLineView.setImageBitmap(newBitmap);
				} else {
					growValueLineView.setBackgroundColor(ColorUtils.getColorForLevel(1));
				}
			} else {
				growValueLineView.setBackgroundColor(ColorUtils.getColorForLevel(1));
			}

			// The border color follows the clamped level, so level 0 from the server is drawn as
			// level 1.
			userLogoView.setBorderColor(ColorUtils.getColorForLevel(level));

		}
	}


	/**
	 * Places the triangle under the album tab once albumLayout has been measured, through a
	 * pre-draw listener that stays registered and runs before every frame.
	 */
	private void alignTriangle(final View view) {
		// 当前的Layout还未进行measure和layout
		ViewTreeObserver vto = albumLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				int parentWidth = albumLayout.getMeasuredWidth();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
				// 125 dp plus half of albumLayout's width minus half the triangle's width; at
				// density 3 with a 300 px layout and a 30 px triangle: 375 + 150 - 15 = 510 px.
				int leftMargin = DensityUtil.dip2px(getActivity(), 125) + parentWidth / 2 - view.getWidth()
						/ 2;
				// Only a changed margin asks for another layout; setting it on every pass never settles.
				if (params.leftMargin != leftMargin) {
					params.leftMargin = leftMargin;
					view.setLayoutParams(params);
				}
				// Returning true lets the current frame draw.
				return true;
			}
		});
	}



	/**
	 * 背景图片上传成功后提交给服务器
	 * 
	 * @param uploadFile
	 */
	private void uploadBackground(final UploadFile uploadFile) {
		// A null file does nothing; otherwise the uploaded file is reported to the server with 0
		// as the second argument.
		if (uploadFile != null) {
			// 把上传好的文件提交给服务器
			AppRequestManager.getInstance(getActivity()).updatePhotoUrl(uploadFile,
					0, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							DebugLog.logInfo("json", "个人中心背景图片返回结果 = " + arg0.result);
							if (Tools.isResultOk(arg0.result)) {
								// Shows the local file that was uploaded rather than fetching the
								// server copy. backgroundUrl is left as is, so later refreshes do
								// not replace this image once it was set.
								personCenterBgView.setImageURI(Uri.fromFile(new File(uploadFile.getFilePath())));
								showToast("背景图片更换成功");
							} else {
								showToast(Tools.getFailInfo(arg0.result));
							}
							// Hidden on both outcomes, ending the spinner started in uploadImage.
							setProgressBarVisible(false);
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToast("背景图片上传失败");
							setProgressBarVisible(false);
							DebugLog.logInfo("json", "个人中心背景图片异常 = " + arg1);
						}
					});
		}
	}

	/**
	 * 显示处理结果对话框
	 * 
	 * @param centerString
	 * @param leftString
	 * @param rightString
	 */
	private void showResultDialog(String centerString, String leftString, String rightString,
			String messageString) {
		// A new dialog is built on each call and replaces the field, so dismissCommonDialog
		// targets the latest one.
		commonDialog = new CommonDialog(getActivity());
		commonDialog.setOperationListener(new CommonDialog.OnOperationListener() {

			@Override
			public void onLeftClick() {
				dismissCommonDialog();
			}

			@Override
			public void onRightClick() {
				// 注销之后重新登录,重新启动个人页
				AppCommonUtil.logout(getActivity(), MainActivity.class);
				// logout receives MainActivity.class, and the host activity is finished right
				// after it.
				getActivity().finish();
			}

			@Override
			public void onCenterClick() {
				dismissCommonDialog();
			}
		});
		// Message and buttons are set after show(). A non-empty centerString gives one button; an
		// empty one selects the two-button layout with leftString and rightString.
		commonDialog.show();
		commonDialog.setMessageText(messageString);
		if (StringUtil.isNotEmpty(centerString)) {
			commonDialog.setCenterButtonText(centerString);
		} else {
			commonDialog.setTwoButtons(leftString, rightString);
		}
	}

	/**
	 * 根据等级获取颜色 创建成长值等级背景
	 */
	private GradientDrawable createRoundedBackground(int level) {
		// The 8 dp value is used as the corner radius, and the fill is the level color; no stroke
		// is set. At density 3 this is a 24 px radius.
		int strokeWidth = DensityUtil.dip2px(getActivity(), 8);
		int strokeColor = ColorUtils.getColorForLevel(level);
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setColor(strokeColor);
		gDrawable.setCornerRadius(strokeWidth);
		return gDrawable;
	}

	/**
	 * 意见反馈提示（控制红点的显示）
	 */
	public static void refreshFeedbackBadge() {
		// Null info, after a reset or a failed load, hides the dot exactly like a zero count.
		if (unreadCountInfo != null) {
			if (unreadCountInfo.optInt("count") > 0) {
				setFeedbackUnreadVisibility(View.VISIBLE);
			} else {
				setFeedbackUnreadVisibility(View.GONE);
			}
		} else {
			setFeedbackUnreadVisibility(View.GONE);
		}
	}

	/**
	 * Only the center button does anything: it opens phone binding with request code 0 and closes
	 * the dialog. The left and right handlers are empty.
	 */
	private void showBindPhoneDialog(String bindTip) {
		final CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setOperationListener(new CommonDialog.OnOperationListener() {

			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
			}

			@Override
			public void onCenterClick() {
				// 跳去手机绑定界面
				Intent i = new Intent(getActivity(), BoundPhoneActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(i, 0);
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.setMessageText(bindTip);
		dialog.setCenterButtonText("去绑定");
	}

	/**
	 * Every lookup goes through rootView, so this has to run after inflation; it is called from
	 * onViewCreated.
	 */
	private void initViews() {
		adjustHeadHeight();
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		albumLayout = rootView.findViewById(R.id.album_layout);
		continueLoginLayout = rootView.findViewById(R.id.continue_login_layout);
		makeScoreLayout = rootView.findViewById(R.id.make_score_layout);
		inviteCodeLayout = rootView.findViewById(R.id.invite_code_layout);
		joinChildSchoolLayout = rootView.findViewById(R.id.join_child_school_layout);
		mySpaceView = rootView.findViewById(R.id.id_my_space);
		couponView = rootView.findViewById(R.id.id_coupon);
		timeAlbumView = rootView.findViewById(R.id.id_hour_album);
		orderView = rootView.findViewById(R.id.id_order);
		serviceView = rootView.findViewById(R.id.id_service);
		scoreView = rootView.findViewById(R.id.id_score);
		rankView = rootView.findViewById(R.id.id_rank);
		settingView = rootView.findViewById(R.id.id_setting);
		aboutView = rootView.findViewById(R.id.id_about);
		feedbackView = rootView.findViewById(R.id.id_feedback);
		logOutButton = (TextView) rootView.findViewById(R.id.btn_log_out);
		// Assigned to the static field, so the static badge methods act on this instance's view.
		feedbackUnreadView = (TextView) rootView.findViewById(R.id.unread_feedback_msg_number);

		// Hidden for users with a valid mobile and for teachers. loadAuthority may also hide it
		// for parents, and nothing in this class shows it again.
		if (UserInfo.getCurrentUser().hasValidMobile() || UserInfo.getCurrentUser().isTeacher()) {
			serviceView.setVisibility(View.GONE);
		}
		personCenterBgView = (ImageView) rootView.findViewById(R.id.person_center_bg);
		triangleView = (ImageView) rootView.findViewById(R.id.triangle);
		userLogoView = (CircleImageView) rootView.findViewById(R.id.user_logo);
		messageView = (ImageView) rootView.findViewById(R.id.person_center_message);
		unreadMsgNumberText = (TextView) rootView.findViewById(R.id.unread_msg_number);
		unreadTaskNumberText = (TextView) rootView.findViewById(R.id.unread_task_number);
		joinChildSchoolRedCircleText = (TextView) rootView.findViewById(R.id.join_child_school_red_circle);
		scoreText = (TextView) rootView.findViewById(R.id.score);
		growValueText = (TextView) rootView.findViewById(R.id.grow_value);
		levelText = (TextView) rootView.findViewById(R.id.level);
		levelNameText = (TextView) rootView.findViewById(R.id.level_name);
		nicknameText = (TextView) rootView.findViewById(R.id.nickname);
		growValueLineView = (ImageView) rootView.findViewById(R.id.grow_value_line);

		myIncomeLayout = rootView.findViewById(R.id.my_income_layout);
		starValueRedView = (ImageView) rootView.findViewById(R.id.star_value_red);
		// Cleared first so that a recreated view does not stack a second set of pages.
		pagerFragments.clear();
		albumFragment = new AlbumFragment();
		continueFragment = new ContinueFragment();
		inviteCodeFragment = new InviteCodeFragment();
		pagerFragments.add(albumFragment);
		pagerFragments.add(continueFragment);
		pagerFragments.add(inviteCodeFragment);
		// The child fragment manager ties the three pages to this fragment's lifecycle.
		viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
		// 设置轮播高度
		setupViewPagerHeight();
		setupBackgroundSize();
		// 根据用户是否是有效家长显示
		updateJoinChildSchoolVisibility();
		// Runs after albumLayout is found, because the listener reads its measured width.
		alignTriangle(triangleView);

		updateMyIncomeVisibility();
		// Listeners are attached last because several of them reference continueFragment and the
		// views found above.
		setClickListeners();
	}

	private void setClickListeners() {
		// 等级
		levelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_grow");
				}
				// Tapping the level text or the level name opens the same rules page.
				WebViewActivity.start(getActivity(), "成长体系规则", "http://static.example/pages/grow_value.html");
			}
		});
		// 成长规则
		levelNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_grow");
				}

				WebViewActivity.start(getActivity(), "成长体系规则", "http://static.example/pages/grow_value.html");
			}
		});
		mySpaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_myspace");
				}

				startActivity(new Intent(getActivity(), MySpaceActivity.class));
			}
		});
		// 优惠券
		couponView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_coupon");
				}

				Intent intent = new Intent(getActivity(), CouponMainActivity.class);
				startActivity(intent);
			}
		});
		// 日历照片
		timeAlbumView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_timealbum");
				}
				Intent intent = new Intent(getActivity(), TimeAlbumActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		// 我的预约
		orderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_order");
				}
				OrderMainActivity.start(getActivity(), 0);
			}
		});
		// 联系客服
		serviceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_customservice");
				}
				// 跳转客服（未绑定手机、跳去绑定手机号码）
				if (UserInfo.getCurrentUser().isPhoneVerified()) {
					// A user without a verified phone gets the bind prompt instead of the service
					// screen.
					startActivity(new Intent(getActivity(), MyCustomServiceActivity.class));
				} else {
					showBindPhoneDialog("请先绑定手机号码！");
				}
			}
		});
		// 星值商城
		scoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_scoremall");
				}
				startActivity(new Intent(getActivity(), ScoreMallTabActivity.class));
			}
		});
		// 等级榜
		rankView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_rank");
				}
				Intent intent = new Intent(getActivity(), RankTabActivity.class);
				startActivity(intent);
			}
		});
		// 设置
		settingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_setting");
				}
				startActivity(new Intent(getActivity(), SettingActivity.class));
			}
		});
		// 关于
		aboutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), AboutMainActivity.class));
			}
		});
		// 意见反馈
		feedbackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), FeedBackActivity.class));
			}
		});

		logOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLogOutDialog();
			}
		});

		albumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_myalbum");
				}
				// setCurrentItem also fires onPageSelected, which starts the same animation toward
				// the same offset a second time.
				moveTriangle(0);
				viewPager.setCurrentItem(0);
			}
		});
		continueLoginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_continuelogin");
				}
				moveTriangle(1);
				viewPager.setCurrentItem(1);
			}
		});
		inviteCodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.analyticsEnabled) {
					MobclickAgent.onEvent(getActivity(), "personcenter_invitecode");
				}
				// The invite tab uses triangle slot 3 while its page index is 2; onPageSelected
				// applies the same 2-to-3 mapping.
				moveTriangle(3);
				viewPager.setCurrentItem(2);
			}
		});
		makeScoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ScoreTaskActivity.class);
				// Started for a result under SCORE_TASK_REQUEST; score and growth value are
				// reloaded on the next onResume through refreshData.
				startActivityForResult(i, SCORE_TASK_REQUEST);
			}
		});

		userLogoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().startActivity(new Intent(getActivity(), UserBasicInfoActivity.class));
			}
		});
		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users with a valid mobile get the XNY message screen, and all others get the
				// plain one.
				if (UserInfo.getCurrentUser().hasValidMobile()) {
					startActivity(new Intent(getActivity(), MyMessageXNYActivity.class));
				} else {
					startActivity(new Intent(getActivity(), MyMessageActivity.class));
				}
			}
		});
		joinChildSchoolLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断手机号是否绑定
				if (!UserInfo.getCurrentUser().isPhoneVerified()) {
					showBindPhoneDialog("请在加入幼儿园前，填写正确的手机号！");
				} else {
					checkJoinKindergarten();
				}

			}
		});

		personCenterBgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoPicker();
			}
		});

		// 连续登录任务完成后刷新积分和成长值
		continueFragment.setCallback(new RequestCallBack() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo arg0) {
				// Reloads only the score and growth value, not the rest of refreshData.
				loadScore();
				loadGrowValue();
			}
		});

		myIncomeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未绑定手机时提示绑定
				if (!UserInfo.getCurrentUser().isPhoneVerified()) {
					// Users without a verified phone see the two-button prompt. Verified teachers
					// go to the income screen, and other verified users go to the star-value
					// ranking.
					showBindPhoneRequired();
				} else {
					// 跳入逻辑,都是已绑定手机的
					if (UserInfo.getCurrentUser().isTeacher()) {
						startActivity(new Intent(getActivity(), MyIncomeActivity.class));
					} else {
						startActivity(new Intent(getActivity(), StarValueRankActivity.class));
					}
					// The red dot is hidden locally on entry; loadStarValueRedDot shows it again
					// on a later refresh if the server still reports it.
					starValueRedView.setVisibility(View.GONE);
				}
			}
		});

		// viewPager流动事件
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page indexes 0, 1 and 2 map to triangle slots 0, 1 and 3, matching the tab click
				// handlers.
				if (position == 2) {
					position = 3;
				}
				moveTriangle(position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	private void showLogOutDialog() {
		// A fresh dialog is built on each click; dismissLogOutDialog clears the field once it is
		// closed.
		logOutDialog = new CommonAlertDialog(getActivity());
		logOutDialog.show();
		// Screen metrics are initialized just before setDialogWidth, which runs after show().
		Constants.initScreenMetrics(getActivity());
		Constants.setDialogWidth(logOutDialog);
		logOutDialog.setMessageText(getResources().getString(R.string.text_is_log_out));
		logOutDialog
				.setOkButton(getResources().getString(R.string.btn_log_out), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 注销登录信息
						dismissLogOutDialog();
						AppCommonUtil.logout(getActivity(), MainActivity.class);
						getActivity().finish();
					}
				});
		logOutDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissLogOutDialog();
			}
		});
	}

	private void dismissLogOutDialog() {
		// Repeated or late calls do nothing; the field is nulled only when a visible dialog is
		// dismissed.
		if (null != logOutDialog && logOutDialog.isShowing()) {
			logOutDialog.dismiss();
			logOutDialog = null;
		}
	}

	/**
	 * 处理我的收入显示的界面
	 */
	private void updateMyIncomeVisibility() {
		// Rerun after isSystemJoined succeeds in refreshData, so the row follows the current
		// user's flag at that moment.
		myIncomeLayout.setVisibility(UserInfo.getCurrentUser().isJoinedStarValue() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 更新Container视图的高度
	 */
	private void setupViewPagerHeight() {
		// Five square columns across the screen minus 30 dp of gaps, plus 16 dp of padding. At
		// 1080 px and density 3: (1080 - 90) / 5 = 198, so the pager is 198 + 48 = 246 px tall.
		int itemWidth = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 10 * 3)) / 5;
		int itemHeight = itemWidth;
		// These LinearLayout params replace any from XML, so the pager's parent has to be a
		// LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = itemHeight + DensityUtil.dip2px(getActivity(), 4 * 4);
		viewPager.setLayoutParams(params);
	}

	private void updateJoinChildSchoolVisibility() {
		// 显示或隐藏加入家园的条目
		if (UserInfo.getCurrentUser().hasValidMobile() && UserInfo.getCurrentUser().isParent()) {
			joinChildSchoolLayout.setVisibility(View.VISIBLE);
		} else {
			joinChildSchoolLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳去绑定手机号
	 */
	private void showBindPhoneRequired() {
		// The positive button opens phone binding with request code 0; the cancel button gets a
		// null listener here.
		DialogUtils.showTwoButtonDialog(getActivity(), "进入星值中心前，请绑定您的手机号", "去绑定", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转去绑定手机界面
				Intent i = new Intent(getActivity(), BoundPhoneActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(i, 0);
			}
		}, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout_ attributes on the XML root are ignored; the
		// fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.person_center_fragment1, null);
		return rootView;
	}

	private void loadAuthority() {
		// 判断用户是老师还是家长
		if (UserInfo.getCurrentUser().getUserType() == UserInfo.ROLE_PARENT) {
			AppRequestManager.getInstance(getActivity()).authority(new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (Tools.isResultOk(arg0.result)) {
						JSONObject jsonObject = Tools.getResultObject(arg0.result);
						// A missing field reads as false and hides the service row.
						hasAuthority = jsonObject.optBoolean("hasAuthority");
						if (!hasAuthority && serviceView != null) {
							serviceView.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	/**
	 * 请求是否要显示红点
	 */
	private void loadStarValueRedDot() {
		// The request runs only when isJoinedStarValue is true, the same condition that makes
		// myIncomeLayout visible. A failure or a non-OK result hides the dot.
		if (UserInfo.getCurrentUser().isJoinedStarValue()) {
			AppRequestManager.getInstance(getActivity()).starRedShow(0, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					starValueRedView.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (Tools.isResultOk(arg0.result)) {
						JSONObject resultObj = Tools.getResultObject(arg0.result);
						// An isRed value greater than zero shows the dot; a missing field reads as
						// 0 and hides it.
						if (resultObj.optInt("isRed") > 0) {
							starValueRedView.setVisibility(View.VISIBLE);
						} else {
							starValueRedView.setVisibility(View.GONE);
						}
					} else {
						starValueRedView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * 环信消息监听器
	 */
	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// notify new message
			refreshMessageBadge();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			// Command messages refresh the badge the same way as ordinary messages.
			refreshMessageBadge();
		}

		// Read, delivered and changed events leave the badge alone.
		@Override
		public void onMessageRead(List<EMMessage> messages) {
		}

		@Override
		public void onMessageDelivered(List<EMMessage> message) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	/**
	 * 刷新消息小红点
	 */
	private void refreshMessageBadge() {
		// Skipped when the fragment is detached or its activity is finishing. runOnUiThread lets
		// the chat listener and request callbacks call this from any thread.
		if (getActivity() != null && !getActivity().isFinishing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only a MainActivity host has the badge to update; any other host is ignored.
					if (getActivity() instanceof MainActivity) {
						((MainActivity) getActivity()).updateMessageBadge();
					}
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// ImageUtils.releaseView is applied to the two badges and the avatar before the base class
		// cleanup.
		ImageUtils.releaseView(unreadMsgNumberText);
		ImageUtils.releaseView(unreadTaskNumberText);
		ImageUtils.releaseView(userLogoView);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Removed here and added in onResume, so the listener is active only while the fragment is
		// resumed and is not registered twice.
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onPause();
		if (Constants.analyticsEnabled) {
			MobclickAgent.onPageEnd("个人中心");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Constants.analyticsEnabled) {
			MobclickAgent.onPageStart("个人中心");
		}
		// Data is reloaded on every resume, including returns from screens opened here, before the
		// chat listener is registered.
		refreshData();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	/**
	 * Each loader sends its own request and updates its own views in its callback, with no
	 * ordering between them. The nickname and badges come from the cached current user rather than
	 * from a request.
	 */
	public void refreshData() {
		loadScore(); // 加载积分
		loadGrowValue();  // 加载成长值
		loadUserLogo(); // 加载个人头像
		loadAuthority(); // 加载用户权限
		updateUnreadBadges(); // 更新未读红点
		// 是否已加入星值体系，再显示我的收入和它的红点
		AppRequestManager.getInstance(getActivity()).isSystemJoined(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// On success the income row and its dot are checked again; a failure leaves both
				// as they were.
				if (myIncomeLayout != null) {
					updateMyIncomeVisibility();
				}
				loadStarValueRedDot(); // 星值请求是否显示红点
			}
		});
		updateNickname(); // 更新用户名称
		// 意见反馈未读消息
		loadUnreadCount();
	}

	public void moveTriangle(int position) {
		// Each slot is a quarter of the screen width minus 125 dp, with integer division before
		// the multiply. At 1080 px and density 3: (1080 - 375) / 4 = 176, so slot 3 is 528 px.
		int offset = (DeviceUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 125)) / 4
				* position;
		// translationX is an absolute target, so each call animates from wherever the triangle is
		// to the slot, over 200 ms with acceleration.
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(triangleView, "translationX", offset).setDuration(200);
		AnimatorSet as = new AnimatorSet();
		as.playTogether(oa1);
		as.setInterpolator(new AccelerateInterpolator());
		as.start();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found and wired here, before the first onResume reads them.
		initViews();
	}

	public void uploadImage(String sourcePath) {
		// An empty path only shows a toast; no upload and no spinner start.
		if (TextUtils.isEmpty(sourcePath)) {
			showToast("图片获取失败，请稍后再试");
		} else {
			uploadFile = new UploadFile();
			uploadFile.setFilePath(sourcePath);
			// The object name is built by OSSUtils from the /userCenter prefix.
			uploadFile.setFileName(OSSUtils.buildObjectKey("/userCenter")); // 单独存一个目录
			// The spinner started here is hidden by uploadCallback on failure, or by
			// uploadBackground when its request ends.
			setProgressBarVisible(true);
			// 上传图片，在回调方法中处理结果
			OSSUtils.uploadFileAfterFetchingUrl(getActivity(), uploadFile, uploadCallback);
		}
	}

	public void updateUnreadBadges() {
		if (unreadMsgNumberText != null) {
			// The message dot shows when either the chat client or RedCircleManager reports unread
			// items.
			if (EMClient.getInstance().chatManager().getUnreadMsgsCount() > 0 || RedCircleManager.getInstance().getUnReadNum() > 0) {
				unreadMsgNumberText.setVisibility(View.VISIBLE);
			} else {
				unreadMsgNumberText.setVisibility(View.GONE);
			}
		}
		if (unreadTaskNumberText != null) {
			// The task dot follows the current user's isNotificationOn flag.
			if (UserInfo.getCurrentUser().isNotificationOn()) {
				unreadTaskNumberText.setVisibility(View.VISIBLE);
			} else {
				unreadTaskNumberText.setVisibility(View.GONE);
			}
		}
		// 加入家园时
		if (joinChildSchoolRedCircleText != null) {
			// The join-school dot is shown unless the user is in a default class.
			if (UserInfo.getCurrentUser().isDefaultClass()) {
				joinChildSchoolRedCircleText.setVisibility(View.GONE);
			} else {
				joinChildSchoolRedCircleText.setVisibility(View.VISIBLE);
			}
		}
	}

	public void loadScore() {
		AppRequestManager.getInstance(getActivity()).getCurrentScore(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response body is not read; the text shows
				// UserInfo.getCurrentUser().getScore() as it stands when the callback runs.
				if (scoreText != null) {
					scoreText.setText(String.valueOf(UserInfo.getCurrentUser().getScore()));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	public void openCamera() {
		// Without a mounted SD card, only a toast is shown.
		if (!AppCommonUtil.isSdCardMounted()) {
			showToast(getResources().getString(R.string.sd_card_does_not_exist));
		} else {
			Intent intent = new Intent(getActivity(), UseCameraActivity1.class);
			startActivityForResult(intent, TAKE_PHOTO_REQUEST);
		}
	}

	public void openGallery() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, PICK_IMAGE_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent, such as from a cancelled pick, is ignored for every request code.
		if(data != null) {
			if(requestCode == TAKE_PHOTO_REQUEST) {
				// The camera screen returns its file path under image_path. The image is cropped
				// to screen width by two fifths, matching setupBackgroundSize, into a uniquely
				// named jpg under the video directory.
				Uri data1 = Uri.fromFile(new File(data.getStringExtra("image_path")));
				croppedImagePath = PickPhotoUtil.cropImage(getActivity(), data1,
						Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"),
						DeviceUtils.getScreenWidth(getActivity()), DeviceUtils.getScreenWidth(getActivity()) * 2 / 5);
			} else if(requestCode == PICK_IMAGE_REQUEST) {
				// A gallery result without a URI shows a toast and does not start cropping.
				Uri data1 = data.getData();
				if (data1 != null) {
					croppedImagePath = PickPhotoUtil.cropImage(getActivity(), data1,
							Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"),
							DeviceUtils.getScreenWidth(getActivity()), DeviceUtils.getScreenWidth(getActivity()) * 2 / 5);
				} else {
					showToast("图片获取失败，请稍后再试");
				}
			} else if(requestCode == CROP_IMAGE_REQUEST) {
				// Uploads the path saved when cropping began; an empty path only shows a toast.
				if(!TextUtils.isEmpty(croppedImagePath)) {
					// 上传裁剪好的图片
					uploadImage(croppedImagePath);
				} else {
					showToast("图片裁剪失败，请稍后再试");
				}
			}
		}
	}

}
