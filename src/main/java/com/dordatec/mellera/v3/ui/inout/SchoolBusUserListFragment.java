/*
 * Shows the current user's school-bus attendance records as a paged list, with a header that holds
 * the newest record. onCreate inflates the root view once, finds its views, wires the listeners,
 * binds an adapter to the shared records list and requests page 1. loadNextPage blocks overlapping
 * requests through the loading flag, and requestRecords posts the current pageIndex. On success
 * the page is parsed and appended to records, and pageIndex advances only when the page is
 * non-empty. onCreateView hands back the same cached root each time.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.AttendanceUserListInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendanceUserListAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校车用户签到列表
 */
public class SchoolBusUserListFragment extends BaseFragment {

	/**
	 * Inflated once in onCreate and returned by every onCreateView, so views, listeners and loaded
	 * rows survive view recreation.
	 */
	private View rootView3;

	private XListView listView;
	private AttendanceUserListAdapter adapter;

	private TextView listDateText, dateText, dayText, weekText, inTimeText, outTimeText, inLabelText, outLabelText,inLabel2Text,outLabel2Text;
	private LinearLayout firstItemLayout;

	private OnProgressListener progressListener;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page, so a failed or
	 * empty page is asked for again with the same index.
	 */
	private int pageIndex = 1;
	/**
	 * True from loadNextPage until the request's callback ends, so a second load-more meanwhile
	 * sends no duplicate request.
	 */
	private boolean loading;
	/**
	 * The same list instance is handed to the adapter, and pages are appended to it without ever
	 * being cleared.
	 */
	private ArrayList<AttendanceUserListInfo> records;

