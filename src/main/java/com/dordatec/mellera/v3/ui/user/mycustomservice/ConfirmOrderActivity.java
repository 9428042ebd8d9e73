/*
 * Confirms the purchase of a custom meal package, with an optional coupon, before sending the user
 * to payment. The package comes from the intent or from saved state. onCreate sets the title with
 * its own back handling, wires the confirm button and fills the summary and coupon row from
 * customMeal. It then fetches usable coupons for the count label. The coupon row opens
 * CouponUseActivity with scene 1, the package price and the current coupon id, and a result on
 * request code 5 updates the discount and total. Confirm sends the meal, coupon id and amount to
 * OnlinePayActivity; a successful result there closes this screen with RESULT_OK.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.coupon.Coupon;
import com.dordatec.mellera.v3.bean.user.CustomMeal;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponUseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity {
	private ImageView pictureView;
	private TextView nameView;
	private TextView priceView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView totalPriceView;
	private TextView confirmButton;
	private CustomMeal customMeal;
	private TextView couponNumView; // 可用优惠券数量
	private TextView couponStatusView; // 已选择优惠券情况
	private View couponRow;
	/**
	 * Null until the picker returns. It is then sent to payment together with couponPrice, and
	 * back to the picker to preselect.
	 */
	private String couponId; // 选择的优惠券id
	private double couponPrice; // 优惠券的价格

	protected void initViews() {
		pictureView = (ImageView) findViewById(R.id.picture);
		nameView = (TextView) findViewById(R.id.name);
		priceView = (TextView) findViewById(R.id.price);
		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);
		totalPriceView = (TextView) findViewById(R.id.total_price);
		confirmButton = (TextView) findViewById(R.id.confirm_buy);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customMeal != null) {
					Intent intent = new Intent(getCurrentActivity(), OnlinePayActivity.class);
					// Type 2 is sent here, while the album order screen sends 1.
					intent.putExtra("type", 2);
					intent.putExtra("customMeal", customMeal);
					intent.putExtra("couponId", couponId);
					intent.putExtra("couponPrice", couponPrice);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	private void initData(Bundle savedInstanceState) {
		customMeal = (CustomMeal) getIntent().getSerializableExtra("customMeal");
		// When the intent carries no meal, the copy stored by onSaveInstanceState is used.
		if (customMeal == null && savedInstanceState != null) {
			customMeal = (CustomMeal) savedInstanceState.getSerializable("customMeal");
		}
		nameView.setText(customMeal.getName() + customMeal.getMonthsLabel());
		priceView.setText(customMeal.getPriceLabel());
		totalPriceView.setText(customMeal.getPriceLabel());
		startTimeView.setText(customMeal.getStartTime());
		endTimeView.setText(customMeal.getEndTime());

		// The coupon views are looked up here, after initViews but before requestCoupons and any
		// picker result, both of which write to them.
		couponRow = findViewById(R.id.id_coupon_rl);
		couponNumView = (TextView) findViewById(R.id.id_coupon_num);
		couponStatusView = (TextView) findViewById(R.id.id_coupon_status);
		couponRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scene 1 matches the scene used in requestCoupons.
				CouponUseActivity.start(getCurrentActivity(), 1, customMeal.getPackagePrice(), couponId);
			}
		});
	}

	private void requestCoupons() {
		HashMap<String, Object> params = new HashMap<>();
		// Scene 1 with coupon type 0 asks for coupons usable on this meal at its package price.
		params.put("type", 1);
		params.put("couponType", 0); // 可用
		params.put("amount", customMeal.getPackagePrice());

		AppRequestManager.getInstance(getCurrentActivity()).getCanUsedCouponList(params, new RequestCallBack<String>() {
			// Failures leave the count label unchanged.
			@Override
			public void onFailure(HttpException error, String result) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
					DebugLog.logInfo("json", "优惠券可用列表 = " + responseInfo.result);
					if (Tools.isResultOk(responseInfo.result)) {
						List<Coupon> coupons = Coupon.parseCouponsFromObject(Tools.parseJsonObject(responseInfo.result));
						if (coupons.size() > 0) {
							couponNumView.setText(coupons.size() + "张可用");
						} else {
							couponNumView.setText("无可用");
						}
					} else {
						showToast(Tools.getFailInfo(responseInfo.result));
					}
				}
			}
		});

	}

	/**
	 * Overridden to use this layout's own title view and back button; the button finishes the
	 * activity.
	 */
	@Override
	protected void setTitleText(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Payment succeeded, so RESULT_OK is forwarded and this screen closes.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				setResult(resultCode);
				finish();
			}
		} else if (requestCode == 5) {
			// Example: a package price of 300 and a returned couponPrice of 50 show 已抵用50.0元 and a
			// total of formatDecimal(250) followed by 元.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					couponId = data.getStringExtra("couponId");
					couponPrice = data.getDoubleExtra("couponPrice", 0d);
					couponStatusView.setText("已抵用" + couponPrice + "元");
					totalPriceView.setText(Tools.formatDecimal(customMeal.getPackagePrice() - couponPrice) + "元");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_basic_confirm_order_activity);
		setTitleText("确认订单");
		// initViews must come before initData, which writes to the views it finds. requestCoupons
		// comes last because it reads customMeal.
		initViews();
		initData(savedInstanceState);
		requestCoupons();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in initData when the intent carries no meal.
		if (customMeal != null) {
			outState.putSerializable("customMeal", customMeal);
		}
	}
}
