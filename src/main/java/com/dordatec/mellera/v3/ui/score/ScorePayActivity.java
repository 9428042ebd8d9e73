/*
 * Collects a six-character payment password and sends one of two score payments: a
 * recommendation-slot purchase when the intent's fromType is FROM_RECOMMEND, otherwise a gift
 * order. showTotalScore reads fromType and, for gifts, the gift, pay type and coupon extras into
 * fields that the click handler and submitGiftOrder rely on later, so it has to run in onCreate
 * before any submit. The submitting flag stops a second tap from sending a new request until a
 * callback clears it. On success the activity returns RESULT_OK to its caller and finishes.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.bean.score.PayResult;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 输入密码页面，可以是活动主页面推荐，可以是礼品列表点进来的购买礼品
 */
public class ScorePayActivity extends BaseActivity {

	// 整个页面进来可能的几种情形，
	// 1-活动推荐，
	// 2-礼品购买
	public static final int FROM_DEFAULT = 0;
	/**
	 * Values of the fromType extra; on submit only FROM_RECOMMEND takes the recommendation path,
	 * while FROM_DEFAULT and FROM_GIFT both go to the gift order path.
	 */
	public static final int FROM_RECOMMEND = 1;
	public static final int FROM_GIFT = 2;

	private TextView forgetPsdView, payScoreText;
	private TextView commitView;
	private EditText passwordInput;
	/**
	 * Set before a request is sent and cleared in each callback, so repeated taps on the commit
	 * view do not send duplicate payments.
	 */
	private boolean submitting = false;

