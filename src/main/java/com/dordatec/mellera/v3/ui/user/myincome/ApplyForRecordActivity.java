/*
 * Shows a paged list of star-value withdrawal records, grouped under date headers. loadRecords
 * posts the currentPage number to the server and turns each returned item into an ApplyInfo record
 * with applyType 1. addDateSection puts a header entry with applyType 0 in front of the first
 * record of each date. Header entries and records share the single applyRecords list, which
 * CommonAdapter reads directly and renders as two view types. Pull-to-refresh and load-more run
 * loadRecords again, gated by loadFinished, and they share the currentPage counter.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.myincome.entity.ApplyInfo;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星值提现记录列表
 */
public class ApplyForRecordActivity extends BaseActivity {
	/**
	 * Declared as PinnedSectionListView, but it also takes the pull-to-refresh and load-more calls
	 * of XListView.
	 */
	private PinnedSectionListView listView;
	private CommonAdapter adapter;
	
	/**
	 * Starts false, so pull gestures are ignored until the first response, success or failure,
	 * sets it true.
	 */
	protected boolean loadFinished;
	/**
	 * The next page to request. It starts at 1, goes up by one after each non-empty page, and goes
	 * back to 1 on refresh.
	 */
	protected int currentPage = 1;
	
	/**
	 * Holds header entries (applyType 0) and records (applyType 1) in display order. CommonAdapter
	 * indexes it by list position, so every change must be followed by notifyDataSetChanged.
	 */
	private List<ApplyInfo> applyRecords = new ArrayList<ApplyInfo>();
	
	private void setupViews() {
		initViews();
		setTitleText("提现记录");
		
		listView = (PinnedSectionListView) findViewById(R.id.listview);
		adapter = new CommonAdapter();
		
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Load-more is re-enabled here because an empty page in an earlier load may have
				// turned it off.
				if (loadFinished) {
					currentPage = 1;
					listView.setPullLoadEnable(true);
					loadRecords();
				}
			}
			
