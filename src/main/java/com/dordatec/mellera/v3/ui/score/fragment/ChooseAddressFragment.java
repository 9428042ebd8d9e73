/*
 * Loads address area entries from the queryAddressAreaInfo endpoint for the current queryType and
 * queryParam, and lists them through ScoreChooseAddressAdapter. onCreate builds the views, list
 * and adapter, hands the adapter the address listener and starts the first load. For that reason,
 * queryType, queryParam and the address listener must be set before creation. refresh reuses the
 * same views and list and needs onCreate to have run. A progress indicator is shown before each
 * request and dismissed on success or failure.
 */
package com.dordatec.mellera.v3.ui.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.score.ProvinceCityArea;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.score.adapter.ScoreChooseAddressAdapter;
import com.dordatec.mellera.v3.ui.score.callback.OnAddressInfoClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class ChooseAddressFragment extends BaseFragment {

	private OnProgressListener progressListener;
	private OnAddressInfoClickListener addressClickListener;

	private View rootView;
	/**
	 * Values 0, 1 and 2 send server query types 1, 2 and 3. Value 0 also hides the header, which
	 * otherwise shows queryParam.
	 */
	private int queryType;
	private String queryParam;
	/**
	 * The same list object the adapter holds, so clear and addAll here change the rows directly
	 * once notifyDataSetChanged runs.
	 */
	private ArrayList<ProvinceCityArea> areas;
	private ScoreChooseAddressAdapter adapter;
	private ListView listView;
	private TextView parentNameView;

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public void setProgressListener(OnProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setAddressClickListener(
			OnAddressInfoClickListener addressClickListener) {
		this.addressClickListener = addressClickListener;
	}

	public String getQueryParam() {
		return queryParam;
	}

	/**
	 * Clearing and notifying before the request empties the list at once, so rows from the
	 * previous query don't linger while the new ones load. Results are appended when they arrive.
	 */
	public void refresh() {
		if (queryType == 0) {
			parentNameView.setVisibility(View.GONE);
		} else {
			parentNameView.setVisibility(View.VISIBLE);
			parentNameView.setText(queryParam);
		}
		areas.clear();
		adapter.notifyDataSetChanged();
		loadAddressAreas();
	}

	public void setQueryParam(String queryParam) {
		this.queryParam = queryParam;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated in onCreate, not onCreateView, so the same view tree, list and
		// adapter are returned by each later onCreateView.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.score_choose_address_fragment, null);
		initViews();
		loadAddressAreas();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A kept rootView may still be attached to a parent from an earlier onCreateView. Removing
		// all of that parent's children detaches it so it can be returned again.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeAllViews();
		}
		return rootView;
	}

	/**
	 * 加载地址数据
	 */
	private void loadAddressAreas() {
		// 先判断网络状态
		if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
			if (progressListener != null) {
				progressListener.onProgressShow();
			}

			String loadUrl = UrlUtil
					.buildUrl("app/scoreShop/queryAddressAreaInfo");
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("imei", Constants.getHashedDeviceId());
			params.addBodyParameter("account", UserInfo.getCurrentUser()
					.getAccount());
			params.addBodyParameter("queryParam", queryParam);

			// A queryType outside 0 to 2 sends no queryType parameter at all.
			switch (queryType) {
			case 0:
				params.addBodyParameter("queryType", "1");
				break;
			case 1:
				params.addBodyParameter("queryType", "2");
				break;
			case 2:
				params.addBodyParameter("queryType", "3");
				break;
			}

			http.send(HttpRequest.HttpMethod.POST, loadUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onCancelled() {
							super.onCancelled();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (progressListener != null) {
								progressListener.onProgressDismiss();
							}
							Constants.showToastRes(getActivity(),
									R.string.toast_request_failed);
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							if (progressListener != null) {
								progressListener.onProgressDismiss();
							}

							if (response != null) {
								DebugLog.logInfo("json", response.result);
								// queryType is read when the response arrives, not when the
								// request was sent. It must stay unchanged while a load is in
								// flight so the parser gets the matching type.
								ConnResult<ArrayList<ProvinceCityArea>> result = JsonParseUtil
										.getAddressAreaInfo(queryType,
												response.result);
								if (result != null) {
									// Result code 0 means success, and any other code shows the
									// server's failInfo text. A null response or null result
									// leaves the list as it was.
									if (result.getResultCode() == 0) {
										ArrayList<ProvinceCityArea> temp = result
												.getResultData();
										if (temp != null) {
											areas.addAll(temp);
											adapter.notifyDataSetChanged();
											// Scrolls back to the first row after the new entries
											// are appended.
											listView.setSelection(0);
										}
									} else {
										Constants.showToastText(getActivity(),
												result.getFailInfo());
									}
								}
							}
						}
					});
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		parentNameView = (TextView) rootView.findViewById(R.id.id_parent_name);
		listView = (ListView) rootView.findViewById(R.id.id_list);
		if (queryType == 0) {
			parentNameView.setVisibility(View.GONE);
		} else {
			parentNameView.setVisibility(View.VISIBLE);
			parentNameView.setText(queryParam);
		}
		areas = new ArrayList<ProvinceCityArea>();
		adapter = new ScoreChooseAddressAdapter(getActivity(), areas);
		// The listener is read only once, here, so a listener set after onCreate never reaches the
		// adapter.
		adapter.setAddressClickListener(addressClickListener);
		listView.setAdapter(adapter);
	}

}
