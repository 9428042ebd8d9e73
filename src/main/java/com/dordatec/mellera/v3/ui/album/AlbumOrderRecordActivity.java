/*
 * Shows a paged list of album order records in a pull-to-refresh XListView. loadOrders checks the
 * network and the isLoading guard; requestOrders then POSTs the current page number, and
 * parseOrders turns the JSON array into AlbumOrderInfo items. Those items are appended to
 * orderList, which the adapter shares. currentPage advances only after a non-empty page; an empty
 * page turns off load-more, and onRefresh turns it back on and restarts at page 1. onCreate builds
 * the adapter before the first load because the callback writes into orderList.
 */
package com.dordatec.mellera.v3.ui.album;

import android.os.Bundle;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumOrderInfo;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.AlbumOrderRecordAdapter;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumOrderRecordActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView listView;

	private ArrayList<AlbumOrderInfo> orderList;

	private AlbumOrderRecordAdapter orderAdapter;

	/**
	 * A null array yields an empty list. Missing keys become empty strings, a zero photo count and
	 * zero prices. A non-object element makes getJSONObject throw, and the caller's catch handles
	 * it.
	 */
	private ArrayList<AlbumOrderInfo> parseOrders(JSONArray jsonArray)
			throws JSONException {
		ArrayList<AlbumOrderInfo> orders = new ArrayList<AlbumOrderInfo>();

		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			AlbumOrderInfo item = new AlbumOrderInfo();
			item.setOrderNo(json.optString("orderNo"));
			item.setStatusText(json.optString("status"));
			item.setCreateTime(json.optString("customTime"));
			item.setCustomerName(json.optString("customerName"));
			AlbumPackage albumPackage = new AlbumPackage();
			albumPackage.setName(json.optString("packageName"));
			albumPackage.setPhotoNum(json.optInt("photoNum"));

			albumPackage.setPrice(json.optDouble("customPrice", 0));
			albumPackage.setPrincipalPrice(json.optDouble("principalPrice", 0));
			albumPackage.setTeacherPrice(json.optDouble("teacherPrice", 0));

			item.setAlbumPackage(albumPackage);
			orders.add(item);
		}

		return orders;

	}

	private void initData() {

	}

	private void initAdapter() {

		orderList = new ArrayList<AlbumOrderInfo>();
		orderAdapter = new AlbumOrderRecordAdapter(this, orderList);
		listView.setAdapter(orderAdapter);

	}

	protected void initViews() {
		super.initViews();

		setTitleText(getString(R.string.title_order_record));

		listView = (XListView) findViewById(R.id.id_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * The next page to request. It starts at 1 and grows by one after each non-empty page.
	 */
	private int currentPage = 1;

	/**
	 * isLoading drops overlapping requests. When offline, the progress is hidden and the list is
	 * stopped; the page number is unchanged.
	 */
	private void loadOrders() {
		if (!ConnectionDetector.checkNetworkOrToast(this)) {
			setProgressVisible(false);
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			if (!isLoading) {
				isLoading = true;
				requestOrders();
			}
		}
	}

	private boolean isLoading = false;

	/**
	 * A cache expiry of 0 keeps responses from being served from the HTTP cache, so each pull
	 * fetches fresh data.
	 */
	private void requestOrders() {
		String url = UrlUtil
				.buildUrl("app/customServer/orderRecords/1");
		RequestParams params = AppRequestManager.buildCommonParams();
		params.addBodyParameter("page", String.valueOf(currentPage));
		DebugLog.logInfo("json", "GET_ORDER_RECORD_LIST:" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String response) {
						// Clearing isLoading on failure lets the next pull try again.
						setProgressVisible(false);
						isLoading = false;
						listView.stopRefresh();
						listView.stopLoadMore();
						Constants.showToastRes(getCurrentActivity(),
								R.string.toast_request_failed);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						setProgressVisible(false);
						listView.stopRefresh();
						listView.stopLoadMore();
						if (response != null) {
							DebugLog.logInfo("getAlbumOrderList",
									response.result);
							try {
								JSONObject json = new JSONObject(
										response.result);
								int result = json.optInt("result", -1);
								// Example: on page 1 the server returns 10 orders, so the list is
								// cleared, refilled, and currentPage becomes 2. If page 2 then
								// comes back empty, load-more is disabled and currentPage stays 2.
								if (result == 0) {
									ArrayList<AlbumOrderInfo> orders = parseOrders(json
											.optJSONArray("resultInfo"));
									if (orders != null && orders.size() > 0) {
										if (currentPage == 1) {
											orderList.clear();
										}
										orderList.addAll(orders);
										currentPage += 1;
									} else {
										listView.setPullLoadEnable(false);
									}
									updateEmptyView();
									orderAdapter.notifyDataSetChanged();
								} else {
									// A non-zero result shows the server's "failInfo" text and
									// leaves the list as it was.
									Constants.showToastText(
											getCurrentActivity(),
											json.optString("failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// Reached after both success and parse errors, so a bad response never
						// leaves the guard stuck.
						isLoading = false;
					}
				});
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.album_order_record_layout);
		adjustHeadHeight();
		initViews();
		initData();
		initAdapter();
		loadOrders();
	}

	/**
	 * The empty view appears only when currentPage is still 1 and the list is empty, for example
	 * when the first load returns nothing; any later page hides it.
	 */
	private void updateEmptyView() {
		if (currentPage == 1) {
			if (orderList == null || orderList.size() <= 0) {
				showErrorLayout(View.VISIBLE, "");
			} else {
				showErrorLayout(View.GONE, "");
			}
		} else {
			showErrorLayout(View.GONE, "");
		}
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		// If a load is already running, this refresh is dropped and the page number is kept.
		if (!isLoading) {
			currentPage = 1;
		}
		loadOrders();
	}

	@Override
	public void onLoadMore() {
		// The progress indicator is hidden again by the request callbacks, or at once by
		// loadOrders when offline.
		setProgressVisible(true);
		loadOrders();
	}
}
