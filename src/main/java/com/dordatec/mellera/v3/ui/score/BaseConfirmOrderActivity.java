/*
 * Keeps the receiving address for the order in receivingAddress and shows it in the address area.
 * initConfirmViews binds the views, wires the no-address prompt, the address row and the commit
 * button, and then calls onViewsReady. The address is filled from three sources:
 * loadDefaultAddress, which keeps the first address the server returns; the edit screen's result
 * (request 0); and the list screen's result (request 3). refreshAddressView reads
 * receivingAddress, so each path assigns it before calling that method.
 */
package com.dordatec.mellera.v3.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared screen for confirming an order to a receiving address. A subclass sets a layout with
 * these view ids and calls initConfirmViews. It overrides onViewsReady and onConfirm for its own parts.
 */
public class BaseConfirmOrderActivity extends BaseActivity {

	public LinearLayout defaultAddressLayout;
	public RelativeLayout bottomView;
	public RelativeLayout addressLayout;
	public TextView noAddressView;
	public TextView nameView;
	public TextView typeFlagView;
	public ImageView productImage;
	public TextView scoreView;
	public TextView receiverNameView;
	public TextView receiverPhoneView;
	public TextView receiverAddressView;
	public TextView payBalanceView;
	public TextView commitView;

	/**
	 * Stays null until an address is loaded or returned; while it is null, clicking the address
	 * row does nothing.
	 */
	public ReceivingAddress receivingAddress;
	
	public String remarkText;
	public String detailText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initConfirmViews() {
		nameView = (TextView) findViewById(R.id.name);
		productImage = (ImageView) findViewById(R.id.picture);
		scoreView = (TextView) findViewById(R.id.score);
		typeFlagView = (TextView) findViewById(R.id.type_flag);
		payBalanceView = (TextView) findViewById(R.id.pay_balance);
		commitView = (TextView) findViewById(R.id.id_commit);
		defaultAddressLayout = (LinearLayout)findViewById(R.id.default_address);
		bottomView = (RelativeLayout)findViewById(R.id.id_bottomview);
		addressLayout = (RelativeLayout)findViewById(R.id.id_address_ll);
		receiverNameView = (TextView)findViewById(R.id.id_receiver_name);
		receiverPhoneView = (TextView)findViewById(R.id.id_receiver_phone);
		receiverAddressView = (TextView)findViewById(R.id.id_receiver_address);
		noAddressView = (TextView)findViewById(R.id.id_no_address);
		
		// Both areas are shown on init whether or not an address exists yet; loadDefaultAddress
		// and refreshAddressView later choose between the address row and the prompt.
		defaultAddressLayout.setVisibility(View.VISIBLE);
		bottomView.setVisibility(View.VISIBLE);

		noAddressView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the edit screen with from=1 under request code 0, whose result case 0 of
				// onActivityResult turns into the current address.
				Intent intent = new Intent(getCurrentActivity(), ScoreAddressEditActivity.class);
				intent.putExtra("from", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 0);
			}
		});
		
		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (receivingAddress != null) {
					// Passes the current address id to the list screen under request code 3, so
					// its result is handled by case 3.
					Intent intent = new Intent(getCurrentActivity(), ScoreReceiverAddressListActivity.class);
					intent.putExtra("isShowChoose", true);
					intent.putExtra("address_id", receivingAddress.getAddressId());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 3);
				}
			}
		});
		
		commitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});
		
		// Called last so a subclass's hook sees every field above already assigned and every
		// listener in place.
		onViewsReady();
	}
	
	public void onViewsReady(){
		
	}
	
	public void loadDefaultAddress() {
		// When the network check fails, the progress indicator is hidden and no request is sent.
		if (!ConnectionDetector.checkNetworkOrToast(this)) {
			setProgressVisible(false);
			return;
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("isDefault", 0);
		AppRequestManager.postWithParams(
				"app/scoreShop/addressCrud/query", paramsMap,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						setProgressVisible(false);
						showToastResource(R.string.toast_request_failed);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						setProgressVisible(false);
						// A null response or a null parse result leaves the views as they were; a
						// non-zero result code only shows the server's fail info.
						if (responseInfo != null) {
							ConnResult<ArrayList<ReceivingAddress>> result = JsonParseUtil
									.getReceiverAddressList(
											responseInfo.result, 0);
							if (result != null) {
								if (result.getResultCode() == 0) {
									ArrayList<ReceivingAddress> receiverAddressslist = result
											.getResultData();
									if (receiverAddressslist != null
											&& receiverAddressslist.size() > 0) {
										// Only the first returned address is used; a null or empty
										// list switches to the no-address prompt instead.
										receivingAddress = receiverAddressslist
												.get(0);
										refreshAddressView();
									} else {
										addressLayout.setVisibility(View.GONE);
										noAddressView.setVisibility(View.VISIBLE);
									}
								} else {
									showToast(result.getFailInfo());
								}
							}
						}
					}
				});
	}

	/**
	 * Empty hook run by the commit button; a subclass supplies the actual confirmation.
	 */
	public void onConfirm(){
		
	}
	
	/**
	 * Needs receivingAddress to be non-null. Province, city, area and detail are joined without
	 * separators after the label.
	 */
	private void refreshAddressView() {
		addressLayout.setVisibility(View.VISIBLE);
		noAddressView.setVisibility(View.GONE);
		receiverNameView.setText("收货人:" + receivingAddress.getName());
		receiverPhoneView.setText(receivingAddress.getPhone());
		String address = "收货地址:"
				+ receivingAddress.getProvince()
				+ receivingAddress.getCity() 
				+ receivingAddress.getArea()
				+ receivingAddress.getDetail();
		receiverAddressView.setText(address);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored, so the shown address stays unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (data != null) {
					Bundle bundle = data.getExtras();
					receivingAddress = (ReceivingAddress) bundle.getSerializable("addressDetail");
					refreshAddressView();
				}
				break;
			case 3:
				if (data != null) {
					// "no_choose" defaults to true, so a result without that extra also hides the
					// address row and shows the prompt; receivingAddress itself keeps its previous
					// value.
					if (data.getBooleanExtra("no_choose", true)) {
						addressLayout.setVisibility(View.GONE);
						noAddressView.setVisibility(View.VISIBLE);
					} else {
						Bundle bundle = data.getExtras();
						receivingAddress = (ReceivingAddress) bundle.getSerializable("addressDetail");
						refreshAddressView();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
