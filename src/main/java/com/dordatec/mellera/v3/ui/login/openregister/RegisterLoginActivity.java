/*
 * Collects a nickname and password, registers the user through one of two server calls, then moves
 * into the app. onCreate reads the "phoneNum" and "registerInfo" extras, binds the views, installs
 * the submit listener and prefills the form. The submit handler validates the input and, guarded
 * by the requesting flag, calls requestPhoneRegister when a phone number was passed in and
 * requestRegisterLogin otherwise. Both callbacks parse a JSON reply in which a "result" of 0 means
 * success, clear requesting, and on success start the next screen and finish this one. The
 * agreement text is made clickable by wrapping matches of a fixed pattern in a TextViewClickSpan.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.login.UserInfoRequest;
import com.dordatec.mellera.v3.ui.login.openregister.callback.OnTextViewClicklistener;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册登录
 * 
 */
public class RegisterLoginActivity extends BaseActivity {

	/**
	 * Serializable extra from the launching intent. When it is null, fillForm does nothing and the
	 * submit handler does not copy the nickname onto it.
	 */
	private RegisterInfo registerInfo;
	private CircleImageView logoView;
	private EditText nicknameInput;
	private EditText passwordInput;
	private TextView confirmButton;
	/**
	 * Built in onCreate before fillForm runs, so the logo load always gets these options.
	 */
	private DisplayImageOptions displayOptions;
	private TextView agreementView;
	/**
	 * Compiled once for the class; each match found in the agreement text is turned into a link by
	 * applyLinkSpans.
	 */
	private static final Pattern agreementPattern = Pattern
			.compile("示例网服务协议");
	// 手机号注册时传入的手机号
	private String phoneNumber;
	// 是否正在请求接口
	private boolean requesting;