			@Override
			public void onLoadMore() {
				if (loadFinished) {
					loadRecords();
				}
			}
		});
	}
	
	// 同一日期只插入一个日期分组项（viewType 0）
	private void addDateSection(ApplyInfo info) {
		int i;
		boolean found = false;
		for (i = 0; i < applyRecords.size(); i++) {
			ApplyInfo record = applyRecords.get(i);
			if (record.applyType == 0) {
				if (record.getApplyTime().equals(info.getApplyTime())) {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			ApplyInfo dateItem = new ApplyInfo();
			dateItem.applyType = 0;
			dateItem.setApplyTime(info.getApplyTime());
			applyRecords.add(dateItem);
		}
	}

	private void loadRecords() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", currentPage);
		AppRequestManager.postWithParams("app/starValue/starWithdrawRecordList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The list is left unchanged on failure. Setting loadFinished lets the user retry
				// by pulling again.
				loadFinished = true;
				showToastResource(R.string.network_error);
				showProgressLayout(View.GONE);
				ListViewUtils.stopLoading(listView);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "提现记录返回" + responseInfo.result);
				
				showProgressLayout(View.GONE);
				ListViewUtils.stopLoading(listView);
				
				if (Tools.isResultOk(responseInfo.result)) {
					JSONArray itemArray = Tools.getResultArray(responseInfo.result);
					// Clearing only on page 1 means a refresh replaces the list and load-more
					// appends to it.
					if (currentPage == 1) {
						applyRecords.clear();
					}
					for (int i = 0; i < itemArray.length(); i++) {
						JSONObject itemObject = itemArray.optJSONObject(i);
						ApplyInfo applyInfo = new ApplyInfo();
						applyInfo.setApplyId(itemObject.optString("id"));
						applyInfo.setStatus(itemObject.optInt("state"));
						applyInfo.setApplyTime(itemObject.optString("applyTime"));
						applyInfo.setAmount(itemObject.optString("amount"));
						applyInfo.setType(itemObject.optInt("type"));
						applyInfo.applyType = 1;

						// The header is appended before the record so that it shows above it.
						addDateSection(applyInfo);
						applyRecords.add(applyInfo);
					}
					// An empty page is taken as the end of the data: load-more is turned off, and
					// the toast appears only when earlier pages were already loaded.
					if (itemArray.length() > 0) {
						currentPage++;
					} else {
						listView.setPullLoadEnable(false);
						if (currentPage > 1) {
							showToast("没有更多数据");
						}
					}
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}

				// Checked after both the success and error branches, so a failed first page also
				// shows the empty view.
				if (applyRecords.size() == 0) {
					ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
				}

				adapter.notifyDataSetChanged();
				// Set last, so another gesture cannot start a load while this response is still
				// being applied.
				loadFinished = true;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_income_apply_for_record_layout);
		setupViews();
		// The progress layout stays visible until one of the callbacks of loadRecords hides it.
		showProgressLayout(View.VISIBLE);
		loadRecords();
	}
	
	static class ViewHolder {
		TextView dateView;
		TextView moneyView;
		ImageView iconView;
		TextView nameView;
		TextView statusView;
	}
	
	/**
	 * getItemViewType returns applyType as it stands, so each entry's applyType must be 0 or 1 to
	 * fit within getViewTypeCount's 2.
	 */
	class CommonAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		@Override
		public boolean isItemViewTypePinned(int position) {
			// Returns true only when the argument is 0, which is the number used for header
			// entries.
			return position == 0;
		}
		
		public ApplyInfo getApplyInfo(int position) {
			return applyRecords.get(position);
		}

		@Override
		public int getCount() {
			return applyRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return getApplyInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			return getApplyInfo(position).applyType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			
			ViewHolder holder = null;
			final ApplyInfo applyInfo = applyRecords.get(position);
			// Views are only recycled within one view type, so a reused convertView always carries
			// the holder built for its own type.
			if (type == 0) {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.my_income_apply_record_date_item, null);
					holder.dateView = (TextView) convertView.findViewById(R.id.date);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			} else if (type == 1) {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.my_income_apply_for_record_item, null);
					holder.moneyView = (TextView) convertView.findViewById(R.id.money);
					holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
					holder.nameView = (TextView) convertView.findViewById(R.id.name);
					holder.statusView = (TextView) convertView.findViewById(R.id.status);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			}
			
			if (type == 0) {
				holder.dateView.setText(applyInfo.getApplyTime());
				// The click listener is cleared because a header view takes no action.
				convertView.setOnClickListener(null);
			} else if (type == 1) {
				holder.moneyView.setText(applyInfo.getAmount());
				// Status 1 hides the label, status 2 shows it as closed in gray, and every other
				// value shows it as under review in yellow.
				if (applyInfo.getStatus() == 1) {
					holder.statusView.setVisibility(View.GONE);
					holder.statusView.setTextColor(getResources().getColor(R.color.gray_normal));
				} else if (applyInfo.getStatus() == 2) {
					holder.statusView.setText("已关闭");
					holder.statusView.setVisibility(View.VISIBLE);
					holder.statusView.setTextColor(getResources().getColor(R.color.gray_normal));
				} else {
					holder.statusView.setText("审核中");
					holder.statusView.setVisibility(View.VISIBLE);
					holder.statusView.setTextColor(getResources().getColor(R.color.yellow_ff9e21));
				}
				
				// Type 1 shows the Alipay name and icon; every other value shows WeChat.
				if (applyInfo.getType() == 1) {
					holder.nameView.setText("支付宝");
					holder.iconView.setBackgroundResource(R.drawable.my_income_alipay_icon);
				} else {
					holder.nameView.setText("微信");
					holder.iconView.setBackgroundResource(R.drawable.my_income_wechat_icon);
				}
				
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent detailIntent = new Intent();
						// The record's applyId is passed under the "id" extra to the detail
						// screen.
						detailIntent.putExtra("id", applyInfo.getApplyId());
						detailIntent.setClass(getCurrentActivity(), ApplyForDetailActivity.class);
						startActivity(detailIntent);
					}
				});
			}
			
			return convertView;
		}
	}

}
