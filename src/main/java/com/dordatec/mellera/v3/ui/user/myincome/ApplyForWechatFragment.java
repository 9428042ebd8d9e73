/*
 * Lets the user turn star value into a WeChat withdrawal. It reads the allowed range and a ratio
 * from the hosting activity's intent, shows the money for the chosen value, and gates submission
 * behind an SMS code and a payment password. The code button checks the amount, makes a six-digit
 * code, asks the server to text it, and starts a countdown that clears the code when it ends.
 * Commit compares the typed code with the stored one, runs WeChat authorisation, keeps the
 * returned account fields, then opens pay-password setup or verification. A successful
 * verification result sends the withdrawal request and opens the success screen.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.UMLoginUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.score.ScoreSetPayPsdActivity;
import com.dordatec.mellera.v3.ui.view.numberaddsubview.NumberAddSubView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请提现到微信
 */
public class ApplyForWechatFragment extends BaseFragment {
	private NumberAddSubView numberAddSubView;
	private TextView getVerifyCodeButton; // 获取验证码
	private EditText verifyCodeInput;
	private TextView starValueRangeView; // 本次可兑换星值范围
	private TextView commitButton; // 提交
	private TextView moneyView; // 金额
	
	/**
	 * Set when a code is requested and compared by verifyAndAuthorize; it is null before the first
	 * request and after the countdown ends.
	 */
	private String sentVerifyCode;
	private int maxValue;
	private int minValue;
	private double ratio;
	
	/**
	 * Filled from the WeChat authorisation result and held across the pay-password screens until
	 * onActivityResult passes them to submitWithdraw.
	 */
	private String account;
	private String accountName;
	
	/**
	 * Runs for 180 s and ticks each second, so the button counts down from about 180秒 and stays
	 * disabled. On finish sentVerifyCode is cleared, so a code typed after expiry no longer
	 * matches. Both callbacks skip UI work once the activity is gone or finishing.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(180000, 1000) {
		@Override
		public void onFinish() {
			if (getActivity() != null && !getActivity().isFinishing()) {
				sentVerifyCode = null;
				getVerifyCodeButton.setEnabled(true);
				getVerifyCodeButton.setText("获取验证码");
				getVerifyCodeButton.setTextColor(getResources().getColor(R.color.white));
				getVerifyCodeButton.setBackgroundColor(getResources().getColor(R.color.red_FA5074));
			}
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			if (getActivity() != null && !getActivity().isFinishing()) {
				getVerifyCodeButton.setEnabled(false);
				getVerifyCodeButton.setText(millisUntilFinished / 1000 + "秒");
				getVerifyCodeButton.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
			}
		}
	};
	
	/**
	 * Money is value × ratio × 0.8, formatted to two decimals with DecimalFormat's default
	 * half-even rounding. For example, value 100 with ratio 0.05 gives 4.0, shown as "4.00", and
	 * value 1 with ratio 0.01 gives 0.008, shown as "0.01".
	 */
	private String calcAmount(int value) {
		double amount = value * ratio * 0.8;
		return new DecimalFormat("##0.00").format(amount);
	}
	
	private void loadIntentData() {
		// Missing extras fall back to 0, so without a ratio every amount is "0.00" and
		// isAmountValid refuses to request a code.
		maxValue = getActivity().getIntent().getIntExtra("maxValue", 0);
		minValue = getActivity().getIntent().getIntExtra("minValue", 0);
		ratio = getActivity().getIntent().getDoubleExtra("ratio", 0);
		
		// Needs bindViews to have run, since it writes to the bound views; the stepper starts at
		// the minimum and the money label is seeded to match.
		numberAddSubView.setMinValue(minValue);
		numberAddSubView.setMaxValue(maxValue);
		numberAddSubView.setValue(minValue);
		
		moneyView.setText(calcAmount(minValue));
		
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("本次可兑换星值范围是").append(minValue).append("--").append(maxValue);
		starValueRangeView.setText(stringBuffer.toString());
	}

