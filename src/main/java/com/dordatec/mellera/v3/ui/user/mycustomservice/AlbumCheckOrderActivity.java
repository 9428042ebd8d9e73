/*
 * Shows the order summary for an album package passed in the intent, lets the user apply a coupon,
 * and then starts payment. onCreate wires the views, reads the package and asks the server for
 * usable coupons to display their count. The coupon row opens CouponUseActivity with scene 2, the
 * package price and the current coupon id. A result on request code 5 stores the chosen id and
 * amount and recomputes the total. The confirm button passes the package, coupon id and amount to
 * OnlinePayActivity, and a successful payment result closes this screen with RESULT_OK.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.bean.coupon.Coupon;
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

public class AlbumCheckOrderActivity extends BaseActivity {
	private ImageView pictureView;
	private TextView nameView;
	private TextView priceView;
	private TextView sumView;
	private TextView commitView;
	private AlbumPackage albumPackage;
	private TextView couponNumView; // 可用优惠券数量
	private TextView couponStatusView; // 已选择优惠券情况
	private View couponRow;
	/**
	 * Null until a coupon result arrives. It then goes, with couponPrice, into the payment intent
	 * and back to the picker.
	 */
	private String couponId; // 选择的优惠券id
	private double couponPrice; // 优惠券的价格

	protected void initViews() {
		setTitleText(getString(R.string.score_order));
		setProgressVisible(false);
		pictureView = (ImageView) findViewById(R.id.picture);
		nameView = (TextView) findViewById(R.id.id_order_name);
		priceView = (TextView) findViewById(R.id.id_order_price);
		sumView = (TextView) findViewById(R.id.id_sum);
		commitView = (TextView) findViewById(R.id.id_commit);

		couponRow = findViewById(R.id.id_coupon_rl);
		couponNumView = (TextView) findViewById(R.id.id_coupon_num);
		couponStatusView = (TextView) findViewById(R.id.id_coupon_status);
		couponRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing the current couponId lets the picker start with that coupon checked.
				CouponUseActivity.start(getCurrentActivity(), 2, albumPackage.getPrice(), couponId);
			}
		});
	}

	private void bindListeners() {
		commitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (albumPackage != null) {
					Intent intent = new Intent(getCurrentActivity(), OnlinePayActivity.class);
					// Type 1 is sent here, while the custom-meal order screen sends 2.
					intent.putExtra("type", 1);
					intent.putExtra("couponId", couponId);
					intent.putExtra("couponPrice", couponPrice);
					intent.putExtra("albumPackage", albumPackage);
					// Request code 0 is matched in onActivityResult to close this screen after
					// payment.
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	private void initData() {
		albumPackage = (AlbumPackage) getIntent().getSerializableExtra("albumPackage");
		if (albumPackage != null) {
			nameView.setText(albumPackage.getName() + "(" + albumPackage.getPhotoNum() + "张)");
			priceView.setText(albumPackage.getPriceText());

			sumView.setText(albumPackage.getPriceText());
		}
		commitView.setText(getResources().getString(R.string.btn_ok));
	}

	private void requestCoupons() {
		HashMap<String, Object> params = new HashMap<>();
		// Scene 2 with coupon type 0 asks only for coupons usable on this album at its price. The
		// same scene code is passed to the picker.
		params.put("type", 2);
		params.put("couponType", 0); // 可用
		params.put("amount", albumPackage.getPrice());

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Payment succeeded, so RESULT_OK is passed up to the caller and this screen closes.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				setResult(resultCode);
				finish();
			}
		} else if (requestCode == 5) {
			// The new coupon amount replaces any earlier one rather than adding to it. Example:
			// price 100 and couponPrice 20 show 已抵用20.0元 and a total of formatDecimal(80) followed
			// by 元.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					couponId = data.getStringExtra("couponId");
					couponPrice = data.getDoubleExtra("couponPrice", 0d);
					couponStatusView.setText("已抵用" + couponPrice + "元");
					sumView.setText(Tools.formatDecimal(albumPackage.getPrice() - couponPrice) + "元");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_check_order_layout);
		// BaseActivity's initViews is called explicitly first, because this class overrides it and
		// the override alone would skip the base setup.
		adjustHeadHeight();
		super.initViews();
		initViews();
		bindListeners();
		initData();
		// Runs last because it reads albumPackage, which initData sets.
		requestCoupons();
	}
}
