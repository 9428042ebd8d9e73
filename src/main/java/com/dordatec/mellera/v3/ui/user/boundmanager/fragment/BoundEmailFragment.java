/*
 * Lets the signed-in user bind an email address, with the code check done on the device. A
 * send-code tap validates the address, stores a fresh verifyCode and posts both to the server,
 * which starts a countdown when it accepts them. A commit tap checks the address and compares the
 * typed code with verifyCode, then posts the bind request, with submitting allowing only one
 * request at a time. Every reset of the send button clears verifyCode, so a code works only until
 * its countdown ends or a request fails. The root view, its child views and the timer are built
 * once in onCreate, and a host may attach an OnProgressStrListener for progress display.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * 绑定邮箱Fragement
 */

public class BoundEmailFragment extends BaseFragment {
	/**
	 * Inflated once in onCreate with no parent and returned again by every onCreateView call.
	 */
	private View rootView12;
	private EditText emailInput;
	private TextView codeButton;
	private EditText codeInput;
	private TextView commitButton;
	private TextView tipView;
	/**
	 * Set to null by cancelCountDown, which is why every start and cancel on it is null-checked.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Empty means no valid code, which makes a commit tap ask the user to request a new one.
	 */
	private String verifyCode;
	/**
	 * True from a passing commit tap until the bind callback ends, so repeated taps send only one
	 * bind request.
	 */
	private boolean submitting = false;
	private OnProgressStrListener progressListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView12 = LayoutInflater.from(getActivity()).inflate(R.layout.bound_email_layout,
						null);
		// Counts down Constants.CLICK_INTERVAL_MS in 1000 ms steps; onTick shows whole seconds by
		// integer division, so 59500 ms left shows 59, and onFinish resets the button, clearing
		// the code.
		countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				codeButton.setText(millisUntilFinished / 1000 + "秒");
				codeButton.setClickable(false);
			}

			@Override
			public void onFinish() {
				resetSendButton("请重新获取验证码！");
			}
		};
		// Views must be bound before setupListeners runs, since it dereferences them at once.
		bindViews();
		setupListeners();
	}

	private void setupListeners() {
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order; the first failure toasts and stops, and the request goes
				// out only after all pass and the network check returns true.
				if (StringUtil.isEmpty(emailInput
						.getText().toString().trim())) {
					Constants.showToastText(
							(Context) getActivity(), "请输入邮箱地址！");
				} else if (!CheckUtils.isEmail(emailInput.getText()
						.toString().trim())) {
					Constants.showToastText(
							(Context) getActivity(), "请输入有效的邮箱地址！");
				} else if (StringUtil.isEmpty(codeInput
						.getText().toString().trim())) {
					Constants.showToastText(
							(Context) getActivity(), "验证码不能为空！");
				} else if (StringUtil.isEmpty(verifyCode)) {
					Constants.showToastText(
							(Context) getActivity(), "验证码已失效，请重新获取验证码！");
				} else if (!codeInput.getText().toString()
						.equalsIgnoreCase(verifyCode)) {
					Constants.showToastText(
							(Context) getActivity(), "验证码输入错误，请重新输入！");
				} else if (ConnectionDetector
						.checkNetworkOrToast(getActivity())) {
					if (!submitting) {
						submitting = true;
						bindEmail();
					}
				}
			}
		});

		codeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(emailInput
						.getText().toString().trim())) {
					Constants.showToastText(
							(Context) getActivity(), "请输入邮箱地址！");
				} else if (!CheckUtils.isEmail(emailInput.getText()
						.toString().trim())) {
					Constants.showToastText(
							(Context) getActivity(), "请输入有效的邮箱地址！");
				} else if (ConnectionDetector
						.checkNetworkOrToast(getActivity())) {
					// The button stays unclickable from here until resetSendButton runs or the
					// countdown ends.
					if (progressListener != null) {
						progressListener.showProgress("");
					}
					codeButton.setText("发送中...");
					codeButton.setClickable(false);
					codeButton.setFocusable(false);
					// A new code replaces any earlier one, so only the latest sent code is
					// accepted on commit.
					verifyCode = RandomUtils.randomDigits(6);
					requestEmailCode();
				}

			}
		});
	}
	
	/**
	 * Shared path for timer end, request failure and server rejection: re-enables the button,
	 * clears stored and typed code so the old code cannot be committed, hides the tip and toasts
	 * str.
	 */
	private void resetSendButton(String str) {
		codeButton.setText("重新发送");
		codeButton.setFocusable(true);
		codeButton.setClickable(true);
		// 重新获取验证码
		verifyCode = "";
		codeInput.setText("");
		tipView.setVisibility(View.GONE);
		Constants.showToastText(
				(Context) getActivity(), str);
	}
	
	private void requestEmailCode() {
		// Posts the hashed device id, account, trimmed email and the generated code as ecode, with
		// cache expiry 0 so no stored response is reused.
		String url = UrlUtil.buildUrl("member/emailValidator");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei",
				Constants.getHashedDeviceId());
		params.addBodyParameter("account", UserInfo.getCurrentUser()
				.getAccount());
		params.addBodyParameter("email", emailInput
				.getText().toString().trim());
		params.addBodyParameter("ecode", verifyCode);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (progressListener != null) {
					progressListener.hideProgress("");
				}
				resetSendButton("请重新发送验证码");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (progressListener != null) {
					progressListener.hideProgress("");
				}
				if (null != arg0) {
					DebugLog.logInfo("json", arg0.result);
					JSONObject json;
					try {
						json = new JSONObject(arg0.result);
						// A result of 0 starts the countdown and shows the tip; any other value
						// resets the button and toasts the server's failInfo text.
						if (json.getInt("result") == 0) {
							if (countDownTimer != null) {
								countDownTimer.start();
							}
							tipView.setVisibility(View.VISIBLE);
						} else {
							resetSendButton(json.getString("failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void bindViews() {
		emailInput = (EditText) rootView12.findViewById(R.id.id_input_email);
		codeButton = (TextView) rootView12.findViewById(R.id.id_code);
		codeInput = (EditText) rootView12.findViewById(R.id.id_input_code);
		commitButton = (TextView) rootView12.findViewById(R.id.id_commit);
		tipView = (TextView) rootView12.findViewById(R.id.id_tip);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A view can have only one parent, so if the reused root is still attached from an earlier
		// creation, that parent is cleared before the root is returned.
		if (rootView12.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView12.getParent();
			parent.removeAllViews();
		}
		rootView12.postInvalidate();
		return rootView12;
	}
	
	/**
	 * Stops the timer and drops it, so no later onTick or onFinish touches the views, and later
	 * start or cancel calls are skipped by their null checks.
	 */
	public void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	public void setProgressListener(OnProgressStrListener listener) {
		progressListener = listener;
	}
	
	protected void bindEmail() {
		if (progressListener != null) {
			progressListener.showProgress("绑定邮箱中");
		}
	    // Sends account, user id, user type and trimmed email; the code itself is not sent here,
	    // only checked on commit.
	    String url = UrlUtil.buildUrl("member/emailBind/insert");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei",
				Constants.getHashedDeviceId());
		params.addBodyParameter("account", UserInfo.getCurrentUser()
				.getAccount());
		params.addBodyParameter("userId", UserInfo.getCurrentUser().getUserId() + "");
		params.addBodyParameter("userType", UserInfo.getCurrentUser().getUserType() + "");
		params.addBodyParameter("email", emailInput.getText().toString()
				.trim());
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (progressListener != null) {
					progressListener.hideProgress("绑定邮箱中");
				}
				// Cleared on failure so commit can be tapped again.
				submitting = false;
				Constants.showToastText(
						(Context) getActivity(),
						getString(R.string.toast_request_failed));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (progressListener != null) {
					progressListener.hideProgress("绑定邮箱中");
				}
				if (null != arg0) {
					DebugLog.logInfo("json", arg0.result);
					JSONObject json;
					try {
						json = new JSONObject(arg0.result);
						int result = json.getInt("result");
						// On 0 the current user's email is stored as verified, the host gets
						// RESULT_OK before it finishes, and the timer is stopped first so no tick
						// runs after the activity closes.
						if (result == 0) {
							Constants.showToastText(
									(Context) getActivity(),
									"绑定邮箱成功！");
							UserInfo.getCurrentUser()
									.setEmailVerified(true);
							String email = emailInput.getText().toString().trim();
							UserInfo.getCurrentUser().setEmail(email);
							Activity activity = getActivity();
							if (activity != null) {
								activity.setResult(Activity.RESULT_OK);
							}
							cancelCountDown();
							if (activity != null) {
								activity.finish();
							}
						} else if (result == 2) {
							// Cancelled before the reset so onFinish does not reset and toast a
							// second time later.
							if (countDownTimer != null) {
								countDownTimer.cancel();
							}
							emailInput.setText("");
							resetSendButton(json.getString("failInfo"));
						} else {
							Constants.showToastText(
									(Context) getActivity(),
									json.getString("failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached after any response, including one that fails JSON parsing, so commit is
				// unlocked again.
				submitting = false;
			}
		});
	}
}
