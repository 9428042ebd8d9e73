/*
 * Form screen for adding, editing or deleting one receiving address. With no "addressDetail" extra
 * it runs in add mode with the commit button; otherwise it shows save and delete buttons and fills
 * the form from that address. Province, city and county come from ScoreChooseAddressActivity
 * through onActivityResult. Before add or modify, validateInput copies the text fields into the
 * fields that the JSON builders read. sendRequest posts one of three JSON bodies; the requesting
 * flag blocks a second request until the callback clears it, and success closes the screen with
 * RESULT_OK.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.dialog.CommonAlertDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址编辑界面
 */
public class ScoreAddressEditActivity extends BaseActivity {

	/**
	 * Holds the confirmation dialog only while it is open; both of its buttons dismiss it and set
	 * this back to null.
	 */
	private CommonAlertDialog deleteDialog;
	private LinearLayout checkDefaultLayout;
	private LinearLayout addressRow;
	private TextView addressText;
	private EditText detailEdit;
	private EditText nameEdit;
	private EditText phoneEdit;
	private CheckBox defaultCheckBox;
	private RelativeLayout addBottomView;
	private TextView commitButton;
	// 编辑
	private RelativeLayout editBottomView;
	private TextView saveButton;
	private TextView deleteButton;

	/**
	 * Read from the "from" extra, default 0. Value 1 forces the new address to be the default and,
	 * after a successful add, returns it to the caller; 0 returns only RESULT_OK; any other value
	 * adds without closing the screen.
	 */
	private int from;
	private ReceivingAddress address;
	/**
	 * Set before each sendRequest call and cleared in both onFailure and onSuccess, so taps on
	 * commit, save or the delete OK while a request is running are ignored.
	 */
	private boolean requesting = false;
	/**
	 * Province, city and county are set by fillForm from the edited address or by a picker result.
	 * Street, receiverName and phone are refreshed from the edit boxes only by validateInput; the
	 * JSON builders and buildAddress then read them.
	 */
	private String province;
	private String city;
	private String county;
	private String street;
	private String receiverName;
	private String phone;
	
