/*
 * Shows one common problem's title and content items. The intent supplies contentType, title and
 * problemId, and onCreate shows a progress dialog and starts GetProblemDetailRunnable on a new
 * thread, which reports back through handler into handleMessage. Message code 0 renders the
 * detail, 1 shows the reload layout and 5 shows a device error toast, and the dialog is dismissed
 * for every message. Tapping the reload layout hides it, shows the dialog and loads again, while
 * the back key and back button both go through Constants.backToMain with the two return flags.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.help.CommonProblemDetail;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.runnable.GetProblemDetailRunnable;
import com.dordatec.mellera.v3.ui.view.CommonProblemContentView;
import com.dordatec.mellera.v3.ui.view.ScrollViewWithScrollListener;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;

public class CommonProblemDetailActivity extends BaseActivity {

	private RelativeLayout reloadLayout;
	private TextView titleView;
	private LinearLayout contentLayout;

	private String problemTitle;
	private int problemId;
	private int contentType;

	private CommonProblemContentView contentView;
	private ScrollViewWithScrollListener scrollView;

	/**
	 * Both flags start false and are passed unchanged to Constants.backToMain.
	 */
	private boolean returnToHome = false;
	private boolean returnToMain = false;

	private boolean isLoaded = false;

	private ProgressShowDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.problem_detail);

		// The activity must be started with extras; getExtras() returns null otherwise, and a
		// missing int key reads as 0 and a missing title as null.
		contentType = this.getIntent().getExtras().getInt("contentType");
		problemTitle = this.getIntent().getExtras().getString("title");
		problemId = this.getIntent().getExtras().getInt("problemId");
		// The dialog is created before setupViews because setupViews shows it.
		progressDialog = new ProgressShowDialog(this, R.style.Theme_dialog);

		adjustHeadHeight();
		// setupViews must run before loadDetail, which uses progressDialog and reloadLayout when
		// there is no network.
		setupViews();
		loadDetail();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setupViews() {
		initViews();
		setTitleText(getString(R.string.text_common_problems));
		reloadLayout = (RelativeLayout) findViewById(R.id.rl_reload);
		reloadLayout.setOnClickListener(clickListener);
		findViewById(R.id.btn_back).setOnClickListener(clickListener);

		titleView = (TextView) findViewById(R.id.problem_title);
		titleView.setText(problemTitle);
		contentLayout = (LinearLayout) findViewById(R.id.problem_content);
		progressDialog.show();
		// The content view draws the problem's items into contentLayout.
		contentView = new CommonProblemContentView(this, contentLayout);
	}

	private void showDetail(CommonProblemDetail problemDetail) {
		// A null detail leaves the screen as it is; a detail with null items hides the reload
		// layout but draws no content.
		if (null != problemDetail) {

			reloadLayout.setVisibility(View.GONE);
			if (null != problemDetail.getItems()) {
				contentView.showItems(problemDetail.getItems(), contentType);
			}
		}
	}

	private void loadDetail() {
		// With no network no thread starts: the dialog closes, the reload layout appears and a
		// toast explains why.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			progressDialog.dismiss();
			setReloadVisible(true);
			Constants.showToastText(this, getString(R.string.toast_net_error));
			return;
		}
		// Each call starts a new thread, so every reload tap issues its own request.
		new Thread(new GetProblemDetailRunnable(problemId, contentType, this,
				handler)).start();
	}

	protected void setReloadVisible(boolean isV) {
		if (isV) {
			reloadLayout.setVisibility(View.VISIBLE);
		} else {
			reloadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		
		// Dismissed before the switch so that every message code, including ones not listed,
		// closes the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		switch (msg.what) {

		case 0: {
			CommonProblemDetail result = (CommonProblemDetail) msg.obj;
			setProgressVisible(false);
			showDetail(result);
			break;
		}
		case 1:
			// Code 1 offers a retry through the reload layout.
			setReloadVisible(true);
			break;
		case 5:
			setProgressVisible(false);
			Constants.showToastRes(this, R.string.toast_imei_error);
			break;
		}
		return false;
	}
	
		
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			switch (arg0.getId()) {
			case R.id.rl_reload:
				// Retry hides the reload layout and shows the dialog before loading; loadDetail
				// shows the layout again if there is still no network.
				reloadLayout.setVisibility(View.GONE);
				progressDialog.show();
				loadDetail();
				break;
			case R.id.btn_back:

				Constants.backToMain(CommonProblemDetailActivity.this, returnToHome, returnToMain);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed here so it follows the same path as the back button; other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constants.backToMain(this, returnToHome, returnToMain);
			return true;
		} else {
			return false;
		}

	}

}
