/*
 * Lists the current user's classes and opens another screen for the class tapped. onCreate builds
 * the progress dialog, binds the views and calls loadClasses, which starts a background request.
 * The result comes back on classListHandler, which either shows the list or shows a toast plus a
 * reload link. selectType from the intent decides which screen a tap opens, and the class id goes
 * with it.
 */
package com.dordatec.mellera.v3.ui.interaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.information.Runnable.SelectClassListRunnable;
import com.dordatec.mellera.v3.ui.interaction.adapter.SelectClassListAdapter;
import com.dordatec.mellera.v3.ui.interaction.course.CourseListActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsActivity;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;

import java.util.List;

public class SelectClassActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
	private static final String TAG = "SelectClassActivity";

	/**
	 * Chooses the screen opened on a tap: 1 is homework, 2 is the course list, 3 is contacts; a
	 * missing extra gives 2.
	 */
	public static final String EXTRA_SELECT_TYPE = "SELECT_TYPE";
	/**
	 * Key under which the tapped class's id is sent to the next screen.
	 */
	public static final String EXTRA_SELECT_CLASS = "SELECT_CLASS";

	private TextView titleView;
	private ImageButton backButton;
	private ListView listView;
	private TextView reloadView;
	/**
	 * Filled from the response. onItemClick indexes it by list position, so it must stay the same
	 * list the adapter shows.
	 */
	private List<ClassBean> classList;
	private SelectClassListAdapter adapter;
	private ProgressShowDialog progressDialog;
	private int selectType;
	private TextView hintView;

	@SuppressLint("HandlerLeak")
	private Handler classListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
				case 0:
					ConnResult connResult = (ConnResult) msg.obj;
					// Result code 0 is success; any other code shows the server's text and offers
					// the reload view.
					if (connResult.getResultCode() == 0) {
						classList = (List<ClassBean>) connResult.getResultData();
						showClassList(classList);
					} else {
						Constants.showToastText(SelectClassActivity.this, connResult.getFailInfo());
						reloadView.setVisibility(View.VISIBLE);
					}
					break;
				// Codes 3 and 4 are parse and request failures. Both make the reload view visible,
				// so tapping it calls loadClasses again.
				case 3:
					Constants.showToastRes(SelectClassActivity.this, R.string.toast_parse_error);
					reloadView.setVisibility(View.VISIBLE);
					break;
				case 4:
					Constants.showToastRes(SelectClassActivity.this, R.string.toast_request_failed);
					reloadView.setVisibility(View.VISIBLE);
					break;
			}
		}

	};


	private void setupViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(R.id.common_list);
		reloadView = (TextView) findViewById(R.id.txt_reload);
		hintView = (TextView) findViewById(R.id.version);

		hintView.setText("请选择您要查看的班级");
		backButton.setOnClickListener(this);
		reloadView.setOnClickListener(this);
		titleView.setText("选择班级");

	}

	private void showClassList(List<ClassBean> classList) {
		// The adapter is created only on the first load and kept after that.
		if (adapter == null) {
			adapter = new SelectClassListAdapter(this, classList);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadClasses() {
		// With no network only a toast appears; the dialog is not shown and the reload view keeps
		// its state.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			Constants.showToastText(this, getString(R.string.toast_net_error));
		} else {

			if (reloadView.getVisibility() == View.VISIBLE) {
				reloadView.setVisibility(View.GONE);
			}
			// progressDialog is created in onCreate before loadClasses is first called.
			progressDialog.setMessageText("请求班级列表中");
			progressDialog.show();
			// The query is filled with the hashed device id and then the current user's id, type
			// and school id, in the order of the placeholders.
			String url = UrlUtil.buildUrl("entrance.do?class&imei=%s&userId=%d&userType=%d&schoolId=%d",
					Constants.getHashedDeviceId(),
					UserInfo.getCurrentUser().getUserId(),
					UserInfo.getCurrentUser().getUserType(),
					UserInfo.getCurrentUser().getSchoolId());
			Thread athread = new Thread(new SelectClassListRunnable(classListHandler, url));
			athread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.txt_reload:
				loadClasses();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_class);

		selectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, 2);
		progressDialog = new ProgressShowDialog(this, R.style.Theme_dialog);
		adjustHeadHeight();
		setupViews();
		loadClasses();


	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// A selectType other than 1, 2 or 3 ignores the tap.
		switch (selectType) {
			case 1:
				Intent intent1 = new Intent(this, HomeworkActivity.class);
				intent1.putExtra(EXTRA_SELECT_CLASS, classList.get(position).getId());
				startActivity(intent1);
				break;
			case 2:
				Intent intent2 = new Intent(this, CourseListActivity.class);
				intent2.putExtra(EXTRA_SELECT_CLASS,  classList.get(position).getId());
				startActivity(intent2);
				break;
			case 3:
				Intent intent3 = new Intent(this, ContactsActivity.class);
				intent3.putExtra(EXTRA_SELECT_CLASS, classList.get(position).getId());
				startActivity(intent3);
				break;
		}
	}
}
