/*
 * Fetches the common problems list for the current user and shows it in a ListView. onCreate
 * builds a request URL from the hashed device id and the user's id and type, shows progress, and
 * starts a getCommonProblem runnable on a new thread that does an HTTP GET and passes the response
 * to JsonParseUtil.parseCommonProblemList along with problemListHandler. The handler hides
 * progress and, by message code, shows the list, an empty-state layout or a toast.
 */
package com.dordatec.mellera.v3.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ListView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.help.CommonProblem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.adapter.CommonProblemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemListActivity extends BaseActivity {

	private static final String  TAG="CommonProblemActivity";
	private List<CommonProblem> problems;
	private CommonProblemListAdapter adapter;
	private ListView listView;
	private UserInfo userInfo;
	private String problemUrl;

	/**
	 * Overridden empty, so the call in onCreate does no header adjustment on this screen.
	 */
	@Override
	public void adjustHeadHeight() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects window feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.common_list_layout);
		problems = new ArrayList<CommonProblem>();
		// requestProblems reads the user id and type from this object.
		userInfo = UserInfo.getCurrentUser();

		adjustHeadHeight();
		setupViews();
		requestProblems();
	}

	private void setupViews() {
		initViews();
		setTitleText(getString(R.string.text_common_problems));
		listView = (ListView) findViewById(R.id.common_list);
	}

	private void showProblems(List<CommonProblem> problems) {

		// The adapter is built once from the first list passed in; later calls reuse it and only
		// reattach it to the list view.
		if (adapter == null) {
			adapter = new CommonProblemListAdapter(this, problems);
		}
		listView.setAdapter(adapter);

	}

	/**
	 * request common problems list data
	 * 
	 */
	private void requestProblems() {
		// Without network only a toast is shown: no progress and no request.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			Constants.showToastText(this, getString(R.string.toast_net_error));
			return;
		}
		// The three %s placeholders are filled in order with the hashed device id, the user id and
		// the user type.
		problemUrl = UrlUtil.buildUrl("infor.do?problem&imei=%s&userId=%s&userType=%s",
				Constants.getHashedDeviceId(), userInfo.getUserId(),
				userInfo.getUserType());
		setProgressVisible(true);
		new Thread(new getCommonProblem(problemUrl, problemListHandler)).start();
	}

	private class getCommonProblem implements Runnable {

		private String url;
		private Handler handler;

		public getCommonProblem(String url, Handler handler) {
			super();
			this.url = url;
			this.handler = handler;
		}

		@Override
		public void run() {
			// Runs on the worker thread, so this blocking GET stays off the UI thread.
			String responseStr = HttpUtil.httpGet(url, "utf-8");
			// The parser delivers its outcome to the handler as a Message, which brings it back to
			// the thread that created the handler.
			JsonParseUtil.parseCommonProblemList(handler, responseStr);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler problemListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setProgressVisible(false);
			switch (msg.what) {
			case 0: {
				ConnResult connResult = (ConnResult) msg.obj;
				// Result code 0 means success, and the result data is cast unchecked to a list of
				// problems.
				if (connResult.getResultCode() == 0) {
					problems = (List<CommonProblem>) connResult.getResultData();
					DebugLog.logInfo(TAG, problems.toString());
					// A successful but empty list shows the error layout with code 0 and an empty
					// message instead of the list.
					if (problems.size() > 0)
						showProblems(problems);
					else
						showErrorLayout(0, "");
				} else {
					Constants.showToastText(CommonProblemListActivity.this, connResult.getFailInfo());
				}
				break;
			}
			// Codes 3 and 4 report parse and request failures; any other code only hides progress.
			case 3:
				Constants.showToastRes(CommonProblemListActivity.this, R.string.toast_parse_error);
				break;
			case 4:
				Constants.showToastRes(CommonProblemListActivity.this, R.string.toast_request_failed);
				break;
			default:
				break;
			}
		}
	};

}
