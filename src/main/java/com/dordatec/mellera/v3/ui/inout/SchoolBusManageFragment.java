/*
 * Shows one school bus's daily pick-up and drop-off lists, each in a collapsible panel with a
 * count header. onCreate builds the view once, wires views, adapters and listeners, shows today's
 * local date, then calls refreshAttendance; pull-to-refresh calls it again. requestAttendance
 * posts busId, and a successful reply fills the header texts, replaces the contents of inData and
 * outData, and reopens both panels through their toggles. The loading flag blocks overlapping
 * requests and makes the toggles refuse to act while a request is open. CommonAdapter renders each
 * list as rows of three children.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceItemClickListener;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBusManageFragment extends BaseFragment {
	private View rootView;
	/**
	 * Set to true only in refreshAttendance just before a request, and set back to false in both
	 * callbacks; while it is true, both toggle methods show a toast and return.
	 */
	private boolean loading;
	/**
	 * Sent as the only request parameter, so setBusId has to be called before onCreate, which
	 * issues the first request; if it is not set, the default 0 is sent.
	 */
	private int busId;
	/**
	 * Overwritten with the server's date string on each successful reply.
	 */
	private String date;

	/**
	 * Optional; it is dismissed when there is no network, on request failure, and at the end of
	 * every success callback.
	 */
	private OnProgressListener progressListener;

	private ScrollView scrollView;
	
	private TextView countDateText;
	private TextView countWeekText;

	private TextView countInText;
	private TextView countOutText;

	private RelativeLayout inHeaderLayout;
	private ImageView inSwitch;
	private RelativeLayout inLayout;
	private ListView inListView;
	/**
	 * Holds the same list object as inData, so clearing and refilling inData changes what it shows
	 * once notifyDataSetChanged runs.
	 */
	private CommonAdapter inAdapter;
	private TextView inEmptyText;

	private RelativeLayout outHeaderLayout;
	private ImageView outSwitch;
	private RelativeLayout outLayout;
	private ListView outListView;
	private CommonAdapter outAdapter;
	private TextView outEmptyText;

	private PtrClassicFrameLayout refreshFrame;

	/**
	 * Both start false; a successful reply resets both to false so that the toggle calls which
	 * follow always expand the panels.
	 */
	private boolean inExpanded, outExpanded;

	private List<BabyInfoWithPhoneNum> inData, outData;

	/**
	 * Must run after findViews, because it attaches adapters to the list views found there. The
	 * in-list gets listType 1 and the out-list 0; the adapter passes that value back with each
	 * click.
	 */
	private void initAdapters() {
		inData = new ArrayList<BabyInfoWithPhoneNum>();
		outData = new ArrayList<BabyInfoWithPhoneNum>();
		inAdapter = new CommonAdapter(getActivity(), inData, 1);
		inAdapter.setItemClickListener(new OnAttendanceItemClickListener() {
			@Override
			public void onAttendanceItemClick(int listType, int position) {
			}
		});
		inListView.setAdapter(inAdapter);

		outAdapter = new CommonAdapter(getActivity(), outData, 0);
		outAdapter.setItemClickListener(new OnAttendanceItemClickListener() {

			@Override
			public void onAttendanceItemClick(int listType, int position) {

			}
		});
		outListView.setAdapter(outAdapter);

		inListView.setFocusable(false);
		outListView.setFocusable(false);

	}

	/**
	 * Pull-to-refresh goes through refreshAttendance, so it obeys the same network and loading
	 * checks as the first load.
	 */
	private void bindListeners() {
		refreshFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshAttendance();
			}
		});

		inHeaderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggleInPanel();
			}
		});
		outHeaderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOutPanel();
			}
		});

	}

	/**
	 * Requires rootView to be inflated already; every later method depends on the fields assigned
	 * here.
	 */
	private void findViews() {
		scrollView = (ScrollView) rootView.findViewById(R.id.id_scrollView);

		countDateText = (TextView) rootView.findViewById(R.id.count_date);
		countWeekText = (TextView) rootView.findViewById(R.id.count_week);

		countInText = (TextView) rootView.findViewById(R.id.count_in);
		countOutText = (TextView) rootView.findViewById(R.id.count_out);

		inHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.in_item_layout);
		inSwitch = (ImageView) rootView.findViewById(R.id.in_item_switch);
		inLayout = (RelativeLayout) rootView.findViewById(R.id.in_layout);
		outHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.out_item_layout);
		outSwitch = (ImageView) rootView.findViewById(R.id.out_item_switch);
		outLayout = (RelativeLayout) rootView.findViewById(R.id.out_layout);

		inEmptyText = (TextView) rootView.findViewById(R.id.in_empty_text);
		inListView = (ListView) rootView.findViewById(R.id.in_list);

		outEmptyText = (TextView) rootView.findViewById(R.id.out_empty_text);
		outListView = (ListView) rootView.findViewById(R.id.out_list);

		refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);
		refreshFrame.setLastUpdateTimeRelateObject(this);

	}

	/**
	 * 无网络时结束下拉刷新并关闭进度；否则在未加载时请求考勤数据
	 */
	private void refreshAttendance() {
		if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
			refreshFrame.refreshComplete();
			if(progressListener != null)progressListener.onProgressDismiss();
			return;
		}
		// While a request is open, a new pull does not start another; the open request's callback
		// calls refreshComplete instead.
		if (!loading) {
			loading = true;
			requestAttendance();
		}
	}

	/**
	 * Posts busId to the garden-attendance endpoint. Both callbacks return early when the activity
	 * is gone or finishing, so no views are touched after the screen closes.
	 */
	private void requestAttendance() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("busId", busId);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (getActivity() == null || getActivity().isFinishing())
					return;
				refreshFrame.refreshComplete();
				// Cleared here so that the next pull can start a new request.
				loading = false;
				if(progressListener != null)progressListener.onProgressDismiss();
				Constants.showToastRes(getActivity(), R.string.toast_request_failed);

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				if (getActivity() == null || getActivity().isFinishing())
					return;
				refreshFrame.refreshComplete();
				loading = false;
				// Stays -1 when info is null or the reply has no result field, so neither branch
				// below runs and only the progress dismissal happens.
				int result = -1;
				if (info != null) {
					DebugLog.logInfo("requestList", "requestList---" + info.result);
					try {
						JSONObject jobj = new JSONObject(info.result);
						result = JsonParseUtilBase.getIntOr(jobj, "result", -1);
						// A result of 0 means success; any other value shows the server's failInfo
						// text as a toast.
						if (result == 0) {
							JSONObject childJobj = Tools.getJSONObject(jobj, "");

							date = JsonParseUtilBase.getStringOrEmpty(childJobj, "date");
							countDateText.setText(date);
							countWeekText.setText(JsonParseUtilBase.getStringOrEmpty(childJobj, "week"));
							// The header counts come from upNum and downNum, not from the sizes of
							// the parsed lists, so the two can differ.
							countInText.setText(JsonParseUtilBase.getInt(childJobj,"upNum")+"人");
							countOutText.setText(JsonParseUtilBase.getInt(childJobj,"downNum")+"人");
							
							// The lists are cleared before addAll so that a refresh replaces the
							// rows instead of appending to them.
							if (!ListUtils.isEmpty(inData)) {
								inData.clear();
							}
							if (!ListUtils.isEmpty(outData)) {
								outData.clear();
							}
							// Without this reset, a panel that was open before the refresh would
							// be closed by the toggle below. loading is already false at this
							// point, so the toggles are not refused.
							inExpanded = false;
							outExpanded = false;

							// 添加到末尾
							ArrayList<BabyInfoWithPhoneNum> upList = parseBabyList(childJobj,"upList");
							if (upList != null && upList.size() > 0) {
								inData.addAll(upList);
							}
							// Called even when upList is empty, so the panel opens on its empty
							// text.
							toggleInPanel();
							
							ArrayList<BabyInfoWithPhoneNum> downList = parseBabyList(childJobj,"downList");
							if (downList != null && downList.size() > 0) {
								outData.addAll(downList);
							}
							toggleOutPanel();
						} else {
							showToast(JsonParseUtilBase.getStringOrEmpty(jobj, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getActivity(), R.string.toast_parse_error);
					}
				}
				if (progressListener != null)
					progressListener.onProgressDismiss();
			}
		};
		AppRequestManager.getInstance(getActivity());
		AppRequestManager.postWithParams("app/schoolBus/gardenAttendance", params, callBack);
	}

	/**
	 * The out-panel and in-panel helpers mirror each other: an empty list hides the ListView and
	 * shows its text, a non-empty one does the reverse.
	 */
	private void showOutEmpty() {
		outListView.setVisibility(View.GONE);
		outEmptyText.setVisibility(View.VISIBLE);
	}

	private void showOutList() {
		outListView.setVisibility(View.VISIBLE);
		outEmptyText.setVisibility(View.GONE);
		refreshOutList();
	}

	/**
	 * notifyDataSetChanged runs first so that the height helper measures the current rows.
	 */
	private void refreshOutList() {
		outAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeightBasedOnChildren(outListView);
	}

	/**
	 * Opens or closes the drop-off panel and swaps the arrow icon. Emptiness is checked through
	 * the adapter's list, which is the same object as outData.
	 */
	private void toggleOutPanel() {
		if (loading) {
			showToast("数据加载中，请稍后");
			return;
		}
		if (!outExpanded) {
			outExpanded = true;
			outLayout.setVisibility(View.VISIBLE);
			outSwitch.setImageResource(R.drawable.attendance_item_close);
			if (outAdapter.getItems() == null || outAdapter.getItems().size() == 0) {
				showOutEmpty();
			} else {
				showOutList();
			}
		} else {
			outExpanded = false;
			outLayout.setVisibility(View.GONE);
			outSwitch.setImageResource(R.drawable.attendance_item_open);
		}
		// Asks the enclosing ScrollView to redraw after the panel changes size.
		scrollView.postInvalidate();
	}

	private void showInEmpty() {
		inListView.setVisibility(View.GONE);
		inEmptyText.setVisibility(View.VISIBLE);
	}

	private void showInList() {
		inListView.setVisibility(View.VISIBLE);
		inEmptyText.setVisibility(View.GONE);
		refreshInList();
	}

	private void refreshInList() {
		inAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeightBasedOnChildren(inListView);
	}

	/**
	 * Same as toggleOutPanel but for the pick-up panel; it checks inData directly, which the
	 * adapter also holds.
	 */
	private void toggleInPanel() {
		if (loading) {
			showToast("数据加载中，请稍后");
			return;
		}
		if (!inExpanded) {
			inExpanded = true;
			inLayout.setVisibility(View.VISIBLE);
			inSwitch.setImageResource(R.drawable.attendance_item_close);
			if (inData == null || inData.size() == 0) {
				showInEmpty();
			} else {
				showInList();
			}
		} else {
			inExpanded = false;
			inLayout.setVisibility(View.GONE);
			inSwitch.setImageResource(R.drawable.attendance_item_open);
		}
		scrollView.postInvalidate();
	}

	/**
	 * Parses the array at key into beans, one per element; an empty array gives an empty list.
	 * Values are stored in fixed slots: logoUrl in babyNickname, and name and className in the
	 * fields of those names. bindItem reads the same slots back, so both must change together.
	 */
	protected ArrayList<BabyInfoWithPhoneNum> parseBabyList(JSONObject jobj, String key) {
		ArrayList<BabyInfoWithPhoneNum> resultList = new ArrayList<BabyInfoWithPhoneNum>();
		JSONArray jsonArray = Tools.getJSONArray(jobj, key);
		for (int i = 0; i < jsonArray.length(); i++) {
			// optJSONObject returns null for an element that is not a JSON object.
			JSONObject tempObj = jsonArray.optJSONObject(i);
			BabyInfoWithPhoneNum baby = new BabyInfoWithPhoneNum();
			baby.setBabyNickname(JsonParseUtilBase.getStringOrEmpty(tempObj, "logoUrl"));
			baby.setName(JsonParseUtilBase.getStringOrEmpty(tempObj, "name"));
			baby.setClassName(JsonParseUtilBase.getStringOrEmpty(tempObj, "className"));
			resultList.add(baby);
		}
		return resultList;
	}

	/**
	 * Must be called before onCreate runs for the first request to use this id.
	 */
	public void setBusId(int id) {
		busId = id;
	}

	public void setProgressListener(OnProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * The view is built here rather than in onCreateView, so the same rootView and its loaded data
	 * survive when the fragment's view is recreated. Order matters: views are found, then
	 * listeners and adapters that use them are attached, then the first request starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.inout_bus_manage_layout, null);

		findViews();
		bindListeners();

		initAdapters();

		// These local date and weekday texts are placeholders until a successful reply overwrites
		// them with the server's values.
		countDateText.setText(DateUtils.getCurrentDate("yyyy年MM月dd日"));
		countWeekText.setText(DateUtils.getCurrentDate("EEEE"));
		refreshAttendance();
	}

	/**
	 * Returns the cached rootView. Android refuses to add a view that still has a parent, so the
	 * old parent's children are removed first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeAllViews();
		}

		return rootView;
	}

	/**
	 * Shows a flat list as rows of three entries. listType is stored only to be passed back to the
	 * click listener.
	 */
	class CommonAdapter extends BaseAdapter implements View.OnClickListener {
		private List<BabyInfoWithPhoneNum> items;
		private Context context;
		private DisplayImageOptions imageOptions;
		private OnAttendanceItemClickListener itemClickListener;
		private int listType;

		public CommonAdapter(Context context, List<BabyInfoWithPhoneNum> items, int listType) {
			this.items = items;
			this.context = context;
			this.listType = listType;
			this.imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
		}

		public List<BabyInfoWithPhoneNum> getItems() {
			return items;
		}

		public void setItemClickListener(OnAttendanceItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		/**
		 * Replacing the list here breaks the sharing with the fragment's inData or outData, after
		 * which refreshes no longer reach this adapter.
		 */
		public void setItems(List<BabyInfoWithPhoneNum> items) {
			this.items = items;
		}

		private class ItemView {
			public RelativeLayout layout;
			public CircleImageView logo;

			public TextView nameText;
			public TextView classNameText;
		}

		/**
		 * Caches the three child slots of a row in the row view's tag, so recycled rows skip the
		 * findViewById calls.
		 */
		class ViewHolder {
			ItemView first = new ItemView();
			ItemView second = new ItemView();
			ItemView third = new ItemView();
		}

		@Override
		public int getCount() {
			if (items == null || items.size() == 0)
				return 0;
			// Row count rounds up: with 7 items, (7 + 2) / 3 = 3 rows, holding 3, 3 and 1 entries.
			return (items.size() + 2) / 3;
		}

		@Override
		public Object getItem(int position) {
			// Rows hold up to three entries, so no single item stands for a position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getRowView(position, convertView, parent);
		}

		private View getRowView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.notice_browse_record_item, null);
				holder = new ViewHolder();

				holder.first.layout = (RelativeLayout) convertView.findViewById(R.id.layout1);
				holder.first.logo = (CircleImageView) convertView.findViewById(R.id.logo1);
				holder.first.nameText = (TextView) convertView.findViewById(R.id.text1);
				holder.first.classNameText = (TextView) convertView.findViewById(R.id.class_name1);

				holder.second.layout = (RelativeLayout) convertView.findViewById(R.id.layout2);
				holder.second.logo = (CircleImageView) convertView.findViewById(R.id.logo2);
				holder.second.nameText = (TextView) convertView.findViewById(R.id.text2);
				holder.second.classNameText = (TextView) convertView.findViewById(R.id.class_name2);

				holder.third.layout = (RelativeLayout) convertView.findViewById(R.id.layout3);
				holder.third.logo = (CircleImageView) convertView.findViewById(R.id.logo3);
				holder.third.nameText = (TextView) convertView.findViewById(R.id.text3);
				holder.third.classNameText = (TextView) convertView.findViewById(R.id.class_name3);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// All three slots are hidden first because a recycled row may still show entries from
			// its earlier position; bindItem then reveals only the slots that have data. For
			// example, with 7 items, row 2 binds index 6 into the first slot and leaves the other
			// two hidden.
			holder.first.layout.setVisibility(View.GONE);
			holder.second.layout.setVisibility(View.GONE);
			holder.third.layout.setVisibility(View.GONE);
			if (items.size() > position * 3) {
				bindItem(position * 3, holder.first);
			}
			if (items.size() > position * 3 + 1) {
				bindItem(position * 3 + 1, holder.second);
			}

			if (items.size() > position * 3 + 2) {
				bindItem(position * 3 + 2, holder.third);
			}

			return convertView;
		}

		private void bindItem(int index, ItemView itemView) {
			itemView.layout.setVisibility(View.VISIBLE);
			// The absolute item index is stored on the logo; onClick reads it back.
			itemView.logo.setTag(index);
			itemView.logo.setOnClickListener(this);
			// getBabyNickname holds the logo path that parseBabyList stored there; AppCommonUtil
			// turns it into the URL that is loaded.
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, items.get(index).getBabyNickname()),
					itemView.logo, imageOptions);

			itemView.nameText.setText(items.get(index).getName());
			itemView.classNameText.setText(items.get(index).getClassName());
		}

		/**
		 * 只有图片
		 */
		@Override
		public void onClick(View v) {
			// Only logo views are given this listener, and bindItem always tags them with an
			// Integer index, so the cast matches what is set.
			int index = (Integer) v.getTag();
			if (itemClickListener != null) {
				itemClickListener.onAttendanceItemClick(listType, index);
			}
		}

	}

}
