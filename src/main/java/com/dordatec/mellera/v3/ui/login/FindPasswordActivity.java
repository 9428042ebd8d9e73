/*
 * Runs the password-reset screen: the user enters a phone number, requests a code, types the code
 * and the new password twice, then confirms. Requesting a code generates a six-digit value
 * locally, keeps it in verifyCode and sends it with the phone number to the server; only a result
 * of 0 starts the countdown that keeps the send button locked. Confirmation validates every field
 * in order, compares the typed code with verifyCode, then submits the new password, with
 * requesting blocking a second submission while one is pending. Any failed code request or
 * countdown expiry clears verifyCode, so an earlier code can no longer be confirmed.
 */
package com.dordatec.mellera.v3.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 *
 */
public class FindPasswordActivity extends BaseActivity {

	private EditText phoneInput;//手机号码

	private EditText codeInput;//验证码

	private EditText passwordInput;//密码

	private EditText newPasswordInput;//重复输入的密码

	private TextView getCodeButton;//发送验证码

	private TextView confirmButton;//确认按钮

	/**
	 * Created in onCreate and set to null by cancelCountDown, which is why every use checks it for
	 * null first.
	 */
	private CountDownTimer countDownTimer;//发送验证码倒计时器

	/**
	 * True from the moment confirmation passes all checks until the reset request returns, on any
	 * path.
	 */
	private boolean requesting;//是否在请求网络

