/*
 * Shows the user's star-value income screen and links to its records, ranking, rules and
 * withdrawal pages. onCreate shows a progress layout and binds the views, then starts three
 * independent requests: the income summary, marking red dot type 0 as read, and the apply-record
 * red dot. The income response fills the totals, animates the star value, and sets the withdraw
 * button's look. The withdraw button first runs a server check and then opens
 * ApplyForMoneyTabActivity with the returned limits. When that screen returns RESULT_OK under
 * request code 0, the income is reloaded.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.risenumber.RiseNumberTextView;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyIncomeActivity extends BaseActivity {
	private RiseNumberTextView totalStarValue;// 实发星值
	private TextView todayStarValue;// 今日星值
	private TextView totalIncome;// 总收益
	private TextView applyForMaxMoney;// 可申请最大金额
	private TextView commitButton;// 确定
	private View incomeRuleLayout;// 提现规则

	private View todayStarValueLayout;// 今日星值记录
	private View starValueRankLayout;// 星值排行榜
	private View recordLayout;// 申请记录

	private TextView recordRedCircle; // 申请记录小红点
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_income_layout);
		// The progress layout is hidden only in loadIncome's callbacks, on success and on failure;
		// the two red-dot requests never touch it.
		showProgressLayout(View.VISIBLE);
		// Must run before the requests start, because every callback writes to the view fields
		// bound here.
		initViews();
		loadIncome();
		// Sends type 0 on entry; tapping the record layout later sends type 1.
		markRedRead(0);
		loadRedStatus();
	}


	protected void initViews() {
		recordRedCircle = (TextView)findViewById(R.id.my_record_red_circle);
		recordLayout = findViewById(R.id.my_record_layout);
		commitButton = (TextView) findViewById(R.id.commit);
		todayStarValueLayout = findViewById(R.id.today_star_value_layout);
		starValueRankLayout = findViewById(R.id.star_value_rank_layout);

		totalStarValue = (RiseNumberTextView) findViewById(R.id.total_star_value);
		todayStarValue = (TextView) findViewById(R.id.today_star_value);
		totalIncome = (TextView) findViewById(R.id.total_income);
		applyForMaxMoney = (TextView) findViewById(R.id.apply_for_max_money);
		incomeRuleLayout = findViewById(R.id.my_income_rule);

		// A neutral background until data arrives; showIncome replaces it based on canWithdraw.
		// The button stays clickable even when grey, and the starWithdrawCheck response decides
		// whether withdrawal goes ahead.
		commitButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkWithdraw();
			}
		});

		recordLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getCurrentActivity(), ApplyForRecordActivity.class);
				startActivity(intent);
				// The dot is hidden locally straight away, and the server is told with type 1
				// without waiting for its reply.
				recordRedCircle.setVisibility(View.GONE);
				markRedRead(1);
			}
		});
		todayStarValueLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getCurrentActivity(), StarValueRecordActivity.class);
				startActivity(intent);
			}
		});
		starValueRankLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getCurrentActivity(), StarValueRankActivity.class);
				startActivity(intent);
			}
		});
		incomeRuleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current user's schoolId is substituted for %s in the rule page's query
				// string.
				String url = UrlUtil.buildUrl("app/starValue/withdrawRule?schoolId=%s", UserInfo.getCurrentUser().getSchoolId());
				WebViewActivity.start(getCurrentActivity(), "提现规则", url);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 标记小红点已读
	 */
	private void markRedRead(int type) {
		// Only users who have joined star value send the update; the empty callbacks ignore both
		// the success and the failure outcome.
		if(UserInfo.getCurrentUser().isJoinedStarValue()) {
			Map<String, Object> params = new HashMap<>();
			params.put("type", type);
			AppRequestManager.postWithParams("app/starValue/starRedUpdate", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			});
		}
	}

	/**
	 * Uses optString and optInt, so a missing key shows as an empty string or 0. For example, a
	 * response without starValue animates the counter to 0 over 1500 ms.
	 */
	private void showIncome(JSONObject jsonObject) {
		totalIncome.setText(jsonObject.optString("totalIncome"));
		todayStarValue.setText("今日星值:" + jsonObject.optString("todayStarValue") );
		totalStarValue.withNumber(jsonObject.optInt("starValue")).setDuration(1500L).start();
		applyForMaxMoney.setText(jsonObject.optString("mostWithdrawValue"));
		// canWithdraw 1.可以提现 0.不可提现
		if (jsonObject.optInt("canWithdraw") == 1) {
			commitButton.setBackgroundResource(R.drawable.yellow_f87209_c_20);
			commitButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			commitButton.setBackgroundResource(R.drawable.grey_b4b4b4_20_bg);
			commitButton.setTextColor(getResources().getColor(R.color.gray_normal));
		}
		// The dialog appears only when the server sends a non-empty exceptionTips, even when
		// everything else loaded.
		String exceptionTips = jsonObject.optString("exceptionTips");
		if (!TextUtils.isEmpty(exceptionTips)) {
			DialogUtils.showIKnowDialog(getCurrentActivity(), exceptionTips, null, null);
		}
	}

	// 取得收益
	private void loadIncome() {
		// Hides any earlier error layout before retrying. A network failure leaves it hidden and
		// only shows a toast; only a non-OK server result shows it again.
		showErrorLayout(View.GONE, null);
		AppRequestManager.postWithParams("app/starValue/myStarValue", (Map<String, Object>) null,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showProgressLayout(View.GONE);
						showToastResource(R.string.network_error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						showProgressLayout(View.GONE);
						DebugLog.logInfo("json", "我的收益首页返回 = " + arg0.result);
						if (Tools.isResultOk(arg0.result)) {
							showErrorLayout(View.GONE, null);
							showIncome(Tools.getResultObject(arg0.result));
						} else {
							showToast(Tools.getFailInfo(arg0.result));
							showErrorLayout(View.VISIBLE, null);
						}
					}
				});
	}

	private void checkWithdraw() {
		// Disabled so that repeated taps cannot start overlapping checks. Both callbacks enable it
		// again, and on success this happens after either branch.
		commitButton.setEnabled(false);
		AppRequestManager.postWithParams("app/starValue/starWithdrawCheck", (Map<String, Object>) null,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showToastResource(R.string.network_error);
						commitButton.setEnabled(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						DebugLog.logInfo("json", "用户校验返回 = " + arg0.result);
						if (Tools.isResultOk(arg0.result)) {
							JSONObject result = Tools.getResultObject(arg0.result);
							int minValue = result.optInt("minValue");
							int maxValue = result.optInt("maxValue");
							double ratio = result.optDouble("ratio");
							Intent intent = new Intent();
							intent.putExtra("minValue", minValue);
							intent.putExtra("maxValue", maxValue);
							intent.putExtra("ratio", ratio);
							intent.setClass(getCurrentActivity(), ApplyForMoneyTabActivity.class);
							// Request code 0 is the value onActivityResult matches to trigger the
							// reload.
							startActivityForResult(intent, 0);
						} else {
							DialogUtils.showIKnowDialog(getCurrentActivity(), Tools.getFailInfo(arg0.result), null, null);
						}
						commitButton.setEnabled(true);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed apply flow returns without RESULT_OK and leaves the displayed
		// values as they are.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			loadIncome(); // 刷新页面星值
		}
	}
	/**
	 *  加载申请记录小红点状态
	 */
	private void loadRedStatus(){
		// The dot is visible only when the OK result carries isRed greater than 0. A non-OK
		// result, a missing isRed (read as 0) or a network failure all hide it.
		AppRequestManager.getInstance(getCurrentActivity()).starRedShow(1, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if(Tools.isResultOk(arg0.result)){
					if(Tools.getResultObject(arg0.result).optInt("isRed") > 0){
						recordRedCircle.setVisibility(View.VISIBLE);
					}else{
						recordRedCircle.setVisibility(View.GONE);
					}
				}else{
					recordRedCircle.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				recordRedCircle.setVisibility(View.GONE);
			}
		});
	}
}
