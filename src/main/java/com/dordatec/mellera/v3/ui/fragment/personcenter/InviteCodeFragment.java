/*
 * Shows the current user's own invite code and lets them enter another user's code once. Tapping
 * the code area copies it to the clipboard. Tapping the entry button opens a dialog, and a
 * non-empty code is posted to the server. On success the code is saved on the current UserInfo and
 * updateInputState switches the button to its disabled look. Unlike the sibling fragments, the
 * view is inflated lazily in onCreateView and bound a single time.
 */
package com.dordatec.mellera.v3.ui.fragment.personcenter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class InviteCodeFragment extends BaseFragment {
	
	private TextView inviteCodeView;
	private View inviteCodeLayout;
	private TextView inputInviteCodeView;
	
	private void initViews(){
		inviteCodeLayout = rootView.findViewById(R.id.invite_code_layout);
		inputInviteCodeView = (TextView) rootView.findViewById(R.id.input_invite_code);
		inviteCodeView = (TextView) rootView.findViewById(R.id.invite_code);
		inputInviteCodeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInputDialog();
			}
		});
		inviteCodeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies the code from UserInfo at tap time, not the text shown in inviteCodeView.
				copy(getActivity(), UserInfo.getCurrentUser().getInviteCode());
				showToast("复制成功，可以发给朋友们了");
			}
		});
		inviteCodeView.setText(UserInfo.getCurrentUser().getInviteCode());
		// Sets the button's initial state from whatever otherInviteCode the current user already
		// has.
		updateInputState();
	}

	/**
	 * An empty otherInviteCode means no code has been entered yet. After a successful submit it
	 * holds the entered code, and the button stays disabled.
	 */
	private void updateInputState() {
		if(TextUtils.isEmpty(UserInfo.getCurrentUser().getOtherInviteCode())){
			inputInviteCodeView.setClickable(true);
			inputInviteCodeView.setText("填写邀请码");
			inputInviteCodeView.setBackgroundResource(R.drawable.blue_3ec7f5_20_bg);
		}else{
			inputInviteCodeView.setBackgroundResource(R.drawable.grey_b4b4b4_20_bg);
			inputInviteCodeView.setText("已填写");
			inputInviteCodeView.setClickable(false);
		}
	}
	
	private void showInputDialog(){
		final Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialog);
		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.invite_code_input_dialog, null);
		
		TextView cancelView = (TextView) layout.findViewById(R.id.id_left);
		TextView okView = (TextView) layout.findViewById(R.id.id_right);
		
		// This local EditText shadows the field of the same name; the field still refers to the
		// TextView showing the user's own code.
		final EditText inviteCodeView = (EditText) layout.findViewById(R.id.invite_code_edittext);
		
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String inviteCode = inviteCodeView.getText().toString();
				// Empty input keeps the dialog open with a toast; non-empty input dismisses it
				// right away without waiting for the server, so a rejected code is reported only
				// by a toast.
				if(!TextUtils.isEmpty(inviteCode)){
					submitInviteCode(inviteCode);
					dialog.dismiss();
				}else{
					showToast("邀请码不能为空");
				}
			}
		});
		
		dialog.show();
	}
	
	public static void copy(Context context, String content){
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces whatever the clipboard held with the given text.
		cmb.setText(content);
	}
	
	public void submitInviteCode(final String inviteCode){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("inviteCode", inviteCode);
		
		AppRequestManager.postWithParams("app/creditMall/inviteCodeWrite", param, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String info) {
				DebugLog.logInfo("json", "填写邀请码异常 = " + info);
				showToast("输入邀请码失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "填写邀请码成功返回 = " + responseInfo.result);
				if(Tools.isResultOk(responseInfo.result)){
					showToast("输入成功，您将获得积分奖励");
					// The entered code is stored as otherInviteCode so updateInputState disables
					// further entry.
					UserInfo.getCurrentUser().setOtherInviteCode(inviteCode);
					updateInputState();
				}else{
					showToast(Tools.getFailInfo(responseInfo.result));
				}	
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The first call inflates and binds the views; later calls reuse rootView and only detach
		// it from its previous parent, so initViews runs once per fragment instance.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.invite_code_fragment,null);
			initViews();
		}
		return rootView;
	}
	
}