	/**
	 * Holds the last generated code; empty means no valid code, and confirmation then reports the
	 * code as expired.
	 */
	private String verifyCode;//验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_activity);
		//验证码发送倒计时类
		countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division shows whole seconds, so 59,400 ms remaining displays as 59.
				getCodeButton.setText(millisUntilFinished / 1000 + "秒");
				getCodeButton.setClickable(false);
			}

			@Override
			public void onFinish() {
				// Expiry clears the stored code as well, so the user has to request a new code
				// before confirming.
				resetGetCodeButton("请重新获取验证码！");
			}
		};
		// findViews must run before bindListeners and fillPhoneNumber, because both use the view
		// fields it assigns.
		adjustHeadHeight();
		findViews();
		bindListeners();
		fillPhoneNumber();
	}

	/**
	 * 界面销毁时需要取消定时器否则会在消失时继续刷新文本信息
	 */
	private void cancelCountDown() {
		// The null guard makes repeated calls harmless, for example a successful reset followed by
		// the back key.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * 手机号码自动填充
	 */
	private void fillPhoneNumber() {
		Intent intent = getIntent();
		// Prefills the phone field from the "phoneNum" extra passed by the caller.
		phoneInput.setText(intent.getStringExtra("phoneNum"));
	}

	/**
	 * 重置验证码的发送状态
	 */
	private void resetGetCodeButton(String toast) {
		getCodeButton.setText("重新发送");
		getCodeButton.setFocusable(true);
		getCodeButton.setClickable(true);
		// Clearing the code invalidates anything sent before, so the confirm check then shows the
		// expired-code toast.
		verifyCode = "";
		codeInput.setText("");
		Constants.showToastText((Context) getCurrentActivity(), toast);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelCountDown();
				finish();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Phone and passwords are trimmed; the typed code is not trimmed and is matched
				// case-insensitively against verifyCode.
				String phone = phoneInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				String repeatPassword = newPasswordInput.getText().toString().trim();
				// Checks run in order and only the first failing one shows its toast; the network
				// check comes last, so being offline matters only once all input is valid.
				if (StringUtil.isEmpty(phone)) {
					Constants.showToastText((Context) getCurrentActivity(), "请输入您的手机号码！");
				} else if (!CheckUtils.isValidPhone(phone)) {
					Constants.showToastText((Context) getCurrentActivity(), "请输入有效的手机号码！");
				} else if (StringUtil.isEmpty(password)) {
					Constants.showToastText((Context) getCurrentActivity(), "请设置您的密码！");
				} else if (!CheckUtils.isValidPassword(password)) {
					Constants.showToastText((Context) getCurrentActivity(), "请输入有效的密码！");
				} else if (StringUtil.isEmpty(repeatPassword)) {
					Constants.showToastText((Context) getCurrentActivity(), "请再次输入您设置的密码！");
				} else if (!password.equals(repeatPassword)) {
					Constants.showToastText((Context) getCurrentActivity(), "两次密码输入不一致");
				} else if (StringUtil.isEmpty(verifyCode)) {
					Constants.showToastText((Context) getCurrentActivity(), "验证码已失效，请重新获取验证码！");
				} else if (!codeInput.getText().toString().equalsIgnoreCase(verifyCode)) {
					Constants.showToastText((Context) getCurrentActivity(), "验证码输入错误，请重新输入！");
				} else if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
					// A second tap while a reset request is pending is ignored.
					if (!requesting) {
						requesting = true;
						submitPasswordReset();
					}
				}
			}
		});
		//发送验证码
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
					Constants.showToastText((Context) getCurrentActivity(), "请输入您的手机号码！");
				} else if (!CheckUtils.isValidPhone(phoneInput.getText().toString().trim())) {
					Constants.showToastText((Context) getCurrentActivity(), "请输入有效的手机号码！");
				} else {
					if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
						// The button is disabled and relabelled before sending; it becomes usable
						// again through resetGetCodeButton, on failure or when the countdown ends.
						setProgressVisible(true);
						getCodeButton.setText("发送中...");
						getCodeButton.setClickable(false);
						getCodeButton.setFocusable(false);
						//生成新的验证码
						verifyCode = RandomUtils.randomDigits(6);

						requestVerifyCode();
					}
				}
			}
		});
	}

	/**
	 * request verify code from server by phone num
	 */
	private void requestVerifyCode() {
		// Sends the trimmed phone number together with the code generated just before.
		AppRequestManager.getInstance(getCurrentActivity()).getFindPwdCode(phoneInput.getText().toString().trim(),
				verifyCode,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						setProgressVisible(false);
						resetGetCodeButton("请重新发送验证码");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						setProgressVisible(false);
						if (arg0 != null) {
							DebugLog.logInfo("json", arg0.result);
							try {
								JSONObject json = new JSONObject(arg0.result);
								// A missing or non-integer "result" defaults to -1 and takes the
								// default branch, which shows the server's failInfo text.
								int result = JsonParseUtilBase.getIntOr(json, "result", -1);
								switch (result) {
									case 0:
										// If the screen has already been closed the timer is null
										// and nothing starts.
										if (countDownTimer != null) {
											countDownTimer.start();
										}
										break;
									default:
										resetGetCodeButton(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
										break;
								}
							} catch (JSONException e) {
								// An unparsable body is handled like a failure: the code is
								// cleared and the button is re-enabled.
								resetGetCodeButton("获取验证码失败");
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void findViews() {
		initViews();
		setTitleText(getString(R.string.title_find_psd));
		setProgressVisible(false);
		phoneInput = (EditText) findViewById(R.id.id_phone_num);
		getCodeButton = (TextView) findViewById(R.id.id_get_code);
		codeInput = (EditText) findViewById(R.id.id_input_code);
		passwordInput = (EditText) findViewById(R.id.id_input_psd);
		newPasswordInput = (EditText) findViewById(R.id.id_input_new_psd);
		confirmButton = (TextView) findViewById(R.id.id_confirm);
	}

	/**
	 * submit password reset request to server
	 */
	protected void submitPasswordReset() {
		// The dialog stays up until one of the callbacks below hides it.
		showProgressShowDialog(true, "请求中");
		AppRequestManager.getInstance(getCurrentActivity()).updatePasswordByPhone(phoneInput.getText().toString()
				.trim(), newPasswordInput.getText().toString().trim(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showProgressShowDialog(false, "");
				requesting = false;
				Constants.showToastText((Context) getCurrentActivity(), getString(R.string.toast_request_failed));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				showProgressShowDialog(false, "");
				if (arg0 != null) {
					DebugLog.logInfo("json", arg0.result);
					try {
						JSONObject json = new JSONObject(arg0.result);
						int result = JsonParseUtilBase.getIntOr(json, "result", -1);
						switch (result) {
							case 0:
								// On success the timer is stopped, RESULT_OK is reported to the
								// caller and the screen closes.
								Constants.showToastText((Context) getCurrentActivity(),"设置成功，请重新登录");
								cancelCountDown();
								setResult(RESULT_OK);
								finish();
								break;
							default:
								// On a server-side failure the screen stays open so the user can
								// correct the input and retry.
								Constants.showToastText((Context) getCurrentActivity(),JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
								break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reset after every success path, including a null response or a parse error, so
				// confirmation can be tried again.
				requesting = false;
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 按键响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled: it stops the timer, closes the screen and returns true;
		// other keys return false.
		boolean handled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				cancelCountDown();
				finish();
				handled = true;
				break;
		}
		return handled;
	}

}
