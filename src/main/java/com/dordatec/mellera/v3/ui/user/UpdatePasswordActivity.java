/*
 * Lets the user change their password. The three fields are read, trimmed and checked, then a
 * ChangePasswordRunnable runs on a new thread with the current and new password and the user's id
 * and type. The runnable reports back through resultHandler, which dismisses the dialog, clears
 * isRequesting and acts on msg.what. On success the new password is written to PublicPreference
 * and the screen closes.
 */
package com.dordatec.mellera.v3.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.runnable.ChangePasswordRunnable;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "UpdatePasswordActivity";

	private TextView titleView;

	private EditText currentPasswordInput;

	private EditText newPasswordInput;

	private EditText confirmPasswordInput;

	private ImageButton backButton;

	private TextView updateButton;

	/**
	 * Set before starting the worker thread and cleared only by resultHandler, so a second submit
	 * while one request runs starts no new thread.
	 */
	private boolean isRequesting;

	private ProgressShowDialog progressDialog;

	private UserInfo userInfo;
	public PublicPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		adjustHeadHeight();
		// initViews runs before userInfo, progressDialog and preference are assigned; all three
		// are read only later, on a click or a handler message.
		initViews();
		isRequesting = false;
		userInfo = UserInfo.getCurrentUser();
		progressDialog = new ProgressShowDialog(this, R.style.Theme_dialog);
		preference=PublicPreference.getInstance(getCurrentActivity());
	}

	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {

		// Runs on the main thread. Code 0 stores the new-password field's trimmed text in the
		// preference and finishes. Code 1 shows msg.obj as text, and codes 3 and 4 show parse and
		// request error toasts. Any other code only dismisses the dialog and clears the flag.
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			isRequesting = false;
			switch (msg.what) {
			case 0:
				Constants.showToastRes(UpdatePasswordActivity.this,
						R.string.toast_change_psd_success);
				preference.setUserPassword(newPasswordInput.getText().toString().trim());
				finish();
				break;
			case 1:
				Constants.showToastText((Context) UpdatePasswordActivity.this,
						msg.obj.toString());
				break;
			case 3:
				Constants.showToastRes(UpdatePasswordActivity.this,
						R.string.toast_parse_error);
				break;
			case 4:
				Constants.showToastRes(UpdatePasswordActivity.this,
						R.string.toast_request_failed);
				break;
			}
		}
	};

	protected void initViews() {
		setTitleText(getString(R.string.title_update_password));
		backButton = (ImageButton) findViewById(R.id.btn_back);
		currentPasswordInput = (EditText) findViewById(R.id.current_password);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.new_password_again);
		updateButton = (TextView) findViewById(R.id.btn_update_password);
		backButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}

	private void submitPasswordChange() {
		String currentPassword = currentPasswordInput.getText().toString()
				.trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString()
				.trim();
		DebugLog.logInfo(TAG, confirmPassword.length() + " >>>" + newPassword.length());
		// Checks run in order, mismatch first and then format, so a mismatched pair reports only
		// the mismatch.
		if (!newPassword.equals(confirmPassword)) {
			Toast.createToast(this, "两次密码设置不一致，请重新输入!", Toast.duration)
					.show();
		} else if (!isValidPassword(newPassword)) {
			Toast.createToast(this, "最少为6个字符，最多允许16个字符!", Toast.duration)
					.show();
		} else {
			progressDialog.setMessageText("密码修改中...");
			progressDialog.show();
			if (!isRequesting) {
				isRequesting = true;
				new Thread(new ChangePasswordRunnable(resultHandler,
						currentPassword, newPassword,
						userInfo.getUserId(), userInfo.getUserType()))
						.start();
			}
		}
	}

	// 6 to 16 letters or digits
	private boolean isValidPassword(String password) {
		// matches() requires the whole trimmed string to fit: "abc123" passes, while "abc12" (five
		// characters) and "abc_123" (underscore) fail.
		Pattern p = Pattern.compile("([A-Za-z0-9]{6,16})");
		Matcher m = p.matcher(password);
		return m.matches();
	}

	@Override
	protected void setTitleText(String title) {
		// Looks up the title view lazily, since initViews calls this before any other view lookup.
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.title);
		}
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_update_password:
			submitPasswordChange();
			break;
		}
	}
}
