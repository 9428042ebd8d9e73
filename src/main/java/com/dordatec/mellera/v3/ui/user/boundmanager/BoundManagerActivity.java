/*
 * Shows which sign-in methods the current user has attached (phone, email, QQ, WeChat and Weibo)
 * and lets the user bind or unbind them. Every status label is rebuilt from the shared
 * UserInfo.getCurrentUser() object by refreshBindStatus. That happens at creation, after each bind
 * or unbind response, and when a child screen returns RESULT_OK. Tapping phone or email opens a
 * separate screen. Tapping a social row either starts UMLoginUtils authorization followed by
 * bindAccount, or runs confirmUnbind, showConfirmDialog, unbindAccount and requestUnbind in that
 * order. Both server calls write their outcome into UserInfo before the labels are refreshed.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.UMLoginUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundManagerActivity extends BaseActivity{
	/**
	 * Row containers that serve as tap targets; all five are looked up in initView.
	 */
	private RelativeLayout phoneLayout;
	private RelativeLayout emailLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout wxLayout;
	private RelativeLayout wbLayout;
	
	/**
	 * Labels inside the rows showing either the bound value or a bind/verify prompt.
	 */
	private TextView phoneStatusText;
	private TextView emailStatusText;
	private TextView qqStatusText;
	private TextView wxStatusText;
	private TextView wbStatusText;
	
	/**
	 * 更新绑定状态
	 */
	private void refreshBindStatus(){
		String phone = UserInfo.getCurrentUser().getPhone();
		if(UserInfo.getCurrentUser().isPhoneVerified()){
			// Masks the fourth to seventh characters, so 12345678901 is shown as (123****8901);
			// the phone must hold at least seven characters or substring throws.
			phoneStatusText.setText("(" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) + ")");
		}else{
			phoneStatusText.setText("(去绑定)");
		}
		
		if(UserInfo.getCurrentUser().isEmailVerified()){
			emailStatusText.setText("(" + UserInfo.getCurrentUser().getEmail() + ")");
		}else{
			emailStatusText.setText("(去验证)");
		}
		// Type 0 is QQ, 1 WeChat and 2 Weibo; bind and unbind use the same mapping.
		if(UserInfo.getCurrentUser().isQqBound()){
			// For a bound social account the label shows the verify code kept in that account's
			// RegisterInfo, which bindAccount stores and requestUnbind clears.
			qqStatusText.setText("(" + UserInfo.getCurrentUser().getQqInfo().getVerifyCode() + ")");
		}else{
			qqStatusText.setText("(去绑定)");
		}
		if(UserInfo.getCurrentUser().isWxBound()){
			wxStatusText.setText("(" + UserInfo.getCurrentUser().getWxInfo().getVerifyCode() + ")");
		}else{
			wxStatusText.setText("(去绑定)");
		}
		if(UserInfo.getCurrentUser().isWeiboBound()){
			wbStatusText.setText("(" + UserInfo.getCurrentUser().getWeiboInfo().getVerifyCode() + ")");
		}else{
			wbStatusText.setText("(去绑定)");
		}
	}
	
	/**
	 * Dialog currently open, kept so dismissCommonDialog can close it; replaced on each
	 * showConfirmDialog call and set to null once dismissed.
	 */
	private CommonDialog confirmDialog;
	
	/**
	 * 确认解除绑定
	 * 
	 * @param type	0 qq, 1 wx， 2 weibo
	 */
	private void confirmUnbind(int type){
		// Unbinding is offered only while another social account or a verified phone remains; a
		// verified email does not count. Otherwise a single-button notice is shown, and since that
		// dialog has no right button, unbindAccount cannot be reached from it.
		switch (type) {
		case 0:
			// Example: with QQ as the only binding and an unverified phone, all three checks are
			// false and the refusal notice appears.
			if(UserInfo.getCurrentUser().isWxBound() || UserInfo.getCurrentUser().isWeiboBound() || UserInfo.getCurrentUser().isPhoneVerified()) {
				showConfirmDialog("确定需要取消绑定吗？", "", "取消", "确认", type);				
			}else{
				showConfirmDialog("这是当前唯一可用的登录方式，不能解除绑定。请绑定其它登录方式之后再解除。", "完成", "", "", type);
				return;
			}
			break;
		case 1:
			if(UserInfo.getCurrentUser().isQqBound() || UserInfo.getCurrentUser().isWeiboBound() || UserInfo.getCurrentUser().isPhoneVerified()){
				showConfirmDialog("确定需要取消绑定吗？", "", "取消", "确认", type);
			}else{
				showConfirmDialog("这是当前唯一可用的登录方式，不能解除绑定。请绑定其它登录方式之后再解除。", "完成", "", "", type);
				return;
			}
			break;
		case 2:
			if(UserInfo.getCurrentUser().isWxBound() || UserInfo.getCurrentUser().isQqBound() || UserInfo.getCurrentUser().isPhoneVerified()){
				showConfirmDialog("确定需要取消绑定吗？", "", "取消", "确认", type);	
			}else{
				showConfirmDialog("这是当前唯一可用的登录方式，不能解除绑定。请绑定其它登录方式之后再解除。", "完成", "", "", type);
				return;
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 绑定
	 */
	private void bindAccount(final RegisterInfo registerInfo, final int type){
		showProgressShowDialog(true, "绑定账号中");
		AppRequestManager.getInstance(getCurrentActivity())
			.bindThirdAccount(registerInfo, type, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException error, String msg) {
				showProgressShowDialog(false, "");
				showToast("账号绑定失败，请重新绑定！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// The progress dialog is closed before the response is examined, so it goes away
				// whatever the outcome.
				showProgressShowDialog(false, "");
				if(response != null){
					DebugLog.logInfo("json", response.result);
					try {
						JSONObject json = new JSONObject(response.result);
						// A missing result field falls back to -1 and takes the failInfo branch,
						// the same as a server rejection.
						int result = JsonParseUtilBase.getIntOr(json, "result", -1);
						if(result == 0){
							showToast("账号绑定成功！");
							// Binding stores the info and clears the matching unbound flag;
							// unbinding does the reverse.
							if(type == 0){
								UserInfo.getCurrentUser().setQqUnbound(false);
								UserInfo.getCurrentUser().setQqInfo(registerInfo);
							}else if(type == 1){
								UserInfo.getCurrentUser().setWxUnbound(false);
								UserInfo.getCurrentUser().setWxInfo(registerInfo);
							}else if(type == 2){
								UserInfo.getCurrentUser().setWeiboUnbound(false);
								UserInfo.getCurrentUser().setWeiboInfo(registerInfo);
							}
						}else{
							String failInfo =  JsonParseUtilBase.getStringOrEmpty(json, "failInfo");
							showToast(failInfo);
						}
						// Labels are refreshed after a rejection as well as after success.
						refreshBindStatus();							
					} catch (JSONException e) {
						// A body that is not valid JSON gets the same toast as a network failure.
						showToast("账号绑定失败，请重新绑定！");
						e.printStackTrace();
					}
				}else{
					showToast("账号绑定失败，请重新绑定！");
				}
				
			}
			
		});
	}
	
	/**
	 * 解绑确认对话框
	 */
	private void showConfirmDialog(String wordsSubtitle,
			String reminder, String buttonLeftText, 
			String buttonRightText, final int type) {
		// A fresh dialog is built on each call, so its listener captures the account type of this
		// particular request.
		confirmDialog = new CommonDialog(getCurrentActivity());
		confirmDialog.setOperationListener(new CommonDialog.OnOperationListener() {

			@Override
			public void onCenterClick() {
				dismissCommonDialog();
			}

			@Override
			public void onRightClick() {
				// Only the right button starts the unbind request; the dialog is closed after the
				// request is issued.
				unbindAccount(type);
				dismissCommonDialog();
			}

			@Override
			public void onLeftClick() {
				dismissCommonDialog();
			}
		});
		confirmDialog.show();
		confirmDialog.setMessageText(wordsSubtitle);
		// A non-empty reminder selects the single centre-button layout used for the refusal
		// notice; an empty one selects the two-button confirm layout with the given captions.
		if(StringUtil.isNotEmpty(reminder)){
			confirmDialog.setCenterButtonText(reminder);
		}else{
			confirmDialog.setTwoButtons(buttonLeftText, buttonRightText);
		}
	}
	
	@Override
	public void dismissCommonDialog(){
		// Does nothing when no dialog is open; clearing the field afterwards keeps a later call
		// from acting on a dialog that is already gone.
		if(confirmDialog != null && confirmDialog.isShowing()){
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	
	private void setClickListeners(){
		phoneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Phone and email screens are started for a result, so that a RESULT_OK return
				// refreshes the labels in onActivityResult; CLEAR_TOP together with SINGLE_TOP
				// reuses an existing instance of the screen rather than stacking another.
				Intent phoneIntent = new Intent(BoundManagerActivity.this, BoundPhoneActivity.class);
				phoneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				phoneIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(phoneIntent,0);
			}
		});
		emailLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BoundManagerActivity.this, BoundEmailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 0);
			}
		});
		qqLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each social row toggles: a bound account goes to the unbind confirmation, an
				// unbound one starts authorization.
				if(UserInfo.getCurrentUser().isQqBound()){
					confirmUnbind(0);
				}else{
					bindQq();
				}
			}
		});
		wxLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(UserInfo.getCurrentUser().isWxBound()){
					confirmUnbind(1);
				}else{
					bindWeixin();
				}
			}
		});
		wbLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(UserInfo.getCurrentUser().isWeiboBound()){
					confirmUnbind(2);
				}else{
					bindWeibo();
				}
			}
		});
	}
	
	private void bindWeibo(){
		UMLoginUtils.authorizeWeibo(getCurrentActivity(), new UMLoginUtils.OnRequestDataListener() {
			
			@Override
			public void onDataReceived(int type, RegisterInfo registerInfo) {
				// Only the status value 200 together with a non-null RegisterInfo counts as
				// authorized; the 2 passed on is the Weibo account type.
				if(type == 200 && registerInfo != null){
					bindAccount(registerInfo, 2);
				}else{
					showToast("授权失败,请重新授权！");
				}
			}

			@Override
			public void onAuthorized() {
				
			}
		});
	}
	
	private void bindWeixin(){
		// WeChat authorization is attempted only when its client package is installed; otherwise a
		// toast asks the user to install it.
		if(AppCommonUtil.isPackageInstalled(getCurrentActivity(), UMLoginUtils.WEIXIN_PACKAGE_NAME)){
			UMLoginUtils.authorizeWeixin(getCurrentActivity(), new UMLoginUtils.OnRequestDataListener(){

				@Override
				public void onDataReceived(int type, RegisterInfo registerInfo) {
					if(type == 200 && registerInfo != null){
						bindAccount(registerInfo, 1);
					}else{
						showToast("授权失败,请重新授权！");
					}
				}

				@Override
				public void onAuthorized() {
				}
			});
		}else {
			showToast("请安装微信客户端！");
		}
	}
	
	
	/**
	 * Set when an unbind request is sent and cleared in its callbacks, so repeated confirmations
	 * do not send parallel requests.
	 */
	private boolean unbindInProgress = false;
	
	/**
	 * 1. 校验网
	 * 2. 检查是否正在解绑
	 * 3. 开始解绑
	 */
	private void unbindAccount(int type) {
		// The progress dialog is raised before the checks; a failed network check hides it again.
		showProgressShowDialog(true, "解绑账号中");
		
		// 1. 校验网
		if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
			showProgressShowDialog(false, "");
			return;
		}
		
		// 2. 检查是否正在解绑
		if (unbindInProgress) {
			// A second call while a request is pending returns here without sending anything.
			return;
		}
		unbindInProgress = true;
		
		// 3. 开始解绑
		requestUnbind(type);	
	}
	
	
	/**
	 * 开始解绑
	 */
	private void requestUnbind(final int type) {
		HashMap<String, Object> publicParams = new HashMap<String, Object>();
		// The request carries only the account type in its parameter map.
		publicParams.put("type", type);
		AppRequestManager
			.getInstance(getCurrentActivity())
			.thirdAccountUnbind(publicParams, new RequestCallBack<String>(){


			@Override
			public void onFailure(HttpException error, String msg) {
				if(getCurrentActivity() != null && !getCurrentActivity().isFinishing() ) {
					unbindInProgress = false;
					showProgressShowDialog(false, "");
					showToast("解绑失败，请重试！");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// User state, toasts and labels are touched only while the activity is still
				// alive; the lines after this block run either way.
				if(getCurrentActivity() != null && !getCurrentActivity().isFinishing() ) {
					if(response != null){
						DebugLog.logInfo("requestUnbindAccount", "requestUnbindAccount" + response.result);
						try {
							JSONObject json = new JSONObject(response.result);
							int result = JsonParseUtilBase.getIntOr(json, "result", -1);
							if(result == 0){
								showToast("账号解绑成功！");
								if(type == 0){
									UserInfo.getCurrentUser().setQqUnbound(true);
									UserInfo.getCurrentUser().setQqInfo((RegisterInfo) null);
								}else if(type == 1){
									UserInfo.getCurrentUser().setWxUnbound(true);
									UserInfo.getCurrentUser().setWxInfo((RegisterInfo) null);
								}else if(type == 2){
									UserInfo.getCurrentUser().setWeiboUnbound(true);
									UserInfo.getCurrentUser().setWeiboInfo((RegisterInfo) null);
								}
							}else{
								String failInfo =  JsonParseUtilBase.getStringOrEmpty(json, "failInfo");
								showToast(failInfo);
							}
							refreshBindStatus();							
						} catch (JSONException e) {
							showToast("解绑失败，请重试！");
							e.printStackTrace();
						}
					}else{
						showToast("解绑失败，请重试！");
					}
				}
				
				// Reached whether or not the activity is finishing and whatever the response held,
				// so the dialog and the guard flag are always reset after onSuccess.
				showProgressShowDialog(false, "");
				unbindInProgress = false;
			}
			
		});
	}
	
	private void bindQq(){
		UMLoginUtils.authorizeQq(getCurrentActivity(), new UMLoginUtils.OnRequestDataListener(){

			@Override
			public void onDataReceived(int type, RegisterInfo registerInfo) {
				// The listener's type argument is the authorization status, not the account type;
				// the 0 passed to bindAccount selects QQ.
				if(type == 200 && registerInfo != null){
					bindAccount(registerInfo, 0);
				}else{
					showToast("授权失败,请重新授权！");
				}
			}

			@Override
			public void onAuthorized() {
				
			}
		});
	}
	
	/**
	 * Binds the five rows and five labels; this must run after setContentView and before any
	 * listener or refresh uses these fields.
	 */
	private void initView(){
		initViews();
		setTitleText("账号绑定");
		setProgressVisible(false);
		phoneLayout = (RelativeLayout)findViewById(R.id.id_phone_manager);
		emailLayout = (RelativeLayout)findViewById(R.id.id_email_manager);
		qqLayout = (RelativeLayout)findViewById(R.id.id_QQ_manager);
		wxLayout = (RelativeLayout)findViewById(R.id.id_WX_manager);
		wbLayout = (RelativeLayout)findViewById(R.id.id_WB_manager);
		
		phoneStatusText = (TextView)findViewById(R.id.id_phone);
		emailStatusText = (TextView)findViewById(R.id.id_email);
		qqStatusText = (TextView)findViewById(R.id.id_QQ);
		wxStatusText = (TextView)findViewById(R.id.id_WX);
		wbStatusText = (TextView)findViewById(R.id.id_WB);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen returning RESULT_OK triggers a label refresh, posted to the handler so
		// that it runs after this callback returns.
		if(resultCode == RESULT_OK){
			handler.post(new Runnable(){
				@Override
				public void run() {
					refreshBindStatus();
				}
			});
			
		}
		// Every result, whatever its request or result code, is also passed to
		// UMLoginUtils.handleSsoResult.
		UMLoginUtils.handleSsoResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: the layout must exist before initView looks up views, views must
		// exist before listeners and the refresh use them, and UMLoginUtils.init runs before any
		// row can start authorization.
		setContentView(R.layout.bound_manager_layout);
		adjustHeadHeight();
		initView();
		UMLoginUtils.init(getCurrentActivity());
		setClickListeners();
		refreshBindStatus();
	}
}