	private int fromType = FROM_DEFAULT;
	private MelleraGift gift;
	/**
	 * Holds -1 when the extra is absent, and submitGiftOrder then refuses with a toast.
	 */
	private int payType;// 1-纯积分支付，其他-混合支付
	private String couponId;
	/**
	 * Subtracted from the gift's cash part only for mixed payment; 0 when no couponPrice extra was
	 * passed.
	 */
	private double couponPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_pay_psd_layout);
		adjustHeadHeight();
		initViews();
		setListeners();
		// Runs after initViews because it writes into payScoreText.
		showTotalScore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever result code and data reach this activity are handed straight on to its own
		// caller before closing.
		setResult(resultCode, data);
		finish();
	}

	private void showTotalScore() {
		fromType = getIntent().getIntExtra("fromType", FROM_DEFAULT);
		int score = 0;
		// For gifts the total depends on payType: with pureScore 500 and partOfScore 200, payType
		// 1 shows 500 and any other value shows 200.
		if (fromType == FROM_GIFT) {
			gift = (MelleraGift) getIntent().getSerializableExtra("gift");
			payType = getIntent().getIntExtra("payType", -1);
			couponId = getIntent().getStringExtra("couponId");// 优惠券id
			couponPrice = getIntent().getDoubleExtra("couponPrice", 0d);// 优惠券金额
			// Without a gift the total text keeps its layout value.
			if (gift == null) {
				return;
			}

			if (payType == 1) {// 纯积分
				score = gift.getPureScore();
			} else {
				score = gift.getPartOfScore();
			}
		} else {
			// Other entries pass the amount directly under PayResult.KEY_PAY_SCORE; it shows 0
			// when absent.
			score = getIntent().getIntExtra(PayResult.KEY_PAY_SCORE, 0);
		}
		payScoreText.setText(StringUtil.buildColoredText("合计支付：",
				score + "积分",
				getResources().getColor(R.color.score_orange)));
	}

	private void setListeners() {
		commitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network the tap returns before any validation.
				if (!ConnectionDetector.isNetworkAvailable(ScorePayActivity.this)) {
					return;
				} 
				// Only the trimmed length is checked, so " 12345 " trims to 5 characters and is
				// rejected, while any six characters pass.
				int len = passwordInput.getText().toString().trim().length();
				if (len != 6) {
					Constants
							.showToastText(ScorePayActivity.this,
									"支付密码应为6位数字！");
					return;
				}
				// The length check comes first, so its toast can still appear while a request is
				// pending.
				if (submitting) {
					return;
				}
				submitting = true;
				if(fromType == FROM_RECOMMEND){
					submitRecommendProduct();
				}else{
					submitGiftOrder();
				}
			}
		});

		forgetPsdView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScorePayActivity.this,
						ScoreForgetPsdActivity.class);
				// CLEAR_TOP with SINGLE_TOP makes an existing forgot-password screen in this task
				// get reused instead of having a second one stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				ScorePayActivity.this.startActivity(intent);
			}
		});
	}

	/** 积分兑换礼品 */
	private void submitGiftOrder(){
		String addressId = getIntent().getStringExtra("addressId");
		if (gift == null) {
			showToast("礼品为空");
			return;
		}
		if (payType == -1) {
			showToast("请选择支付类型");
			return;
		}
		submitting = true;
		showProgressShowDialog(true, "支付中...");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("addressId", addressId);
		params.put("productId", gift.getProductId());
		// Pure score sends no cash; mixed sends payMoney as the cash part minus the coupon through
		// AppCommonUtil.subtract, e.g. 30.0 and 5.0 give 25.0, plus the undiscounted price as
		// productPrice.
		if (payType == 1) {// 纯积分支付
			params.put("needScore", gift.getPureScore());
			params.put("payMoney", 0);
		} else {// 混合支付
			params.put("needScore", gift.getPartOfScore());
			params.put("payMoney",
					AppCommonUtil.subtract(gift.getPartOfPayAmount(), couponPrice));
			params.put("productPrice", gift.getPartOfPayAmount());
		}
		params.put("type", gift.getType());
		if (!TextUtils.isEmpty(couponId)) {
			params.put("couponId", couponId);
		}
		// The password goes out only as the Tools.md5 digest of the trimmed input.
		params.put("payPasswd",
				Tools.md5(String.valueOf(passwordInput.getText()
								.toString().trim())));

		AppRequestManager.postWithParams("app/creditMall/orderCreate", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						showProgressShowDialog(false, "");
						DebugLog.logInfo("json",
								"积分兑换，纯积分返回值 = " + response.result);
						// On success the order id comes from resultInfo and is returned to the
						// caller as the orderId extra.
						if (Tools.isResultOk(response.result)) {
							JSONObject jsonObject = Tools.parseJsonObject(response.result);
							String orderId = jsonObject.optString("resultInfo");
							Intent intent = new Intent();
							intent.putExtra("orderId", orderId);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							showToast(Tools.getFailInfo(response.result));
						}
						// Cleared on both branches, so after a rejected payment the user can
						// correct the password and tap again.
						submitting = false;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressShowDialog(false, "");
						submitting = false;
						showToastResource(R.string.toast_request_failed);
					}
				});
	}
	
	/**
	 * Binds the views that showTotalScore and the listeners use, so onCreate calls it before both.
	 */
	protected void initViews() {
		super.initViews();
		setTitleText(getString(R.string.score_pay_psd));
		setProgressVisible(false);
		forgetPsdView = (TextView) findViewById(R.id.id_forget_psd);
		payScoreText = (TextView) findViewById(R.id.id_pay_score);
		commitView = (TextView) findViewById(R.id.id_commit);
		passwordInput = (EditText) findViewById(R.id.id_pay_psd);
	}
	
	/**
	 * Both activityId and productId extras must be non-empty, or a toast is shown and nothing is
	 * sent; the password key here is payPassword, unlike payPasswd on the gift endpoint.
	 */
	public void submitRecommendProduct() {
		String activityId = getIntent().getStringExtra("activityId");
		String productId = getIntent().getStringExtra("productId");
		if (TextUtils.isEmpty(activityId)) {
			showToast("活动ID为空");
			return;
		}
		if (TextUtils.isEmpty(productId)) {
			showToast("作品ID为空");
			return;
		}

		submitting = true;
		showProgressShowDialog(true, "支付中...");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("activityId", activityId);
		params.put("productId", productId);
		params.put("payPassword", Tools.md5(String
						.valueOf(passwordInput.getText()
								.toString().trim())));

		AppRequestManager.postWithParams("app/action/saveRecommendProduct", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						showProgressShowDialog(false, "");
						DebugLog.logInfo("json", response.result);
						JSONObject jsonObject = Tools.parseJsonObject(response.result);
						// Success is judged by result equal to 0; a missing field defaults to -1
						// and counts as failure.
						int result = jsonObject.optInt("result", -1);
						if (result == 0) {
							showToast("您已成功抢到推荐位");
							// No data intent is returned here, unlike the gift path, which
							// supplies orderId.
							setResult(RESULT_OK);
							finish();
						} else {
							showToast(Tools.getFailInfo(response.result));
						}
						submitting = false;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressShowDialog(false, "");
						submitting = false;
						showToastResource(R.string.toast_request_failed);
					}
				});
	}
}