	/** 详细地址所能输入的最大长度 */
	public static int maxAddressLength = 50;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_address_edit_layout);
		// Without the extras, from is 0 and address is null, which puts the screen in add mode.
		from = getIntent().getIntExtra("from", 0);
		address = (ReceivingAddress) getIntent().getSerializableExtra("addressDetail");
		adjustHeadHeight();
		initLayout();
		bindListeners();
		// bindListeners runs before fillForm, so fillForm's setText and setChecked calls already
		// reach the watcher and the drawable listener; for example, a saved detail of 50
		// characters shows the length toast as the screen opens.
		fillForm();
	}

	private void fillForm() {
		// With from 1 the box is checked and locked, and buildAddJson sends isDefault 0 whatever
		// its state.
		if(from == 1){
			defaultCheckBox.setChecked(true);
			defaultCheckBox.setEnabled(false);
		}
		if (address == null) {
			addBottomView.setVisibility(View.VISIBLE);
			editBottomView.setVisibility(View.GONE);
		} else {
			addBottomView.setVisibility(View.GONE);
			editBottomView.setVisibility(View.VISIBLE);
			province = address.getProvince();
			city = address.getCity();
			county = address.getArea();
			addressText.setText(address.getProvince() + address.getCity()
					+ address.getArea());
			detailEdit.setText(address.getDetail());
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getPhone());
			// isDefault 0 means default, and buildDeleteJson sends it unchanged. A default
			// address hides the box, and buildModifyJson keeps it the default.
			if(address.getIsDefault() == 0){
				checkDefaultLayout.setVisibility(View.GONE);
			}else{
				defaultCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * Built only after a successful add with from 1. The id comes from the server reply and
	 * isDefault 0 marks the address as default. The other fields hold what the last validateInput
	 * read.
	 */
	private ReceivingAddress buildAddress(int addressId) {
		ReceivingAddress addr = new ReceivingAddress();
		addr.setAddressId(addressId);
		addr.setProvince(province);
		addr.setCity(city);
		addr.setArea(county);
		addr.setName(receiverName);
		addr.setDetail(street);
		addr.setPhone(phone);
		addr.setIsDefault(0);
		return addr;
	}

	private void bindListeners() {
		addressRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getCurrentActivity(),
						ScoreChooseAddressActivity.class);
				// Level 3 makes the picker ask for province, city and area. class_name must be
				// non-empty, or the picker sets no result and onActivityResult keeps the old
				// values.
				intent.putExtra("level", 3);
				intent.putExtra("class_name",
						"com.dordatec.mellera.v3.ui.score.ScoreAddressEditActivity");
				// 反复跳转时不创建多个实例
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 0);
			}
		});

		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs before the network check, so the fields are read and checked
				// even when offline; the requesting guard then allows only one add at a time.
				if (!validateInput()) {
					return;
				}
				if (ConnectionDetector.checkNetworkOrToast(ScoreAddressEditActivity.this)) {
					if(!requesting){
						requesting = true;
						sendRequest(0);
					}
				}
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!validateInput()) {
					return;
				}
				if (ConnectionDetector.checkNetworkOrToast(ScoreAddressEditActivity.this)) {
					if(!requesting){
						requesting = true;
						// Type 2 posts the modify request for the address passed in; only the edit
						// layout shows this button.
						sendRequest(2);
					}
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion waits for the dialog's OK, and no validation runs on this path.
				showDeleteDialog();
			}
		});

		defaultCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// The drawable is swapped on every change of the checked state,
							// including the setChecked calls in fillForm.
							defaultCheckBox
									.setButtonDrawable(R.drawable.default_check_true);
						} else {
							defaultCheckBox
									.setButtonDrawable(R.drawable.default_check_false);
						}
					}
				});
		// The filter caps the text at maxAddressLength characters, and the value is read once
		// here, so the watcher never sees a longer text.
		detailEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxAddressLength) });
		detailEdit.addTextChangedListener(watcher);
	}
	
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires after any change that leaves the text at the limit, for example a paste cut to
			// 50 characters by the filter; at 49 characters there is no toast.
			if (s.toString().length() >= maxAddressLength) {
				Constants.showToastText(ScoreAddressEditActivity.this,
						"地址详情最多只能输入" + maxAddressLength + "个字！");
			}
		}
		
	};

	/**
	 * An empty id asks for a new record. isDefault 0 means default and 1 means not; add and modify
	 * send isDeleted 1, while delete sends 0. A JSONException is only printed, and the JSON built
	 * so far is still sent.
	 */
	private String buildAddJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("account", UserInfo.getCurrentUser().getAccount());
			object.put("imei", Constants.getHashedDeviceId());
			object.put("userId", UserInfo.getCurrentUser().getUserId());
			object.put("userType", UserInfo.getCurrentUser().getUserType());
			object.put("id", "");
			object.put("name", receiverName);
			object.put("province", province);
			object.put("city", city);
			object.put("county", county);
			object.put("street", street);
			object.put("phone", phone);
			object.put("mobile", phone);
			if(from == 1){
				object.put("isDefault", 0);
			}else{
				object.put("isDefault", defaultCheckBox.isChecked() ? 0 : 1);
			}
			object.put("isDeleted", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Sends the stored id and isDefault with isDeleted 0. Street, receiverName and phone are set
	 * only if validateInput ran earlier, for example after a failed save. Otherwise they are null,
	 * and Android's JSONObject.put removes a key whose value is null.
	 */
	private String buildDeleteJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("account", UserInfo.getCurrentUser().getAccount());
			object.put("imei", Constants.getHashedDeviceId());
			object.put("userId", UserInfo.getCurrentUser().getUserId());
			object.put("userType", UserInfo.getCurrentUser().getUserType());
			object.put("id", address.getAddressId());
			object.put("name", receiverName);
			object.put("province", province);
			object.put("city", city);
			object.put("county", county);
			object.put("street", street);
			object.put("phone", phone);
			object.put("mobile", phone);
			object.put("isDefault", address.getIsDefault());
			object.put("isDeleted", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Reuses the stored id so the request names the existing record; the edited fields come from
	 * the last validateInput.
	 */
	private String buildModifyJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("account", UserInfo.getCurrentUser().getAccount());
			object.put("imei", Constants.getHashedDeviceId());
			object.put("userId", UserInfo.getCurrentUser().getUserId());
			object.put("userType", UserInfo.getCurrentUser().getUserType());
			object.put("id", address.getAddressId());
			object.put("name", receiverName);
			object.put("province", province);
			object.put("city", city);
			object.put("county", county);
			object.put("street", street);
			object.put("phone", phone);
			object.put("mobile", phone);
			if(address.getIsDefault() == 0){
				object.put("isDefault", 0);
			}else{
				object.put("isDefault", defaultCheckBox.isChecked() ? 0 : 1);
			}
			object.put("isDeleted", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private void sendRequest(final int type) {
		// The type selects the endpoint and body builder: 0 add, 1 delete, 2 modify. Any other
		// value leaves url null. The progress view shown here is hidden in both onSuccess and
		// onFailure.
		setProgressVisible(true);
		String url = null;
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0l);
		RequestParams params = new RequestParams();
		switch (type) {
		case 0:// 新增
			url = UrlUtil.buildUrl("app/scoreShop/addressCrud/add");
			try {
				params.setBodyEntity(new StringEntity(buildAddJson(), "utf-8"));
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			break;
		case 1:// 删除
			url = UrlUtil.buildUrl("app/scoreShop/addressCrud/delete");
			try {
				params.setBodyEntity(new StringEntity(buildDeleteJson(), "utf-8"));
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			break;
		case 2:// 修改
			url = UrlUtil.buildUrl("app/scoreShop/addressCrud/modify");
			try {
				params.setBodyEntity(new StringEntity(buildModifyJson(), "utf-8"));
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			break;
		}
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onCancelled() {
				super.onCancelled();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Clearing the guard lets the user retry the same action.
				setProgressVisible(false);
				requesting = false;
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				setProgressVisible(false);
				// A null response or a null parsed result only hides the progress view; the screen
				// stays open and requesting is still cleared below.
				if (res != null) {
					ConnResult<String> result = JsonParseUtil.getAddressCrud(res.result);
					if (result != null) {
						// Result code 0 is success; any other code shows the server's fail text
						// and keeps the form.
						if (result.getResultCode() == 0) {
							switch (type) {
							case 0:// 新增
								Constants.showToastText(getCurrentActivity(), "新增地址成功");
								// from 0 returns a bare RESULT_OK. from 1 returns the new address
								// under "addressDetail", with getInfoCode() as its id. Any other
								// from shows the toast but leaves the screen open.
								if(from == 0){
									setResult(RESULT_OK);
									finish();
								}else if(from == 1){
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("addressDetail", buildAddress(result.getInfoCode()));
									intent.putExtras(bundle);
									setResult(RESULT_OK, intent);
									finish();
								}
								break;
							case 1:// 删除
								Constants.showToastText(getCurrentActivity(), "删除地址成功");
								setResult(RESULT_OK);
								finish();
								break;
							case 2:// 修改
								Constants.showToastText(getCurrentActivity(), "修改地址成功");
								setResult(RESULT_OK);
								finish();
								break;
							}
						} else {
							Constants.showToastText(getCurrentActivity(), result.getFailInfo());
						}
					}
				}
				// Reached for every onSuccess outcome, so the flag is reset even when the server
				// reports a failure.
				requesting = false;
			}
		});
	}

	private void initLayout() {
		// The views must be looked up here before bindListeners and fillForm use them.
		initViews();
		setProgressVisible(false);
		if (address == null) {
			setTitleText(getResources().getString(R.string.score_address_add));
		} else {
			setTitleText(getResources().getString(
					R.string.score_address_manager));
		}
		checkDefaultLayout = (LinearLayout) findViewById(R.id.id_check_ll);
		addressRow = (LinearLayout) findViewById(R.id.id_receiver_address_ll);
		addressText = (TextView) findViewById(R.id.id_receiver_address);
		detailEdit = (EditText) findViewById(R.id.id_receiver_detail);
		nameEdit = (EditText) findViewById(R.id.id_receiver_name);
		phoneEdit = (EditText) findViewById(R.id.id_receiver_phone);
		defaultCheckBox = (CheckBox) findViewById(R.id.id_ischeck);
		addBottomView = (RelativeLayout) findViewById(R.id.id_bottomview1);
		commitButton = (TextView) findViewById(R.id.id_commit);
		editBottomView = (RelativeLayout) findViewById(R.id.id_bottomview2);
		saveButton = (TextView) findViewById(R.id.id_save);
		deleteButton = (TextView) findViewById(R.id.id_delete);
	}

	/**
	 * The three text fields are copied before any check, so they update even when a later check
	 * fails. Checks run in order and stop at the first miss: province (set only by the picker or
	 * fillForm), detail, name, empty phone, then CheckUtils.isValidPhone. City and county are not
	 * checked.
	 */
	protected boolean validateInput() {
		street = detailEdit.getText().toString().trim();
		receiverName = nameEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		if (StringUtil.isEmpty(province)) {
			showToast("请选择省市区信息！");
			return false;
		}
		if (StringUtil.isEmpty(street)) {
			showToast("请输入详细收货地址！");
			return false;
		}
		if (StringUtil.isEmpty(receiverName)) {
			showToast("请输入收货人姓名！");
			return false;
		}
		if (StringUtil.isEmpty(phone)) {
			showToast("请输入手机号！");
			return false;
		}
		if (!CheckUtils.isValidPhone(phone)) {
			showToast("请输入有效的手机号！");
			return false;
		}
		return true;
	}

	protected void showDeleteDialog() {// 显示删除对话框
		// Each call builds a new dialog and replaces the field.
		deleteDialog = new CommonAlertDialog(getCurrentActivity());
		deleteDialog.show();
		Constants.initScreenMetrics(getCurrentActivity());
		Constants.setDialogWidth(deleteDialog);
		deleteDialog.setMessageText(getResources().getString(
				R.string.score_is_delete));
		deleteDialog.setOkListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
				// The same network check and requesting guard as the commit and save buttons, here
				// sending type 1.
				if (ConnectionDetector.checkNetworkOrToast(ScoreAddressEditActivity.this)) {
					if(!requesting){
						requesting = true;
						sendRequest(1);
					}
				}
			}
		});
		deleteDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or missing data keeps the previous text, province, city and county.
		// The keys must match the ones ScoreChooseAddressActivity.returnResult writes, including
		// "provice".
		if (RESULT_OK == resultCode && data != null) {
			addressText.setText(data.getStringExtra("province_city_area"));
			province = data.getStringExtra("provice");
			city = data.getStringExtra("city");
			county = data.getStringExtra("area");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
