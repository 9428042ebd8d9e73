/*
 * Shows three full-screen guide images in a pager on first use, then hands over to auto-login or
 * the start screen. onCreate loads the saved account and password and writes the current version
 * code and the show-guide flag before building the pager. Tapping the last image runs tryAutoLogin
 * once; it logs in with the saved credentials when they exist and the network is up, and every
 * other outcome, including a failed or rejected login, goes through goToStart to StartActivity.
 * Every path finishes this activity, so the user never comes back to the guide.
 */
package com.dordatec.mellera.v3.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次使用APP引导画面
 *
 */
public class GuidePageActivity extends BaseActivity {

	/**
	 * Page count and order come from this array; both the adapter and the last-page check use its
	 * length.
	 */
	private int[] guideImages = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Set on the first tap of the last page and never reset, so later taps do nothing while a
	 * login is in progress.
	 */
	private boolean autoLoginStarted;//防止重复触发自动登录
	private PublicPreference preference;
	private UserInfo userInfo;
	private String account;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_layout);
		preference = PublicPreference.getInstance(getCurrentActivity());
		userInfo = UserInfo.getCurrentUser();
		try {
			// Last login type 1 uses the stored phone number as the account, any other type the
			// stored account name; an exception leaves account and password unset.
			if (preference.getLastLoginType() == 1) {
				account = preference.getPhoneNum();
			} else {
				account = preference.getUserAccount();
			}
			password = preference.getUserPassword();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both preference writes happen as soon as the guide opens, not when the user reaches its
		// end.
		preference.setAppVersion(Constants.getVersionCode(getCurrentActivity()));
		preference.setShowGuide(true);
		initViewPager();
	}

	/**
	 * 初始化滑动控件
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		pagerAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 控制返回按钮为不可用
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 尝试进行自动登录
	 */
	private void tryAutoLogin() {
		// Tests the stored account name from the preferences together with the loaded password,
		// while the request itself sends the account chosen in onCreate.
		if (StringUtil.isNotEmpty(preference.getUserAccount()) && StringUtil.isNotEmpty(password)) {
			DebugLog.logInfo("自动登录", "自动登录--账号：" + account);
			// When offline, a toast is shown and the start screen opens without sending any
			// request.
			if (!ConnectionDetector.isNetworkAvailable(this)) {
				AppCommonUtil.showToast(this, R.string.toast_net_is_null);
				goToStart();
			} else {
				requestAutoLogin();
			}
		} else {
			goToStart();
		}
	}

	/**
	 * 请求自动登录
	 */
	private void requestAutoLogin() {
		showProgressShowDialog(true, "登录中");
		// Logs in with the phone-or-account value and the password read in onCreate.
		AppRequestManager.getInstance(getCurrentActivity()).login(account, password, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showProgressShowDialog(false, "登录中");
				goToStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (arg0 != null) {
					showProgressShowDialog(false, "登录中");
					DebugLog.logInfo("requestAutoLogin", "requestAutoLogin---" + arg0.result);
					try {
						JSONObject json = new JSONObject(arg0.result);
						int result = JsonParseUtilBase.getIntOr(json, "result", -1);
						switch (result) {
							case 0:
								// Parses and stores the user, saves the credentials, refreshes the
								// current user, then signs into chat with the account of the
								// userInfo object fetched in onCreate.
								UserInfoRequest.parseUserInfo(getCurrentActivity(), json);
								UserInfoRequest.saveLoginInfo(getCurrentActivity(), account, password);
								preference.updateCurrentUser();
								ChatManager.getInstance().login(getCurrentActivity(), userInfo.getAccount(), password);
								// Read after parsing, so group accounts from this login go to
								// GroupChooseSchoolActivity and all others to MainActivity.
								if (UserInfo.getCurrentUser().isGroup()) {
									startActivity(new Intent(getCurrentActivity(), GroupChooseSchoolActivity.class));
								} else {
									Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
									startActivity(intent);
								}
								finish();
								break;
							// Any non-zero result, including the -1 default for a missing field,
							// goes to the start screen.
							default:
								// 跳转起始页面
								goToStart();
								break;
						}
					} catch (JSONException e) {
						goToStart();
						e.printStackTrace();
					}
				} else {
					// A null response also goes to the start screen.
					goToStart();
				}
			}
		});
	}

	/**
	 * 跳转去起始页面
	 */
	private void goToStart() {
		startActivity(new Intent(getCurrentActivity(), StartActivity.class));
		finish();
	}

	public class ViewPagerAdapter extends PagerAdapter {
		/**
		 * One full-size params object shared by every page.
		 */
		RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem always returns the ImageView it added, so object here is that same
			// view.
			ImageView view = ((ImageView) object);
			container.removeView(((View) object));
			// Frees the page's image only after it has been removed from the pager.
			ImageUtils.releaseView(view);
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getCurrentActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(itemLayoutParams);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the last page reacts to taps; with three images that is position 2.
					if (position == guideImages.length - 1) {
						if (!autoLoginStarted) {
							autoLoginStarted = true;
							tryAutoLogin();
						}
					}
				}
			});
			imageView.setImageResource(guideImages[position]);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, as returned by instantiateItem.
			return view == object;
		}
	}

}