	/**
	 * Needs findViews to have run first, because every listener is set on a view it found.
	 */
	private void setupListeners() {
		firstItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Before the first page arrives the header does nothing when tapped.
				if (records != null && records.size() != 0) {
					startDetailActivity(records.get(0).getDate());
				}
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Footer load-more goes through loadNextPage's network and loading checks.
				loadNextPage();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged( AbsListView view, int scrollState ) {
			}

			@Override
			public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
				// Keeps the month label in step with the top visible row, formatted as in the
				// header.
				if (records == null || records.size() == 0) return;

				if (firstVisibleItem == 0) {
					listDateText.setText(DateUtils.formatDate("yyyy年MM月", records.get(0).getDate()));
				} else {
					listDateText.setText(DateUtils.formatDate("yyyy年MM月", records.get(firstVisibleItem).getDate()));
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				// The clicked position is used directly as an index into records, and only
				// positions below 7 open the detail screen.
				if (position < 7) {
					startDetailActivity(records.get(position).getDate());
				}
			}
		});
	}

	private void initAdapter() {
		// Today's date fills the header until a successful first page replaces it with the first
		// record's date.
		dateText.setText(DateUtils.getCurrentDate("yyyy年MM月"));
		dayText.setText(DateUtils.getCurrentDate("dd日"));
		weekText.setText(DateUtils.getCurrentDate("EEEE"));
		listDateText.setText(DateUtils.getCurrentDate("yyyy年MM月"));
		records = new ArrayList<>();
		adapter = new AttendanceUserListAdapter(records, getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * Opens the detail screen for one date, passing the current user's baby id as userId;
	 * CLEAR_TOP with SINGLE_TOP reuses an existing detail instance and clears the activities above
	 * it rather than stacking a new one.
	 */
	private void startDetailActivity( String date ) {
		Intent intent = new Intent(getActivity(), SchoolBusUserDetailActivity.class);
		intent.putExtra("date", date);
		intent.putExtra("userId", UserInfo.getCurrentUser().getBabyId());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}


	/**
	 * The order matters: views must exist before listeners and the adapter, and the adapter must
	 * exist before any response calls setItems. The progress shows only if setProgressListener was
	 * called before the fragment was created.
	 */
	@Override public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		// Inflated with no parent, so it can be attached to whatever container onCreateView later
		// gets.
		rootView3 = LayoutInflater.from(getActivity()).inflate(R.layout.attendance_userlist_fragment, null);

		findViews();

		setupListeners();

		initAdapter();

		if (progressListener != null) {
			progressListener.onProgressShow();
		}

		loadNextPage();
	}

	private void findViews() {
		listDateText = (TextView) rootView3.findViewById(R.id.list_date);
		dateText = (TextView) rootView3.findViewById(R.id.date);
		dayText = (TextView) rootView3.findViewById(R.id.day);
		weekText = (TextView) rootView3.findViewById(R.id.week);
		inTimeText = (TextView) rootView3.findViewById(R.id.in_time);
		outTimeText = (TextView) rootView3.findViewById(R.id.out_time);
		inLabelText = (TextView) rootView3.findViewById(R.id.id_in);
		outLabelText = (TextView) rootView3.findViewById(R.id.id_out);
		inLabel2Text = (TextView) rootView3.findViewById(R.id.id_in2);
		outLabel2Text= (TextView) rootView3.findViewById(R.id.id_out2);
		// Both in/out label pairs are set in code to the boarding and alighting words.
		inLabelText.setText("上车");
		outLabelText.setText("下车");
		inLabel2Text.setText("上车");
		outLabel2Text.setText("下车");
		firstItemLayout = (LinearLayout) rootView3.findViewById(R.id.first_item);
		listView = (XListView) rootView3.findViewById(R.id.list);
		// Pull-up loading is on and pull-down refresh is off, so load-more is the only request the
		// user can start.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
	}

	private void loadNextPage() {
		// The offline check runs before the loading check: no request is sent, loading stays
		// false, the progress shown in onCreate is dismissed and the list's load-more is stopped.
		if (!ConnectionDetector.checkNetworkOrToast(getActivity())) {
			if (progressListener != null) {
				progressListener.onProgressDismiss();
			}
			listView.stopLoadMore();
			return;
		}

		if (loading) return;

		// Set before the request goes out, so a load-more fired while it is pending returns early.
		loading = true;

		requestRecords();
	}

	/***
	 * 解析服务器返回的分页记录
	 * @param jObject
	 * @return
     */
	protected ArrayList<AttendanceUserListInfo> parseRecords( JSONObject jObject) {
		// Builds one record per element of the response array, and returns an empty list when the
		// array has none.
		ArrayList<AttendanceUserListInfo> infos = new ArrayList<>();
		JSONArray dataList = Tools.getJSONArray(jObject,"");
		for (int i = 0 ; i< dataList.length();i++) {
			JSONObject json = dataList.optJSONObject(i);
			AttendanceUserListInfo info =  new AttendanceUserListInfo();
			// date is the record's createTime; the header, the month label and the detail
			// screen all read it back.
			info.setDate(JsonParseUtilBase.getStringOrEmpty(json,"createTime"));
			info.setWeekday(JsonParseUtilBase.getStringOrEmpty(json,"week"));
			// A missing inTime or outTime becomes "- -", which then shows in the header and the
			// list rows.
			info.setInTime(JsonParseUtilBase.getStringOr(json,"inTime","- -"));
			info.setOutTime(JsonParseUtilBase.getStringOr(json,"outTime","- -"));
			// The user, school and class fields come from the current user, not from the JSON.
			info.setUserId(UserInfo.getCurrentUser().getUserId());
			info.setUserType(UserInfo.getCurrentUser().getUserType());
			info.setSchoolId(UserInfo.getCurrentUser().getSchoolId());
			info.setClassId(UserInfo.getCurrentUser().getClassId());
			infos.add(info);
		}

		return infos;
	}


	/**
	 * Sends the current pageIndex; the callbacks below update records, the header, pageIndex and
	 * loading.
	 */
	public void requestRecords() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("pageIndex", pageIndex);
		AppRequestManager.postWithParams("app/schoolBus/attendRecordList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if(getActivity() == null || getActivity().isFinishing()){
					return;
				}

				// Clears loading so the next load-more retries the same pageIndex.
				loading = false;
				listView.stopLoadMore();
				if (progressListener != null) {
					progressListener.onProgressDismiss();
				}
				Constants.showToastRes(getActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getActivity() == null || getActivity().isFinishing()) return;

				if (arg0 != null) {
					DebugLog.logInfo("requestList", "requestList---" + arg0.result);

					JSONObject jObject;

					try {
						jObject = new JSONObject(arg0.result);
						// A missing result field reads as -1, which falls into the failInfo
						// branch.
						int result = JsonParseUtilBase.getIntOr(jObject, "result", -1);

						if (result == 0) {
							//集合里的就是分页的数据
							ArrayList<AttendanceUserListInfo> recordList = parseRecords(jObject);
							//首先判断分页数据是否为空
							if (recordList != null && recordList.size() > 0) {
								// Appended at the end: for example, a 10-row page 1 followed by a
								// 10-row page 2 gives 20 rows.
								records.addAll(recordList);
								//设置头布局
								if (pageIndex == 1) {
									// Header values come from the first record, filled only for
									// page 1.
									dateText.setText(DateUtils.formatDate("yyyy年MM月", records.get(0).getDate()));
									dayText.setText(DateUtils.formatDate("dd日", records.get(0).getDate()));
									weekText.setText(records.get(0).getWeekday());
									inTimeText.setText(records.get(0).getInTime());
									outTimeText.setText(records.get(0).getOutTime());
								}

								// For example, after a non-empty page 1 the next request sends 2;
								// an empty page 3 leaves pageIndex at 3 and turns pull-load off.
								pageIndex++;
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}

							// Passes back the same list the adapter already holds, then redraws.
							adapter.setItems(records);
							adapter.notifyDataSetChanged();
						} else {
							// A non-zero result leaves records and pageIndex unchanged.
							showToast(JsonParseUtilBase.getStringOrEmpty(jObject, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getActivity(), R.string.toast_parse_error);
					}
				}
				// Runs after every success that was not skipped, including a null response, a
				// non-zero result and a parse error, so the footer, the progress and loading are
				// all reset.
				listView.stopLoadMore();
				if (progressListener != null) {
					progressListener.onProgressDismiss();
				}

				loading = false;
			}

		});

	}

	/**
	 * Used for both showing and dismissing progress; when it is null no progress is shown.
	 */
	public void setProgressListener( OnProgressListener progressListener ) {
		this.progressListener = progressListener;

	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Detaches the cached root from its old parent, since adding a view that already has a
		// parent throws IllegalStateException.
		if (rootView3.getParent() != null) {
			((ViewGroup) rootView3.getParent()).removeAllViews();
		}

		return rootView3;
	}
}
