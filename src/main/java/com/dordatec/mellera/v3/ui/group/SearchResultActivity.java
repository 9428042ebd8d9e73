/*
 * Lists every school in one area, whose id arrives as the "areaId" intent extra, paging through
 * "app/group/querySchoolByArea" into an XListView. Each row can toggle the school's collect
 * status, and tapping a row makes that school the current user's school, opens MainActivity with a
 * refresh flag and returns result 0 so the calling search screen closes too. pageIndex,
 * canLoadMore and the schools list are shared between the load callback and the list listeners.
 */
package com.dordatec.mellera.v3.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.group.entity.SearchInfo;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 区域内所有园所
 * 
 */
public class SearchResultActivity extends BaseActivity {

	private XListView listView;

	private CommonAdapter adapter;

	/**
	 * Rows shown by the adapter; on page 1 the list is cleared only when the reply arrives, so old
	 * rows stay visible during a refresh.
	 */
	private List<SearchInfo> schools = new ArrayList<SearchInfo>();

	private boolean canLoadMore = true;

	/**
	 * Next page to request; it advances only when a page returns rows.
	 */
	private int pageIndex = 1;

	private TextView backButton;

	private String areaId;

	/**
	 * Load-more starts enabled because the first page is fetched right after this in
	 * readAreaAndLoad.
	 */
	protected void initViews() {

		listView = (XListView) findViewById(R.id.listView);
		backButton = (TextView) findViewById(R.id.back);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (canLoadMore) {
					listView.setPullLoadEnable(true);
					pageIndex = 1;
					loadSchools(areaId);
				}
			}

			@Override
			public void onLoadMore() {
				if (canLoadMore) {
					loadSchools(areaId);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sends the current status and flips it locally between 0 and 1 only after the server reports
	 * success, then redraws the rows.
	 */
	private void toggleCollect(final SearchInfo searchInfo) {
		AppRequestManager.getInstance(getCurrentActivity()).collectGarden(
				searchInfo.getCollectStatus(), searchInfo.getId(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showToast(getResources().getString(R.string.network_error));
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (Tools.isResultOk(response.result)) {
							int collectState = searchInfo.getCollectStatus() == 0 ? 1
									: 0;
							searchInfo.setCollectStatus(collectState);
							adapter.notifyDataSetChanged();
							if (collectState == 0)
								showToast("已取消收藏");
							else
								showToast("已加入收藏");
						} else {
							showToast(Tools.getFailInfo(response.result));
						}
					}
				});
	}

	/**
	 * Must follow initViews, since the load callback touches listView and adapter; the progress
	 * layout stays up until the first reply or failure hides it.
	 */
	private void readAreaAndLoad() {
		areaId = getIntent().getStringExtra("areaId");
		showProgressLayout(View.VISIBLE);
		loadSchools(areaId);
	}

	private void loadSchools(final String areaId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", areaId);
		params.put("pageIndex", pageIndex);
		AppRequestManager.postWithParams(
				"app/group/querySchoolByArea", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressLayout(View.GONE);
						ListViewUtils.stopLoading(listView);
						canLoadMore = true;
						showToast(getResources().getString(
								R.string.network_error));
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						DebugLog.logInfo("json",
								"搜索返回 = " + Tools.getResultInfo(response.result));
						showProgressLayout(View.GONE);
						ListViewUtils.stopLoading(listView);
						if (Tools.isResultOk(response.result)) {
							List<SearchInfo> temp = JSON.parseArray(
									Tools.getResultInfo(response.result),
									SearchInfo.class);
							// Clearing here instead of before the request means a failed refresh
							// keeps the existing rows.
							if (pageIndex == 1)
								schools.clear();
							// An empty page turns off load-more, so after pages 1 and 2 return
							// rows and page 3 returns none, no further request is sent.
							if (temp.size() > 0) {
								pageIndex++;
								schools.addAll(temp);
							} else {
								listView.setPullLoadEnable(false);
								Toast.showMessage(getCurrentActivity(),
										"没有更多数据");
							}
						} else {
							showToast(Tools.getFailInfo(response.result));
						}

						// Shows the list's empty view with no message when no schools are held
						// after a reply, including when the first page failed.
						if (schools.size() == 0) {
							ListViewUtils.showEmptyView(getCurrentActivity(), listView,
									null, null);
						}
						adapter.notifyDataSetChanged();
						canLoadMore = true;
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_search_result_layout);
		initViews();
		readAreaAndLoad();
	}

	class CommonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			return schools.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the row view but looks up its children on every call, since no holder is
			// cached.
			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.group_search_result_listview_item, null);
			}

			final SearchInfo searchInfo = schools.get(position);
			TextView schoolNameText = (TextView) view
					.findViewById(R.id.shcool_name);
			ImageView addButton = (ImageView) view.findViewById(R.id.add);
			schoolNameText.setText(searchInfo.getSchoolName());
			if (searchInfo.getCollectStatus() == 0) {
				addButton.setImageResource(R.drawable.add_icon);
			} else {
				addButton.setImageResource(R.drawable.plus_icon);
			}
			addButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleCollect(searchInfo);
				}
			});

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Makes the chosen school the current user's school id and name.
					UserInfo.getCurrentUser().setSchoolId(
							searchInfo.getId());
					UserInfo.getCurrentUser().setSchoolName(
							searchInfo.getSchoolName());
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					intent.setClass(getCurrentActivity(), MainActivity.class);
					startActivity(intent);
					// Result 0 matches the check in SearchActivity.onActivityResult, which then
					// finishes the search screen behind this one.
					setResult(0);
					finish();
				}
			});

			return view;
		}
	}
}
