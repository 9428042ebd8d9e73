/*
 * Login screen that signs a user in with an account and password, or through one of three
 * third-party authorizations, and then opens the main screen, the group school chooser or the
 * registration-completion screen. onCreate loads the saved account list and the last login from
 * PublicPreference, wires the views, fills the fields and may show a one-time exit notice.
 * Password login runs attemptLogin, then requestLogin, then onLoginSuccess. Third-party login runs
 * an authorization callback, then requestRegisterLogin. One ProgressDialog is shared by both
 * paths; it is shown before a request and dismissed through hideProgress in every callback. A
 * dropdown popup lists saved accounts: picking one fills the fields, and deleting one saves the
 * shortened list.
 */
package com.dordatec.mellera.v3.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.SimpleUserInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.UMLoginUtils;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.dordatec.mellera.v3.ui.login.openregister.PhoneRegisterActivity;
import com.dordatec.mellera.v3.ui.login.openregister.RegisterLoginActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.dialog.CommonAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面，输入用户名和密码即可登录，登录成功后到主界面
 * 
 */
public class StartActivity extends BaseActivity{

	private final static String TAG = "StartActivity";
	/**
	 * Set once in onCreate. Used to read the last login and saved accounts, and to save the list
	 * again after a delete.
	 */
	public PublicPreference preference;
	/**选项弹窗*/
	private PopupWindow optionsPopup;
	private View parentLayout;
	private EditText accountEdit;
	private EditText passwordEdit;
	private String accountName;
	private String accountPassword;
	private TextView loginButton;
	private TextView findPasswordText;
	private TextView registerButton;
	private ProgressDialog progressDialog;
	private LinearLayout downArrowButton;
	private ImageButton wxButton, qqButton, wbButton;
	/**退出dialog*/
	private CommonAlertDialog exitDialog;
	/**是否为退出请求*/
	private boolean exitRequested = false;
	/**
	 * Read from preference in onCreate, before initViews, because the arrow button checks its
	 * size. The popup adapter gets this same list, so removing an entry in onDelete also changes
	 * what the adapter shows.
	 */
	ArrayList<SimpleUserInfo> savedUsers;
	private DisplayImageOptions displayOptions;
	private View optionsView;
	private ListView optionsListView;
	private OptionsAdapter optionsAdapter;
	/**用户头像*/
	private CircleImageView userLogo;
	/**整体布局*/
	LinearLayout mainLayout;
	/**登录布局*/
	LinearLayout loginLayout;
	/**Logo标志布局*/
	RelativeLayout logoLayout;
	/**当前登录用户信息*/
	public UserInfo userInfo;
	public UserInfoRequest userInfoRequest;
	private RelativeLayout spareLayout;
	/**
	 * Callbacks from the rows of the saved-account popup. The index is a position in savedUsers.
	 */
	private OptionsAdapter.OnClicked optionsClickListener = new OptionsAdapter.OnClicked() {

		@Override
		public void onDelete(int index) {
			// The entry is removed and the list saved at once, so a deleted account is also gone
			// on the next launch.
			if (savedUsers != null) {
				savedUsers.remove(index);
				preference.saveUserList(savedUsers);
			}
			optionsAdapter.notifyDataSetChanged();
			// After the last entry is removed, the popup is closed, because an empty dropdown has
			// nothing to show. The arrow button then shows a toast instead of opening it.
			if (savedUsers != null && savedUsers.size() == 0) {
				dismissOptions();
			}
		}

		@Override
		public void onItemClick(int index) {
			// Fills both fields with the stored credentials and shows that user's logo. The user
			// can then tap login without typing.
			SimpleUserInfo user = savedUsers.get(index);
			accountEdit.setText(user.getAccount());
			passwordEdit.setText(user.getPassword());
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(), user.getLogoUrl()),
					userLogo, displayOptions);
			dismissOptions();
		}
	};

	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// 点击任意按钮时隐藏选项弹窗
			hideOptionsIfShowing();
			Intent intent = null;
			switch (view.getId()) {
			case R.id.btn_login:
				attemptLogin();
				break;
			case R.id.btn_register:
				intent = new Intent(StartActivity.this,
						PhoneRegisterActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target screen on
				// the task instead of stacking a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				StartActivity.this.startActivity(intent);
				break;
			case R.id.btn_down_arrow:
				// Opens the dropdown only when saved accounts exist; with none, a toast is shown.
				if (savedUsers.size() == 0) {
					AppCommonUtil.showToast(StartActivity.this, R.string.toast_options_is_null);
				} else {
					showOptions();
				}
				break;
			case R.id.txt_find_psd:
				intent = new Intent(StartActivity.this, FindPasswordActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				StartActivity.this.startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 关联第三方登录监听
	 */
	private void bindThirdPartyListeners(){
		qqButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            	UMLoginUtils.authorizeQq(getCurrentActivity(), new UMLoginUtils.OnRequestDataListener() {
					
					@Override
					public void onAuthorized() {
						// The authorization can return after this screen has closed. Each callback
						// therefore returns early when there is no live activity, so it does not
						// touch dismissed views or dialogs.
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						// The progress dialog is shown only when a network is present. With no
						// network, only a toast appears.
						if (!ConnectionDetector.isNetworkAvailable(StartActivity.this)) {
							AppCommonUtil.showToast(StartActivity.this, R.string.toast_net_is_null);
				        } else {
				        	progressDialog.setMessage("登录中...");
							progressDialog.show();
				        }						
					}
					
					@Override
					public void onDataReceived(int statusCode, RegisterInfo registerInfo) {
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						// Only status 200 with non-null data goes on to the server. In every other
						// case the progress is hidden and the user is asked to authorize again.
						if (statusCode == 200 && registerInfo != null) {
							// The register type tells which provider the data came from: 0 for
							// this button, 1 and 2 for the other two.
							registerInfo.setRegisterType(0);
		                	requestRegisterLogin(registerInfo, "");
						}else {
							showToast("授权失败,请重新授权！");
							hideProgress();
						}
					}
				});
            }
        });
		
		wxButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            	// This provider's authorization runs only when the package named by
            	// UMLoginUtils.WEIXIN_PACKAGE_NAME is installed. Otherwise a toast asks the user
            	// to install it.
            	if (AppCommonUtil.isPackageInstalled(getCurrentActivity(), UMLoginUtils.WEIXIN_PACKAGE_NAME)) {
            		UMLoginUtils.authorizeWeixin(getCurrentActivity(), new UMLoginUtils.OnRequestDataListener() {
    					
    					@Override
    					public void onAuthorized() {
    						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
    							return;
    						}
    						if (!ConnectionDetector.isNetworkAvailable(StartActivity.this)) {
    							AppCommonUtil.showToast(StartActivity.this, R.string.toast_net_is_null);
    				        } else {
    				        	progressDialog.setMessage("登录中...");
    							progressDialog.show();
    				        }						
    					}
    					
    					@Override
    					public void onDataReceived(int statusCode, RegisterInfo registerInfo) {
    						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
    							return;
    						}
    						if (statusCode == 200 && registerInfo != null) {
    							// Register type 1 marks data from this button.
    							registerInfo.setRegisterType(1);
    		                	requestRegisterLogin(registerInfo, "");
    						}else {
    							showToast("授权失败,请重新授权！");
    							hideProgress();
    						}
    					}
    				});
				}else {
					showToast("请安装微信客户端！");
				}
            }
        });
		
		wbButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            	UMLoginUtils.authorizeWeibo(getCurrentActivity(), new UMLoginUtils.OnRequestDataListener() {
					
					@Override
					public void onAuthorized() {
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						if (!ConnectionDetector.isNetworkAvailable(StartActivity.this)) {
							AppCommonUtil.showToast(StartActivity.this, R.string.toast_net_is_null);
				        } else {
				        	progressDialog.setMessage("登录中...");
							progressDialog.show();
				        }						
					}
					
					@Override
					public void onDataReceived(int statusCode, RegisterInfo registerInfo) {
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						if (statusCode == 200 && registerInfo != null) {
							// Register type 2 marks data from this button.
							registerInfo.setRegisterType(2);
		                	requestRegisterLogin(registerInfo, "");
						}else {
							showToast("授权失败,请重新授权！");
							hideProgress();
						}
					}
				});
            }
        });
	}
	
	/**
	 * 调用注册接口
	 */
	private void requestRegisterLogin(final RegisterInfo registerInfo, String weixinUnionId){
		// Sends the provider data to the server, which decides whether the account must still be
		// registered or can log in now.
		AppRequestManager.getInstance(getCurrentActivity()).thirdUserRegister(registerInfo, weixinUnionId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	// The progress is hidden first on success and on failure, so the dialog never
            	// stays up after a response.
            	hideProgress();
            	if (responseInfo != null) {
    				DebugLog.logInfo("requestRegisterLogin", "requestRegisterLogin---" + responseInfo.result);
    				JSONObject jsonObj;
    				try {
    					jsonObj = new JSONObject(responseInfo.result);
    					int result = JsonParseUtilBase.getIntOr(jsonObj, "result", -1);
    					if (result == 0) {
    						boolean hasRegister = JsonParseUtilBase.getBooleanOr(jsonObj, "hasRegister", false);
    						boolean isLogin = JsonParseUtilBase.getBooleanOr(jsonObj, "isLogin", false);
    						// When the server reports neither hasRegister nor isLogin, the user
    						// has no account yet. The provider data is passed to
    						// RegisterLoginActivity to finish registration. This screen is not
    						// finished, so the user can come back to it.
    						if (!hasRegister && !isLogin) {
    							Intent intent = new Intent(StartActivity.this,
										RegisterLoginActivity.class);
    							intent.putExtra("registerInfo", registerInfo);
    							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								StartActivity.this.startActivity(intent);
							}else {
								//登录成功后，初始化用户信息
								UserInfoRequest.parseUserInfo(
										getCurrentActivity(), jsonObj);
								// In this branch the stored password-login info is cleared after
								// the server user has been parsed.
								PublicPreference preference = PublicPreference
										.getInstance(getCurrentActivity());
								preference.clearLoginInfo();
								// The chat login runs only when the parsed current user has no
								// valid mobile.
								if (!UserInfo.getCurrentUser().hasValidMobile()) {
									//登录开启Im
									ChatManager.getInstance().login(StartActivity.this, UserInfo.getCurrentUser().getAccount(), UserInfo.getCurrentUser().getPassword());
								}
								Intent intent = new Intent(StartActivity.this,
										MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								StartActivity.this.startActivity(intent);
								// Finishing removes the login screen from the back stack once the
								// main screen opens.
								finish();
							}
    					} else {
							// Any result other than 0 shows the server's failInfo text followed by
							// a request to log in again.
							String failInfo = JsonParseUtilBase.getStringOrEmpty(jsonObj, "failInfo");
							AppCommonUtil.showToast(getCurrentActivity(),
									failInfo + ",请重新登录！");
						}
    				} catch (JSONException e) {
    					AppCommonUtil.showToast(StartActivity.this,
    							"登录失败，请重试！");
    					e.printStackTrace();
    				}
    			} else {
    				AppCommonUtil.showToast(StartActivity.this,
    						"登录失败，请重试！");
    			}
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            	hideProgress();
            	AppCommonUtil.showToast(StartActivity.this, R.string.toast_request_failed);
            }
        });
	}

    /**
     * 显示退出dialog
     */
    private void showExitDialog(){
    	// The flag comes from the "is_exit" extra. It is cleared here, so the notice appears once
    	// per creation.
    	if (exitRequested) {
    		exitRequested = false;
    		// The dialog is shown before it is set to one button and given its message. The button
    		// only dismisses it and clears the field.
    		exitDialog = new CommonAlertDialog(StartActivity.this);
			exitDialog.show();
			exitDialog.showOneButton();
			Constants.setDialogWidth(exitDialog);
			exitDialog.setMessageText(getResources().getString(R.string.text_must_exit));
			exitDialog.setOneButtonListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (exitDialog != null) {
						exitDialog.dismiss();
						exitDialog = null;
					}
				}
			});
		}
    }
    
	protected void initViews() {
		// Runs first so the login block's height is set from the screen size before the other
		// views are looked up.
		adjustLoginLayoutHeight();
		parentLayout = findViewById(R.id.parent_layout);
		userLogo = (CircleImageView) findViewById(R.id.user_logo);
		logoLayout = (RelativeLayout) findViewById(R.id.logo_ll);
		accountEdit = (EditText) findViewById(R.id.edit_account);
		passwordEdit = (EditText) findViewById(R.id.edit_psd);
		loginButton = (TextView) findViewById(R.id.btn_login);
		registerButton = (TextView) findViewById(R.id.btn_register);
		findPasswordText = (TextView) findViewById(R.id.txt_find_psd);
		downArrowButton = (LinearLayout) findViewById(R.id.btn_down_arrow);
		// 第三方登录
		qqButton = (ImageButton) findViewById(R.id.id_QQ);
		wxButton = (ImageButton) findViewById(R.id.id_wx);
		wbButton = (ImageButton) findViewById(R.id.id_wb);
		loginButton.setOnClickListener(buttonClickListener);
		findPasswordText.setOnClickListener(buttonClickListener);
		downArrowButton.setOnClickListener(buttonClickListener);
		registerButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * 显示账号密码
	 */
	private void fillLoginFields() {
		// On a first login both fields are left blank. Otherwise the stored logo, account and
		// password are filled in.
		if (preference.isFirstLogin()) {
			accountEdit.setText("");
			passwordEdit.setText("");
		} else {
			try {
				ImageLoader.getInstance().displayImage(
						AppCommonUtil.getImageUrl(getCurrentActivity(),
								preference.getUserLogoUrl()), userLogo,
						displayOptions);
				// A last login type of 1 puts the stored phone number in the account field. Any
				// other value puts the stored account name there.
				if (preference.getLastLoginType() == 1)
					accountEdit.setText(preference.getPhoneNum());
				else
					accountEdit.setText(preference.getUserAccount());
				passwordEdit.setText(preference.getUserPassword());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void dismissOptions() {
		if (optionsPopup != null) {
			optionsPopup.dismiss();
			// The field is cleared so later null checks know no popup exists. A new popup is built
			// on each showOptions call.
			optionsPopup = null;
		}
	}

	private void showOptions() {
		Context context = StartActivity.this;
		// A new view and adapter are built on each show, so the list always reflects the current
		// savedUsers.
		optionsView = LayoutInflater.from(context).inflate(R.layout.layout_options, null);
		optionsListView = (ListView) optionsView
				.findViewById(R.id.layout_options_list);
		optionsAdapter = new OptionsAdapter(this, savedUsers);
		optionsAdapter.setListener(optionsClickListener);
		optionsListView.setAdapter(optionsAdapter);

		View anchor = (RelativeLayout) findViewById(R.id.et_bg_rl);
		// The popup takes the width of the input background layout it drops down from, and only as
		// much height as its rows need.
		optionsPopup = new PopupWindow(optionsView, anchor.getWidth(),
				LayoutParams.WRAP_CONTENT);
		// A non-null background, together with focusable, lets a touch outside or the back key
		// dismiss the popup. The dismiss listener then clears the field.
		optionsPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.color_transparent));
		optionsPopup.setFocusable(true);
		optionsPopup.setAnimationStyle(R.style.PopupAnimation);
		optionsPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissOptions();
			}
		});
		optionsPopup.update();
		optionsPopup.showAsDropDown(anchor, 0, 0);
	}

	/**
	 * 若选项弹窗正在显示，则隐藏
	 */
	private void hideOptionsIfShowing() {
		// Unlike dismissOptions, this clears the field only when the popup is showing.
		if (optionsPopup != null) {
			if (optionsPopup.isShowing()) {
				optionsPopup.dismiss();
				optionsPopup = null;
			}
		}
	}

	/**
	 * 尝试登录
	 */
	private void attemptLogin() {
		accountName = accountEdit.getText().toString();
		accountPassword = passwordEdit.getText().toString();
		// The account is checked before the password, so only one toast appears, and it names the
		// first empty field.
		if (StringUtil.isEmpty(accountName)) {
			AppCommonUtil.showToast(StartActivity.this,
					R.string.toast_username_cannot_be_empty);
		} else if (StringUtil.isEmpty(accountPassword)) {
			AppCommonUtil.showToast(StartActivity.this,
					R.string.toast_password_cannot_be_empty);
		} else {
			// Captures the current user before the request. The success callback reads its account
			// for the chat login.
			userInfo = UserInfo.getCurrentUser();
			requestLogin();
		}
	}

	/**
	 * 调用登录接口
	 */
	private void requestLogin() {
		// With no network no request is sent and no progress is shown.
		if (!ConnectionDetector.isNetworkAvailable(StartActivity.this)) {
			AppCommonUtil.showToast(StartActivity.this, R.string.toast_net_is_null);
        } else {
        	progressDialog.setMessage(getResources().getString(R.string.toast_login));
			progressDialog.show();
			AppRequestManager.getInstance(getCurrentActivity()).login(accountName, accountPassword,
					new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgress();
					if (responseInfo != null) {
						DebugLog.logInfo("requestLogin", "requestLogin---" + responseInfo.result);
						try {
							JSONObject jsonObj = new JSONObject(responseInfo.result);
							int result = JsonParseUtilBase.getIntOr(jsonObj, "result", -1);
							// On result 0 the user is parsed, credentials are saved and the next
							// screen opens. The chat login after onLoginSuccess still runs,
							// because finish does not end the current method.
							if (result == 0) {
								UserInfoRequest.parseUserInfo(getCurrentActivity(), jsonObj);
								onLoginSuccess();
								//登录开启Im
								ChatManager.getInstance().login(StartActivity.this, userInfo.getAccount(), accountPassword);
							} else {
								String failInfo = JsonParseUtilBase.getStringOrEmpty(jsonObj, "failInfo");
								AppCommonUtil.showToast(getCurrentActivity(),
										failInfo + ",请重新登录！");
							}
						} catch (JSONException e) {
							AppCommonUtil.showToast(StartActivity.this,
									"登录失败，请重试！");
							e.printStackTrace();
						}
					} else {
						AppCommonUtil.showToast(StartActivity.this,
								"登录失败，请重试！");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					hideProgress();
					AppCommonUtil.showToast(StartActivity.this,
							R.string.toast_request_failed);
				}
			});
        }
	}

	/**
	 * 登录成功后保存账号信息并跳转
	 */
	private void onLoginSuccess() {
		DebugLog.logInfo(TAG, "user " + accountName + "login success!");
		// The typed account and password are saved, so fillLoginFields can restore them the next
		// time this screen is created.
		UserInfoRequest.saveLoginInfo(getCurrentActivity(), accountName,
				accountPassword);
		UserInfoRequest
				.saveSimpleUserInfo(getCurrentActivity(), accountPassword);
		// Group users go to the school chooser without the reuse flags. Everyone else goes to the
		// main screen. Both paths close this screen.
		if(UserInfo.getCurrentUser().isGroup()){
			startActivity(new Intent(getCurrentActivity(), GroupChooseSchoolActivity.class));
		}else {
			Intent intent = new Intent(StartActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			StartActivity.this.startActivity(intent);
		}
		finish();
	}

	/**
	 * 调整登录布局中的比例
	 */
	private void adjustLoginLayoutHeight() {
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		@SuppressWarnings("unused")
		int dpi = 0;
		@SuppressWarnings("unused")
		int screenWidth = 0;
		int screenHeight = 0;
		@SuppressWarnings("unused")
		float density = 0;
		// Only the height is used below. The other metrics are read but not used.
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		density = dm.density;
		dpi = dm.densityDpi;

		if (mainLayout == null) {
			mainLayout = (LinearLayout) findViewById(R.id.login_main);
		}
		if (mainLayout != null) {
			if (loginLayout == null) {
				loginLayout = (LinearLayout) findViewById(R.id.login_ll);
			}
			if (loginLayout != null) {
				LinearLayout.LayoutParams para;
				para = (LinearLayout.LayoutParams) loginLayout.getLayoutParams();
				// The login block's height is set to 18 percent of the screen height. For example,
				// 1920 pixels times 0.18 is 345.6, and the int cast gives 345.
				para.height = (int) (screenHeight * 0.18);// 设置高度
			}
		}
	}

	private void hideProgress() {
		// The check lets this run safely from any callback, and from onDestroy, even when the
		// dialog was never shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is first passed to UMLoginUtils.handleSsoResult, so a provider
		// authorization started from this screen can report back before the base class sees the
		// result.
		UMLoginUtils.handleSsoResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);
		Constants.initStoragePaths(this);
		Constants.initScreenMetrics(this);
		// Created before the listeners are bound, because both login paths use it. Touches outside
		// the dialog do not cancel it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		preference = PublicPreference.getInstance(getCurrentActivity());
		exitRequested = getIntent().getBooleanExtra("is_exit", false);
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.user_login_logo, 0, ImageScaleType.EXACTLY_STRETCHED);
		savedUsers = preference.getUserList();
		// This order matters. preference, displayOptions and savedUsers must exist before
		// initViews and fillLoginFields, and the views must exist before the third-party listeners
		// are bound to them.
		initViews();
		UMLoginUtils.init(getCurrentActivity());
		bindThirdPartyListeners();
		fillLoginFields();
		showExitDialog();
		FaceConversionUtil.getInstance().preloadEmojis(getCurrentActivity());
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			hideProgress();
			// Removing the background and releasing the view tree lets their bitmaps be collected.
			// System.gc only asks for a collection. Errors here are printed and ignored.
			parentLayout.setBackgroundResource(0);
			ImageUtils.releaseView(parentLayout);
			System.gc();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