	private void bindViews(View rootView) {
		numberAddSubView = (NumberAddSubView) rootView.findViewById(R.id.number_add_sub_view);
		getVerifyCodeButton = (TextView) rootView.findViewById(R.id.get_verify_code);
		verifyCodeInput = (EditText) rootView.findViewById(R.id.verify_code);
		starValueRangeView = (TextView) rootView.findViewById(R.id.star_value_range);
		commitButton = (TextView) rootView.findViewById(R.id.commit);
		moneyView = (TextView) rootView.findViewById(R.id.money);
		
		// Stays disabled until the code field has text; the watcher below toggles it along with
		// its colours.
		commitButton.setEnabled(false);
		
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyAndAuthorize();
			}
		});
		
		// Both the add and subtract buttons refresh the money label, so the shown amount follows
		// each step.
		numberAddSubView.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
			@Override
			public void onButtonSubClick(View view, int value) {
				moneyView.setText(calcAmount(value));
			}
			
			@Override
			public void onButtonAddClick(View view, int value) {
				moneyView.setText(calcAmount(value));
			}
		});
		
		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					commitButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
					commitButton.setTextColor(getResources().getColor(R.color.white));
					commitButton.setEnabled(true);
				} else {
					commitButton.setBackgroundResource(R.drawable.grey_b4b4b4_20_bg);
					commitButton.setTextColor(getResources().getColor(R.color.gray_normal));
					commitButton.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		getVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAmountValid()) {
					// Each press replaces any earlier code, and the new code is stored before the
					// request is sent; the countdown starts only when the server reports success.
					sentVerifyCode = RandomUtils.randomDigits(6);
					DebugLog.logInfo("json", "短信验证码已生成");
					
					AppRequestManager.getInstance(getActivity())
							.getSmsCode(UserInfo.getCurrentUser().getPhone(), sentVerifyCode, 0, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToastResource(R.string.network_error);
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (Tools.isResultOk(responseInfo.result)) {
								showToast("短信验证码已发出，请耐心等待");
								countDownTimer.start();
							} else {
								String errorInfo = Tools.getFailInfo(responseInfo.result);
								showToast(errorInfo);
							}
						}
					});
				} else {
					showToast("提现金额有误");
				}
			}
		});
	}
	
	private void submitWithdraw(final String openId, final String nickName) {
		// The amount is recomputed from the stepper's current value, so it matches the label. Type
		// 0 and the WeChat fields are sent with both the money and the raw star value.
		final String amount = calcAmount(numberAddSubView.getValue());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 0);
		params.put("withdrawAccount", openId);
		params.put("withdrawName", nickName);
		params.put("withdrawAmount", amount);
		params.put("withdrawValue", numberAddSubView.getValue());
		
		AppRequestManager.postWithParams("app/starValue/starWithdraw", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToastResource(R.string.network_error);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (Tools.isResultOk(responseInfo.result)) {
					// applyTime from the result object becomes the success screen's createTime;
					// request code 0 has no branch in onActivityResult.
					JSONObject jsonObject = Tools.getResultObject(responseInfo.result);
					Intent successIntent = new Intent(getActivity(), ApplyForSuccessActivity.class);
					successIntent.putExtra("account", nickName);
					successIntent.putExtra("channelName", "微信");
					successIntent.putExtra("money", amount);
					successIntent.putExtra("createTime", jsonObject.optString("applyTime"));
					getActivity().startActivityForResult(successIntent, 0);
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}
			}
		});
	}
	
	private void verifyAndAuthorize() {
		// A null stored code, before any request or after expiry, never equals the typed text, so
		// the user gets the mismatch toast.
		if (verifyCodeInput.getText().toString().equals(sentVerifyCode)) {
			showProgressDialog("正在获取授权", true, null);
			UMLoginUtils.oauthLogin(getActivity(), SHARE_MEDIA.WEIXIN, new UMLoginUtils.OnUMAuthListener() {
				@Override
				public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
					dismissProgressDialogIfActive();
				}
				
				@Override
				public void onCancel(SHARE_MEDIA arg0) {
					dismissProgressDialogIfActive();
				}
				
				@Override
				public void onDataReceived(int what, RegisterInfo registerInfo) {
					// The progress dialog is dismissed on every outcome (error, cancel or data)
					// before anything else runs.
					dismissProgressDialogIfActive();
					// No profile came back: the authorisation failed, as the other sign-in screens say.
					if (registerInfo == null) {
						showToast("授权失败,请重新授权！");
						return;
					}
					account = registerInfo.getAccount();
					// accountName takes the RegisterInfo value from getVerifyCode. It is later
					// sent as withdrawName and shown as the account on the success screen.
					accountName = registerInfo.getVerifyCode();
					
					// Continues only when both fields are filled and the fragment is still
					// attached; otherwise nothing more happens and no message is shown.
					if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountName) && getActivity() != null) {
						if (UserInfo.getCurrentUser().isPayPasswordSet()) {
							Intent payPswIntent = new Intent(getActivity(), PayPasswordVerifyActivity.class);
							// Request code 1 leads to submitWithdraw, while code 2, the setup
							// screen, leads to verification first.
							getActivity().startActivityForResult(payPswIntent, 1);
						} else {
							Intent payPswIntent = new Intent(getActivity(), ScoreSetPayPsdActivity.class);
							payPswIntent.putExtra("type", 0);
							payPswIntent.putExtra("from", 2);
							getActivity().startActivityForResult(payPswIntent, 2);
						}
					}
				}
				
				@Override
				public void onAuthorized() {}
			});
		} else {
			showToast("输入短信验证码错误");
		}
	}
	
	// 校验提现金额
	private boolean isAmountValid() {
		// Checks the rounded two-decimal string, not the raw product, so an amount that rounds to
		// 0.00 is invalid.
		double amount = AppCommonUtil.parseDoubleSafe(calcAmount(numberAddSubView.getValue()));
		return !(amount <= 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is pay-password verification: on success the withdrawal is sent with the
		// stored WeChat fields. Request 2 is first-time setup: on success the user goes on to
		// verification under request 1, so a new password is checked before any withdrawal.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				submitWithdraw(account, accountName);
			}
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				Intent payPswIntent = new Intent(getActivity(), PayPasswordVerifyActivity.class);
				getActivity().startActivityForResult(payPswIntent, 1);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prepares the WeChat sign-in helper before commit can call oauthLogin.
		UMLoginUtils.init(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound before loadIntentData, which writes to them.
		View rootView = inflater.inflate(R.layout.my_income_apply_for_wechat_layout, null);
		bindViews(rootView);
		loadIntentData();
		return rootView;
	}

}
