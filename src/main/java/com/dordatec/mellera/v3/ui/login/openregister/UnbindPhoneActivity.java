/*
 * Lets the user confirm unbinding the phone number passed in as "phoneNum" by entering a six-digit
 * code. Tapping get-code generates the code on the device and sends it with the number through
 * getUnbindPhoneCode. A result of 0 starts a countdown that keeps the button disabled, and
 * resetGetCodeButton clears the code and re-enables the button on failure or timeout. Confirm
 * compares the typed text with the stored code and, guarded by requesting, calls requestUnbind. On
 * success that call opens RegisterLoginActivity with the same number for phone registration.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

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

public class UnbindPhoneActivity extends BaseActivity {

	private String phoneNumber;
	private TextView phoneView;
	private EditText codeInput;
	private TextView getCodeButton;
	private TextView confirmButton;
	// 验证码倒计时
	private CountDownTimer countDownTimer;
	/**
	 * Holds the last code sent. resetGetCodeButton empties it, so after a timeout or a failed
	 * send, confirm reports the code as expired.
	 */
	private String verifyCode;
	private boolean requesting;

	/**
	 * Cancels the timer and sets it to null. After this, a later successful send starts no
	 * countdown, because sendVerifyCode checks for null.
	 */
	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_unbindphone_layout);
		phoneNumber = getIntent().getStringExtra("phoneNum");
		// Created once per activity and started by each successful send; it ticks every second for
		// Constants.CLICK_INTERVAL_MS.
		countDownTimer = new CountDownTimer(
				Constants.CLICK_INTERVAL_MS, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left, truncated: 59400 ms is shown as "59秒".
				getCodeButton.setText((millisUntilFinished / 1000)
						+ "秒");
				getCodeButton.setClickable(false);
			}

			@Override
			public void onFinish() {
				resetGetCodeButton("请重新获取验证码！");
			}
		};
		super.initViews();
		initViews();
		bindListeners();
		showPhoneNumber();
	}

	private void showPhoneNumber() {
		phoneView.setText(phoneNumber);
	}

	/**
	 * Also clears the stored code and the input, so a code sent before a failure or timeout can no
	 * longer be confirmed.
	 */
	private void resetGetCodeButton(String msg) {
		getCodeButton.setText("重新发送");
		getCodeButton.setFocusable(true);
		getCodeButton.setClickable(true);
		verifyCode = "";
		codeInput.setText("");
		Constants.showToastText(
				(Context) getCurrentActivity(), msg);
	}

	private void bindListeners() {
		findViewById(R.id.btn_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelCountDown();
						finish();
					}
				});
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comparison ignores case but does not trim, so a typed trailing space fails
				// the match.
				if (StringUtil.isEmpty(verifyCode)) {
					Constants.showToastText((Context) getCurrentActivity(), "验证码已失效，请重新获取验证码！");
				}else if (!(codeInput.getText().toString()
						.equalsIgnoreCase(verifyCode))) {
					Constants.showToastText((Context) getCurrentActivity(), "验证码输入错误，请重新输入！");
				} else {
					if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
						if (!requesting) {
							requesting = true;
							// 解绑
							requestUnbind();
						}
					}
				}
			}
		});
		getCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without network the tap does nothing. From here the button stays disabled until
				// the countdown finishes or a failure resets it, and the new code replaces the
				// previous one before sending.
				if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
					// 发送验证码
					setProgressVisible(true);
					// 发送期间按钮不可点击，倒计时结束之后恢复
					getCodeButton.setText("发送中...");
					getCodeButton.setClickable(false);
					getCodeButton.setFocusable(false);
					verifyCode = RandomUtils.randomDigits(
							6);
					sendVerifyCode();
				}
			}
		});
	}

	private void sendVerifyCode() {
		AppRequestManager.getInstance(getCurrentActivity()).getUnbindPhoneCode(phoneNumber, verifyCode,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						setProgressVisible(false);
						resetGetCodeButton("请重新发送验证码");

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						setProgressVisible(false);
						if (response != null) {
							DebugLog.logInfo("json", response.result);
							try {
								JSONObject resultJSON = new JSONObject(
										response.result);
								int result = JsonParseUtilBase.getIntOr(
										resultJSON, "result", -1);
								// Only a result of 0 starts the countdown. A server rejection or
								// an unparsable reply resets the button with the failInfo text or
								// a generic message.
								if (result == 0) {
									if (countDownTimer != null) {
										countDownTimer.start();
									}
								} else {
									String error = JsonParseUtilBase
											.getStringOrEmpty(resultJSON, "failInfo");
									resetGetCodeButton(error);
								}
							} catch (JSONException e) {
								resetGetCodeButton("获取验证码失败");
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Must run after setContentView, since bindListeners and showPhoneNumber use these fields.
	 */
	protected void initViews() {
		super.initViews();
		setTitleText(getString(R.string.register_unbind_phone));
		setProgressVisible(false);
		phoneView = (TextView) findViewById(R.id.id_phone_tv);
		getCodeButton = (TextView) findViewById(R.id.id_get_code);
		codeInput = (EditText) findViewById(R.id.id_input_code);
		confirmButton = (TextView) findViewById(R.id.id_confirm);
	}

	/**
	 * Back cancels the countdown so onFinish cannot run after the activity closes, then consumes
	 * the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			cancelCountDown();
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

	/** 解绑 **/
	protected void requestUnbind() {
		showProgressShowDialog(true, "解绑中");

		// Only the phone number is sent; the code was already checked on the device in the confirm
		// listener.
		AppRequestManager.getInstance(getCurrentActivity()).saveUnbindPhone(phoneNumber,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressShowDialog(false, "");
						requesting = false;
						Constants.showToastText(
								(Context) getCurrentActivity(),
								getString(R.string.toast_request_failed));
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						showProgressShowDialog(false, "");
						if (response != null) {
							DebugLog.logInfo("json", response.result);
							try {
								JSONObject resultJSON = new JSONObject(
										response.result);
								int result = JsonParseUtilBase.getIntOr(
										resultJSON, "result", -1);
								// On success the countdown stops, and RegisterLoginActivity opens
								// with the same phoneNum, which makes it use phone registration.
								if (result == 0) {
									Constants.showToastText((Context) getCurrentActivity(), "解除手机绑定成功！");
									cancelCountDown();
									Intent i = new Intent(getCurrentActivity(),
											RegisterLoginActivity.class);
									i.putExtra("phoneNum", phoneNumber);
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(i);
									finish();

								} else {
									String failInfo = JsonParseUtilBase
											.getStringOrEmpty(resultJSON, "failInfo");
									Constants.showToastText((Context) getCurrentActivity(), failInfo);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// Cleared after every onSuccess branch so confirm can be tapped again;
						// onFailure also clears it.
						requesting = false;
					}
				});
	}
}
