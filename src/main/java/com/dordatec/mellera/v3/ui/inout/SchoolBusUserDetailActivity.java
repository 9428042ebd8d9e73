/*
 * Lists one student's school bus boarding and alighting records for one day. onCreate shows the
 * progress layout, sets up the list and adapter, reads the date and userId extras, and calls
 * loadRecords. loadRecords posts them to the attendance detail endpoint, parseRecords turns the
 * reply into AttendanceuserDetailInfo items, and these are appended to records for CommonAdapter.
 * The progress layout is hidden on a network failure and after any reply handled while the
 * activity is still alive.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.AttendanceuserDetailInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBusUserDetailActivity extends BaseActivity {
	private CommonAdapter adapter;
	private List<AttendanceuserDetailInfo> records; // 校车考勤详情列表
	private ListView listView;
	private String date;
	private TextView dateView;
	private int userId; // 学生id

	private void setupViews() {
		initViews();
		setTitleText("校车记录");
		dateView = (TextView) findViewById(R.id.date);
		listView = (ListView) findViewById(R.id.list);
		// records must exist before the adapter is attached, because the adapter reads this field
		// directly.
		records = new ArrayList<AttendanceuserDetailInfo>();
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 解析校车考勤记录
	 **/
	protected ArrayList<AttendanceuserDetailInfo> parseRecords(JSONObject json) {
		ArrayList<AttendanceuserDetailInfo> list = new ArrayList<AttendanceuserDetailInfo>();
		JSONArray array = Tools.getJSONArray(json, "");
		for (int i = 0; i < array.length(); i++) {
			JSONObject jo = array.optJSONObject(i);
			AttendanceuserDetailInfo info = new AttendanceuserDetailInfo();
			// direct is 1 for getting on and anything else for getting off; time is the
			// formatted time. The adapter reads both back through the same getters.
			info.setDirect(JsonParseUtilBase.getInt(jo, "direct"));// 1表示上车，其他表示下车
			info.setTime(JsonParseUtilBase.getStringOrEmpty(jo, "formatTime"));// 文字时间
			list.add(info);
		}
		return list;
	}

	public void loadRecords() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// userId is 0 when the intent carries no "userId" extra.
		params.put("userId", userId);
		params.put("date", date);
		AppRequestManager.postWithParams("app/schoolBus/attendDetail", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Skips UI work once the activity is gone or finishing.
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						showProgressLayout(View.GONE, "");
						Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						if (responseInfo != null) {
							DebugLog.logInfo("requestList", "requestList---" + responseInfo.result);
							JSONObject json;
							try {
								json = new JSONObject(responseInfo.result);
								int result = JsonParseUtilBase.getIntOr(json, "result", -1);
								// On result 0 an empty list only shows a "no records" toast, but
								// the adapter is still notified; any other result shows the
								// server's failInfo.
								if (result == 0) {
									ArrayList<AttendanceuserDetailInfo> mList = parseRecords(json);
									if (mList != null && mList.size() > 0) {
										// Appends rather than replaces, so calling loadRecords
										// again would repeat rows.
										records.addAll(mList);
									} else {
										showToast("暂无考勤记录");
									}
									adapter.notifyDataSetChanged();
								} else {
									showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
							}
						}
						// Reached after a success, an error code or a parse failure, so the
						// spinner is hidden in every handled case.
						showProgressLayout(View.GONE, "");
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_user_detail);
		// Shown before the request starts; only the request callbacks hide it.
		showProgressLayout(View.VISIBLE, "");
		adjustHeadHeight();
		setupViews();
		// The same date string is used for the header text and sent unchanged as the request
		// parameter.
		date = getIntent().getStringExtra("date");
		userId = getIntent().getIntExtra("userId", 0);
		dateView.setText(DateUtils.formatDate("yyyy年MM月dd日", date));
		loadRecords();
	}

	/**
	 * Reads the activity's records list directly, so notifyDataSetChanged is enough after it
	 * changes.
	 */
	class CommonAdapter extends BaseAdapter {
		LayoutInflater inflater;

		@Override
		public int getCount() {
			return records == null ? 0 : records.size();
		}

		@Override
		public Object getItem(int i) {
			return records.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.attendance_user_detail_item, null);
				holder.typeView = (TextView) view.findViewById(R.id.type);
				holder.timeView = (TextView) view.findViewById(R.id.time);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Only direct == 1 counts as getting on; every other value, including 0, is shown as
			// getting off with the other background.
			if (records.get(i).getDirect() == 1) {
				holder.typeView.setText("上车");
				holder.typeView.setBackgroundResource(R.drawable.attendance_user_detail_in_bg);
			} else {
				holder.typeView.setText("下车");
				holder.typeView.setBackgroundResource(R.drawable.attendance_user_detail_out_bg);
			}
			holder.timeView.setText(records.get(i).getTime());
			return view;
		}

		/**
		 * The adapter is built in setupViews, after setContentView, so the inflater comes from the
		 * fully created activity.
		 */
		public CommonAdapter() {
			inflater = getCurrentActivity().getLayoutInflater();
		}

		class ViewHolder {
			public TextView timeView;
			public TextView typeView;
		}
	}
}
