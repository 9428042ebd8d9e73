/*
 * Launch screen that decides where the app goes next: it reads push extras and stored credentials
 * in onCreate, shows a welcome image that a server request may replace, and routes to the start
 * screen, a group school chooser, the main screen or a detail screen chosen by the push type.
 * checkLaunchState picks the path. autoLoginOrStart and requestAutoLogin try a silent login with
 * the saved account and password. dispatchByPushType builds the target intent, and
 * startNextActivity launches it, either at once or after 2 seconds, and finishes this activity.
 * The fields filled in onCreate are shared by all of these, so onCreate must set them before
 * initViews runs.
 */
package com.dordatec.mellera.v3.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mellera.android.R;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.push.PushContent;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.AlbumImageLoader;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.dordatec.mellera.v3.ui.information.InformationListActivity;
import com.dordatec.mellera.v3.ui.inout.SchoolBusUserListActivity;
import com.dordatec.mellera.v3.ui.interaction.AttendanceUserListActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.dordatec.mellera.v3.ui.login.UserInfoRequest;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.ui.ChatActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.user.scoretask.ScoreTaskActivity;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class WelcomeActivity extends Activity {

	private static final String TAG = "WelcomeActivity";
	
	/**
	 * Built in onCreate before initViews, which uses it for both the first display and the
	 * server-supplied image.
	 */
	private DisplayImageOptions imageOptions;
	private ImageView welcomeImage;
	/**
	 * fromPush comes from the FROM_NOTIFICATION_KEY extra. pushType and pushValue are filled from
	 * the parcelled PushContent only on push launches whose sourceType is not 1. An ordinary
	 * launch therefore keeps pushType 0, and dispatchByPushType falls through to MainActivity.
	 */
	private boolean fromPush = false;
	private short pushType = 0;
	private String pushValue = "";
	/**
	 * Read from SOURCE_TYPE_KEY, with -1 when the extra is absent. The value 1 routes to
	 * ChatActivity instead of the push-type switch.
	 */
	private int sourceType;
	private PushContent pushContent;
	
	private PublicPreference preference;
	/**
	 * Set in onCreate to the stored phone number when the last login type is 1, otherwise to the
	 * stored account. Both stay null if reading preferences throws, which sends autoLoginOrStart
	 * to StartActivity.
	 */
	private String account = null;
	private String password = null;
	
	/**
	 * Becomes true only after a successful auto-login and is passed to target screens under
	 * IS_AUTO_LOGIN_KEY.
	 */
	private boolean loggedIn = false; //标记是否已经登录过了
	private UserInfo userInfo;
	
	/**
	 * Null until loadWelcomeUrl succeeds; the first displayImage call in initViews passes it as it
	 * is.
	 */
	private String welcomeUrl;
	
	/**
	 * Holds the last intent built; startNextActivity receives it through a parameter of the same
	 * name.
	 */
	private Intent nextIntent;
	/**
	 * Starts the next screen and finishes this one. A push launch with a non-empty current account
	 * opens at once. Every other case waits 2000 ms on the image view's handler, so the welcome
	 * image stays visible, then fades across.
	 */
	private void startNextActivity(final Intent nextIntent) {
		if(StringUtil.isNotEmpty(userInfo.getAccount()) && fromPush){
			startActivity(nextIntent);
			finish();
		}else{
			welcomeImage.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	startActivity(nextIntent);
					finish();
					overridePendingTransition(R.anim.alpha_in,
							R.anim.alpha_out);
	            }
	        }, 2000);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Storage paths, screen metrics and the device id are stored in Constants before the rest
		// of the launch flow runs.
		Constants.initStoragePaths((Context)this);
		Constants.initScreenMetrics(this);
		Constants.deviceId = Constants.getDeviceId(this);
		welcomeImage = (ImageView) findViewById(R.id.welcome_iv);
		ImageLoader.getInstance().displayImage(welcomeUrl, welcomeImage, imageOptions);
		// The request is asynchronous, so checkLaunchState below runs without waiting for the
		// welcome image URL.
		loadWelcomeUrl();
		//检测启动状态
		checkLaunchState();
		// Both permission callbacks are empty; the launch flow neither waits for nor depends on
		// the user's answer.
		XXPermissions.with(this).permission("android.permission.READ_PHONE_STATE").request(new OnPermission() {
			@Override
			public void hasPermission(List<String> granted, boolean isAll) {
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {
			}

		});
	}
	
	/**
	 * Chooses the route. For example, a normal launch (fromPush false) after the user logged out
	 * goes straight to StartActivity. Without a logout, it tries auto-login.
	 */
	private void checkLaunchState() {
		if(fromPush) {
			//来源类型为1时不解析推送内容
			if(sourceType != 1) {
				Bundle bundle = getIntent().getExtras();
				if(bundle != null) {
					// A push launch that is not of source type 1 is expected to carry a
					// PushContent under PUSH_CONTENT_KEY.
					pushContent = bundle.getParcelable(Constants.PUSH_CONTENT_KEY);
					pushType = pushContent.getType();
					pushValue = pushContent.getTargetId();
				}
			}
			
			// A non-empty account means a session already exists, so the push target opens
			// without logging in again. loggedIn stays false on this path.
			if(StringUtil.isNotEmpty(userInfo.getAccount())) {//登录状态不需要重新登录
				dispatchByPushType();
			} else {
				autoLoginOrStart();
			}
		} else {
			if(!preference.isLogout()) {
				autoLoginOrStart();
			} else {
				gotoStartActivity();
			}
		}
	}
	
	/** 
	 * 功能描述：自动登录处理
	 */
	private void autoLoginOrStart() {
		// Both account and password must be non-empty. Otherwise, or when there is no network, the
		// user lands on StartActivity, with a toast in the network case.
		if(StringUtil.isNotEmpty(account) && StringUtil.isNotEmpty(password)) {
			DebugLog.logInfo(TAG, "自动登录--账号："+account);
			if(!ConnectionDetector.isNetworkAvailable(this)) {
				AppCommonUtil.showToast(this, R.string.toast_net_is_null);
				gotoStartActivity();
			} else {
				requestAutoLogin();
			}
		} else {
			gotoStartActivity();
		}
	}
	
	/** 
	 * 功能描述：加载广告页 
	 */ 
	private void loadWelcomeUrl() {
		String url = UrlUtil.buildUrl("customerSCenter/welcomeUrl");
		AppRequestManager.getInstance(this).getRequest(url, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Ignores the response once the activity is finishing, so a late reply does not
				// load into a screen that is closing.
				if(WelcomeActivity.this != null && !WelcomeActivity.this.isFinishing() && responseInfo != null) {
					DebugLog.logInfo("json", responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						// A missing result field yields -1, which is handled like any non-zero
						// result and leaves the current image.
						int result = JsonParseUtilBase.getIntOr(jsonObject, "result",-1);
						if(result == 0) {//请求成功
							JSONObject resultObject = jsonObject.optJSONObject("resultInfo");
							if(resultObject != null) {
								welcomeUrl = JsonParseUtilBase.getStringOrEmpty(resultObject, "welcomeUrl");
								ImageLoader.getInstance().displayImage(welcomeUrl, welcomeImage, imageOptions);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/** 
	 * 功能描述：自动登录 
	 */ 
	private void requestAutoLogin() {
		// Any failure ends on StartActivity: a network error, a null response, a non-zero result
		// or unparsable JSON.
		AppRequestManager.getInstance(this).login(account, password,new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				gotoStartActivity();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(responseInfo != null) {
					DebugLog.logInfo("requestAutoLogin", "requestAutoLogin---"+responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int result = JsonParseUtilBase.getIntOr(jsonObject, "result",-1);
						if(result == 0) {
							// Set before dispatchByPushType so the target screen receives
							// IS_AUTO_LOGIN_KEY as true.
							loggedIn = true;//请求成功即已经登录过了
							UserInfoRequest.parseUserInfo(WelcomeActivity.this, jsonObject);
						   	UserInfoRequest.saveLoginInfo(WelcomeActivity.this, account, password);
					    	preference.updateCurrentUser();
					    	// Group accounts skip push routing and go to the school chooser
					    	// without the 2 second delay.
					    	if(UserInfo.getCurrentUser().isGroup()){
					    		//跳转选择学校页面
					    		startActivity(new Intent(WelcomeActivity.this,GroupChooseSchoolActivity.class));
								finish();
					    	}else{
					    		dispatchByPushType();
					    	}
					    	// Chat login runs for both group and non-group accounts, after
					    	// navigation has already been started.
					    	ChatManager.getInstance().login(WelcomeActivity.this, userInfo.getAccount(), password);
						}else{
							gotoStartActivity();
						}
					}catch (JSONException e) {
						gotoStartActivity();
						e.printStackTrace();
					}
				} else {
					gotoStartActivity();
				}
				
			}
		});
	}
	
	private void gotoStartActivity() {
		nextIntent = new Intent(WelcomeActivity.this, StartActivity.class);
		startNextActivity(nextIntent);
	}
	
	/**
	 * Maps the launch to a target screen and hands it to startNextActivity. Example: a push with
	 * sourceType -1, pushType 4 and pushValue "120" opens HomeworkDetailActivity with HOMEWORK_ID
	 * 120L.
	 */
	protected void dispatchByPushType() {
		// The chat target reuses userId, toHeadUrl and toChatName from the launching intent. The
		// return keeps the push-type switch from also running.
		if(sourceType == 1) //来源类型为1时跳转到聊天页面
		{
			nextIntent = new Intent(WelcomeActivity.this, ChatActivity.class);
			nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
			nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
			nextIntent.putExtra(Constants.SOURCE_TYPE_KEY, 1);
			nextIntent.putExtra("userId", getIntent().getStringExtra("userId")); 
			nextIntent.putExtra("chatType", 1);
			nextIntent.putExtra("toHeadUrl", getIntent().getStringExtra("toHeadUrl"));
			nextIntent.putExtra("toChatName", getIntent().getStringExtra("toChatName"));
			startNextActivity(nextIntent);
			return;
		}
		switch (pushType) {
			case 1:
				nextIntent = new Intent(WelcomeActivity.this, NoticeDetailActivity.class);
				// pushValue must parse as a long here and in case 4, because Long.valueOf throws
				// NumberFormatException otherwise.
				nextIntent.putExtra("article_id", Long.valueOf(pushValue));
				nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
				nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
				startNextActivity(nextIntent);
				break;
			case 2://进入消息页面
				nextIntent = new Intent(WelcomeActivity.this, InformationListActivity.class);
				nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
				nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
				startNextActivity(nextIntent);
				break;
			case 5:
				nextIntent = new Intent(WelcomeActivity.this, NewAlbumDetailActivity.class);
				// Album, foodbook and course ids are passed as strings, unlike the notice and
				// homework ids.
				nextIntent.putExtra("ALBUM_ID", pushValue);
				nextIntent.putExtra("ALBUM_NAME","相册" );
				nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
				nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
				startNextActivity(nextIntent);
				break;
			 case 4:
				nextIntent = new Intent(WelcomeActivity.this, HomeworkDetailActivity.class);
				nextIntent.putExtra("HOMEWORK_ID", Long.valueOf(pushValue));
				nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
				nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
				startNextActivity(nextIntent);
	            break;
			 case 6:
				nextIntent = new Intent(WelcomeActivity.this, FoodBookDetailActivity.class);
				nextIntent.putExtra("foodbookId", pushValue);
				nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
				nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
				startNextActivity(nextIntent);
	            break;
		 case 3:
			nextIntent = new Intent(WelcomeActivity.this, AttendanceUserListActivity.class);
			nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
			nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
			startNextActivity(nextIntent);
            break;
         case 7:
			nextIntent = new Intent(WelcomeActivity.this, CourseDetailActivity.class);
			nextIntent.putExtra("courseId", pushValue);
			nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
			nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
			startNextActivity(nextIntent);
            break;
		case 9:
			nextIntent = new Intent(WelcomeActivity.this, ScoreTaskActivity.class);
			nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
			nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
			startNextActivity(nextIntent);
			break;
		case 15:
			nextIntent = new Intent(WelcomeActivity.this, SchoolBusUserListActivity.class);
			nextIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, fromPush);
			nextIntent.putExtra(Constants.IS_AUTO_LOGIN_KEY, loggedIn);
			startNextActivity(nextIntent);
			break;
		// Also reached on ordinary launches, where pushType stays 0. MainActivity gets no
		// notification or auto-login extras.
		default:
			nextIntent = new Intent(WelcomeActivity.this, MainActivity.class);
			startNextActivity(nextIntent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//判断是否是push到此页面启动(如果不是，判断是否非正常启动)
		fromPush = this.getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY,false);
		// Continues only for a push launch or when the intent lacks
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT. A launch that merely brings an existing task forward
		// finishes at once.
		if(fromPush || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)==0){
			setContentView(R.layout.welcome);
			// Both image loaders are initialised only when not yet set up, so later launches reuse
			// them.
			if(!ImageLoader.getInstance().isInited()) {
				ImageLoderConfigUtils.initImageLoader(getApplicationContext());
			}
			if(!AlbumImageLoader.getInstance().isInited()) {
				ImageLoderConfigUtils.initAlbumImageLoader(getApplicationContext());
			}
			sourceType = this.getIntent().getIntExtra(Constants.SOURCE_TYPE_KEY, -1);
			preference = PublicPreference.getInstance(this);
			userInfo = UserInfo.getCurrentUser();
			try {
				if(preference.getLastLoginType() == 1) {
					account = preference.getPhoneNum();
				} else {
					account = preference.getUserAccount();
				}
				password = preference.getUserPassword();
			} catch (Exception e) {
				e.printStackTrace();
			}
            PushManager.getInstance().initialize(getApplicationContext());
			// Must be created before initViews, which displays the image with these options.
			imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.start_bg, 0, ImageScaleType.EXACTLY);
			initViews();
		}else{
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// When onCreate took the early finish branch, welcomeImage is null and the resulting
			// exception is caught here.
			welcomeImage.setBackgroundResource(0);
			ImageUtils.releaseView(welcomeImage);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's default key handling
		// does not run on this screen.
		return false;
	}
}