	/**
	 * The logo is loaded from the URL that AppCommonUtil.getImageUrl builds from
	 * registerInfo.getPassword(), and the nickname field is filled from
	 * registerInfo.getVerifyCode(). This must run after initViews and after displayOptions is set,
	 * because it uses logoView, nicknameInput and the options.
	 */
	private void fillForm() {
		if (registerInfo != null) {
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(), registerInfo.getPassword()),
					logoView, displayOptions);
			nicknameInput.setText(registerInfo.getVerifyCode());
		}
	}

	/**
	 * Attaches one clickable span over [start, end) and sets the text again. EXCLUSIVE_EXCLUSIVE
	 * stops the span from growing when text is inserted at its edges. LinkMovementMethod is what
	 * routes touches on the span to its onClick.
	 */
	private void applySpan(TextView tv, SpannableString span, int start,
			int end, ClickableSpan clickspan) {
		span.setSpan(clickspan, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(span);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * The position comes from indexOf of the matched string, so it is the first occurrence. For
	 * example, in the text "同意示例网服务协议" the match starts at 2 and ends at 9. The same ClickableSpan
	 * object is passed for every match.
	 */
	private void applyLinkSpans(TextView textView, SpannableString span,
			Pattern linkPattern, ClickableSpan clickSpan) {
		Matcher matcher = linkPattern.matcher(span.toString());
		while (matcher.find()) {
			String linkString = matcher.group();
			if (StringUtil.isNotEmpty(linkString)) {
				int start = span.toString().indexOf(linkString);
				int end = start + linkString.length();
				applySpan(textView, span, start, end, clickSpan);
			}
		}
	}

	/**
	 * Shows a progress dialog until a callback arrives. The caller must already have set
	 * requesting to true; both callbacks set it back to false, so the button works again.
	 */
	private void requestRegisterLogin(RegisterInfo info, String password) {
		showProgressShowDialog(true, "注册登录中");
		AppRequestManager.getInstance(getCurrentActivity()).thirdUserRegister(info, password,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressShowDialog(false, "");
						showToast("注册失败");
						requesting = false;
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// The flag is cleared before parsing, so every outcome below, including a
						// JSON parse error, lets the user submit again.
						requesting = false;
						showProgressShowDialog(false, "");
						if (response != null) {
							DebugLog.logInfo("requestRegisterLogin",
									"requestRegisterLogin---"
											+ response.result);
							try {
								JSONObject resultJson = new JSONObject(
										response.result);
								// A missing or non-integer "result" reads as -1 and so falls
								// through to the failInfo branch.
								int result = JsonParseUtilBase.getIntOr(
										resultJson, "result", -1);
								if (result == 0) {
									boolean hasRegister = JsonParseUtilBase
											.getBooleanOr(resultJson, "hasRegister",
													false);
									boolean isLogin = JsonParseUtilBase.getBooleanOr(
											resultJson, "isLogin", false);
									// Either flag counts as success. The user info in the reply is
									// stored and the saved login info is cleared. MainActivity is
									// then started with CLEAR_TOP and SINGLE_TOP, which removes
									// the activities above an existing instance instead of
									// stacking a new one, and finish() drops this screen.
									if (hasRegister || isLogin) {
										// 保存用户信息，跳转到主界面
										UserInfoRequest.parseUserInfo(getCurrentActivity(), resultJson);
										PublicPreference.getInstance(getCurrentActivity())
												.clearLoginInfo();
										Intent intent = new Intent(getCurrentActivity(),
												MainActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(intent);
										finish();
									} else {
										showToast("注册失败");
									}
								} else {
									// Shows the server's failInfo text, or an empty string when
									// the key is absent.
									String errorMsg = JsonParseUtilBase
											.getStringOrEmpty(resultJson, "failInfo");
									showToast(errorMsg);
								}
							} catch (JSONException e) {
								showToast("注册失败");
								e.printStackTrace();
							}

						} else {
							showToast("注册失败");
						}

					}
				});
	}

	/**
	 * Checks run in this order: nickname non-empty, nickname accepted by CheckUtils, password
	 * non-empty, at least 6 characters, password accepted by CheckUtils. The first failure shows
	 * its toast and stops. Values are trimmed, so "  abc12 " is checked as "abc12", which has
	 * length 5 and is rejected by the length test.
	 */
	private void setupSubmitListener() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(nicknameInput.getText().toString()
						.trim())) {
					Constants.showToastText((Context) getCurrentActivity(), "请输入昵称！");
				}
				// 判断输入的昵称是否合法
				else if (!CheckUtils.isValidNickname(nicknameInput.getText()
						.toString().trim())) {
					showToast("您输入的昵称不合法");
				} else {
					// 校验密码输入是否合法
					String pass = passwordInput.getText().toString()
							.trim();
					if (StringUtil.isEmpty(pass)) {
						Constants.showToastText((Context) getCurrentActivity(), "请设置您的密码！");
					} else if (pass.length() < 6) {
						showToast("请输入6-16位密码");
					} else if (!CheckUtils.isValidPassword(pass)) {
						Constants.showToastText((Context) getCurrentActivity(),
								"密码支持6-16位大写、小写英文和数字");
					} else {
						// The nickname is written onto registerInfo before the request, so
						// requestRegisterLogin sends it.
						if (registerInfo != null) {
							registerInfo
									.setNickname(nicknameInput.getText()
											.toString().trim());
						}
						// With no network nothing happens and no toast is shown. While a request
						// is in flight, further taps are ignored, because requesting stays true
						// until a callback resets it.
						if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
							if (!requesting) {
								requesting = true;
								// 注册登录
								if (StringUtil.isNotEmpty(phoneNumber)) {
									requestPhoneRegister(
											nicknameInput.getText()
													.toString()
													.trim(),
											phoneNumber,
											passwordInput
													.getText()
													.toString()
													.trim());
								} else {
									requestRegisterLogin(
											registerInfo,
											passwordInput
													.getText()
													.toString()
													.trim());
								}
							}

						}
					}
				}
			}
		});
	}

	/**
	 * Binds the views from register_login_layout, so it must run after setContentView.
	 * setupAgreementLink reads the text that agreementView already holds, which comes from the
	 * layout.
	 */
	protected void initViews() {
		super.initViews();
		setTitleText(getString(R.string.register_login));
		setProgressVisible(false);
		logoView = (CircleImageView) findViewById(R.id.user_logo);
		nicknameInput = (EditText) findViewById(R.id.id_input_nickname);
		passwordInput = (EditText) findViewById(R.id.id_input_psd);
		confirmButton = (TextView) findViewById(R.id.id_confirm);
		agreementView = (TextView) findViewById(R.id.id_mellera_agreement);
		setupAgreementLink();
	}

	/**
	 * Tapping the linked text opens MelleraAgreementActivity. updateDrawState paints the link in
	 * color_main_color with no underline.
	 */
	private void setupAgreementLink() {
		SpannableString span = new SpannableString(
				agreementView.getText());
		applyLinkSpans(agreementView, span, agreementPattern,
				new TextViewClickSpan(
						new OnTextViewClicklistener() {
							@Override
							public void onClick() {
								Intent intent = new Intent(getCurrentActivity(),
										MelleraAgreementActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(getResources().getColor(
										R.color.color_main_color));
								ds.setUnderlineText(false);
							}
						}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_login_layout);
		// Decides which registration call the submit button makes. UnbindPhoneActivity sets this
		// extra after a successful unbind.
		phoneNumber = getIntent().getStringExtra("phoneNum");
		registerInfo = (RegisterInfo) getIntent()
				.getSerializableExtra("registerInfo");
		// The order below matters: the options come first, then the views are bound, then the
		// listener is installed, and only then is the form prefilled.
		displayOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.user_login_logo, 0,
						ImageScaleType.EXACTLY_STRETCHED);
		super.initViews();
		initViews();
		setupSubmitListener();
		fillForm();
	}

	/**
	 * Back always finishes this activity and reports the key as consumed. Other keys return false
	 * without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			consumed = true;
			break;
		}
		default:
			break;
		}
		return consumed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 手机号注册 **/
	protected void requestPhoneRegister(String nickName,
			final String phoneNum, final String pass) {
		// Shows a progress dialog and posts the nickname, the phone number and the password.
		showProgressShowDialog(true, "手机号注册中");

		AppRequestManager.getInstance(getCurrentActivity()).phoneRegister(nickName, phoneNum,
				pass, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the dialog is hidden and the flag is cleared before the
						// generic request-failed toast is shown.
						showProgressShowDialog(false, "");
						requesting = false;
						Constants.showToastText(
								(Context) getCurrentActivity(),
								getString(R.string.toast_request_failed));
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// requesting is cleared at the end of onSuccess, after every branch,
						// including a null response or a parse error.
						showProgressShowDialog(false, "");
						if (response != null) {
							DebugLog.logInfo("json", response.result);
							try {
								JSONObject resultJSON = new JSONObject(
										response.result);
								int result = JsonParseUtilBase.getIntOr(
										resultJSON, "result", -1);
								// On success the user info is stored and the phone number and
								// password are saved as login info. JoinKindergartenActivity is
								// then opened with page_from = 1, and this screen finishes.
								if (result == 0) {
									Constants.showToastText((Context) getCurrentActivity(), "注册成功！");
									resultJSON.optJSONObject("resultInfo");
									UserInfoRequest.parseUserInfo(getCurrentActivity(),
											resultJSON);
									UserInfoRequest.saveLoginInfo(getCurrentActivity(), phoneNum,
											pass);
									UserInfoRequest.saveSimpleUserInfo(getCurrentActivity(), pass);

									// 跳转到加入幼儿园页面
									Intent i = new Intent(getCurrentActivity(),
											JoinKindergartenActivity.class);
									i.putExtra("page_from", 1);
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(i);
									finish();
								} else {
									showToast(JsonParseUtilBase.getStringOrEmpty(resultJSON,
											"failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						requesting = false;
					}
				});

	}
}
