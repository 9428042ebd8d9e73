/*
 * Lets the signed-in user replace their bound email in two steps: request a verification code for
 * a new address, then submit the change. The send button checks the address, makes a six-digit
 * code and posts it with the address to the email-validator endpoint; on success a countdown keeps
 * the button disabled and clears the code when it runs out. The commit button repeats the address
 * checks, compares the typed code with the stored one and posts the new address to the modify
 * endpoint; on success it updates the cached user, sets RESULT_OK and finishes the activity.
 * onCreate must run before onCreateView, because it inflates and wires the view that onCreateView
 * returns.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnProgressStrListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundChangeEmailFragment extends BaseFragment {
	private EditText emailInput;
	private TextView sendCodeButton;
	private EditText codeInput;
	private TextView commitButton;
	private TextView emailLabel;
	private TextView tipText;
	
	private View contentView;
	
	/**
	 * Code sent with the last request. resetSendCode sets it to empty, and the commit check treats
	 * an empty value as expired.
	 */
	private String verifyCode;
	/**
	 * cancelCountDown sets this to null, so every later start or cancel is guarded by a null
	 * check.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Blocks a second modify request while one is in flight. Both callbacks set it back to false.
	 */
	private boolean submitting = false;
	private OnProgressStrListener progressListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.bound_change_email_layout, null);
		// Ticks once a second for Constants.CLICK_INTERVAL_MS. When it finishes, the button is
		// reset and the code is discarded.
		countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS,
				1000L) {

			@Override
			public void onFinish() {
				resetSendCode("请重新获取验证码！");
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates: with 59400 ms left the button shows 59 followed by
				// the seconds suffix.
				sendCodeButton.setText(millisUntilFinished / 1000L
						+ "秒");
				sendCodeButton.setClickable(false);
			}
		};
		// The views must be found first, because showBoundEmail and the listeners use them.
		findViews();
		showBoundEmail();
		bindClickListeners();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The single view inflated in onCreate is returned every time. It is first detached from
		// any earlier parent, since adding a view that already has a parent throws
		// IllegalStateException.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeAllViews();
		}
		contentView.postInvalidate();
		return contentView;
	}

	private void findViews() {
		emailInput = (EditText) contentView.findViewById(R.id.id_input_email);
		sendCodeButton = (TextView) contentView.findViewById(R.id.id_code);
		codeInput = (EditText) contentView.findViewById(R.id.id_input_code);
		emailLabel = (TextView) contentView.findViewById(R.id.id_email);
		commitButton = (TextView) contentView.findViewById(R.id.id_commit);
		tipText = (TextView) contentView.findViewById(R.id.id_tip);
	}

	public void setProgressListener(OnProgressStrListener progressListener) {
		this.progressListener = progressListener;
	}
	
	private void bindClickListeners() {
		sendCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failure shows a toast. The code is
				// requested only when the address is non-empty, well-formed, different from the
				// current bound email, and the network check passes.
				if (StringUtil.isEmpty(emailInput.getText().toString().trim())) {
					Constants.showToastText(getActivity(), "请输入邮箱！");
				} else if (!CheckUtils.isEmail(emailInput.getText().toString()
						.trim())) {
					Constants.showToastText(getActivity(), "请输入有效的邮箱！");
				} else if (emailInput.getText().toString().trim()
						.equals(UserInfo.getCurrentUser().getEmail())) {
					Constants.showToastText(getActivity(),
							"当前输入的邮箱与原邮箱相同，请重新输入！");
				} else if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
					if (null != progressListener) {
						progressListener.showProgress("");
					}
					// The button stays disabled until requestEmailCode either starts the countdown
					// or calls resetSendCode, which enables it again.
					sendCodeButton.setText("发送中...");
					sendCodeButton.setClickable(false);
					sendCodeButton.setFocusable(false);
					// The code is generated here and sent to the server, which mails it to the user
					verifyCode = RandomUtils.randomDigits(6);
					requestEmailCode();
				}

			}
		});
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(emailInput.getText().toString().trim())) {
					Constants.showToastText(getActivity(), "请输入邮箱！");
				} else if (!CheckUtils.isEmail(emailInput.getText().toString()
						.trim())) {
					Constants.showToastText(getActivity(), "请输入有效的邮箱！");
				} else if (emailInput.getText().toString().trim()
						.equals(UserInfo.getCurrentUser().getEmail())) {
					Constants.showToastText(getActivity(),
							"当前输入的邮箱与原邮箱相同，请重新输入！");
				} else if (StringUtil.isEmpty(codeInput.getText().toString().trim())) {
					Constants.showToastText(getActivity(), "验证码不能为空！");
				} else if (StringUtil.isEmpty(verifyCode)) {
					Constants.showToastText(getActivity(), "验证码已失效，请重新获取验证码！");
				} else if (!codeInput.getText().toString()
						.equalsIgnoreCase(verifyCode)) {
					Constants.showToastText(getActivity(), "验证码输入错误，请重新输入！");
				} else if (ConnectionDetector
						.checkNetworkOrToast(getActivity()) && !submitting) {
					submitting = true;
					submitEmailChange();

				}
			}
		});
	}
	
	protected void submitEmailChange() {
		if (null != progressListener) {
			progressListener.showProgress("绑定邮箱中");
		}
		String url = UrlUtil.buildUrl( "member/emailBind/modify");
		HttpUtils httpUtils = new HttpUtils();
		// An expiry of zero keeps earlier responses from being reused from the HTTP cache.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei", Constants.getHashedDeviceId());
		params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
		params.addBodyParameter("userId", String.valueOf(UserInfo.getCurrentUser().getUserId()));
		params.addBodyParameter("userType", String.valueOf(UserInfo.getCurrentUser().getUserType()));
		params.addBodyParameter("email", emailInput.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (null != progressListener) {
							progressListener.hideProgress("绑定邮箱中");
						}
						submitting = false;
						Constants.showToastText(getActivity(),
								getString(R.string.toast_request_failed));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (null != progressListener) {
							progressListener.hideProgress("绑定邮箱中");
						}
						if (null != responseInfo) {
							DebugLog.logInfo("json", responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								int result = jsonObject.getInt("result");
								// A result of 0 means success. A result of 2 clears the address
								// and the code and resets the send button with failInfo. Any other
								// result only shows failInfo, so the current code can still be
								// retried.
								if (result == 0) {
									Constants.showToastText(getActivity(),
											"修改邮箱成功！");
									UserInfo.getCurrentUser().setEmail(
											emailInput.getText()
													.toString().trim());
									// getActivity() can be null if the fragment was detached
									// before the response arrived.
									Activity activity = getActivity();
									if (null != activity) {
										activity.setResult(Activity.RESULT_OK);
									}
									// The timer is cancelled before finishing, so a later onFinish
									// cannot reset views on a closing screen.
									cancelCountDown();
									if (null != activity) {
										activity.finish();
									}
								} else if (result == 2) {
									if (null != countDownTimer) {
										countDownTimer.cancel();
									}
									emailInput.setText("");
									resetSendCode(jsonObject
											.getString("failInfo"));
								} else {
									Constants.showToastText(getActivity(), jsonObject
											.getString("failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						submitting = false;
					}
				});
	}
	
	/**
	 * After this call the timer is null, so a later successful code request starts no countdown
	 * for this instance.
	 */
	public void cancelCountDown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	private void requestEmailCode() {
		String url = UrlUtil.buildUrl( "member/emailValidator");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei", Constants.getHashedDeviceId());
		params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
		params.addBodyParameter("email", emailInput.getText().toString().trim());
		params.addBodyParameter("ecode", verifyCode);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a transport failure the button is enabled again and the pending code
						// is discarded.
						if (null != progressListener) {
							progressListener.hideProgress("");
						}
						resetSendCode("请重新发送验证码");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (null != progressListener) {
							progressListener.hideProgress("");
						}
						if (null != responseInfo) {
							DebugLog.logInfo("json", responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								int result = jsonObject.getInt("result");
								// The countdown and the tip appear only for a result of 0. Any
								// other result resets the button with the server's failInfo.
								if (result == 0) {
									if (null != countDownTimer) {
										countDownTimer.start();
									}
									tipText.setVisibility(View.VISIBLE);
								} else {
									resetSendCode(jsonObject
											.getString("failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	
	/**
	 * Shared reset called from the timer's finish, from send failures and from modify result 2. It
	 * enables the button, clears the stored and typed code, hides the tip and shows the message.
	 */
	private void resetSendCode(String msg) {
		sendCodeButton.setText("重新发送");
		sendCodeButton.setFocusable(true);
		sendCodeButton.setClickable(true);
		verifyCode = "";
		codeInput.setText("");
		tipText.setVisibility(View.GONE);
		Constants.showToastText(getActivity(), msg);
	}

	private void showBoundEmail() {
		// Builds a three-colour label: the caption, the current bound email and the bound-status
		// suffix.
		SpannableStringBuilder builder = StringUtil
				.buildThreeColorText("邮箱",
						getResources().getColor(R.color.common_black_text),
						UserInfo.getCurrentUser().getEmail(),
						getResources().getColor(R.color.score_orange), " (已绑定)",
						getResources().getColor(R.color.common_gray_text));
		emailLabel.setText(builder);
	}
}
