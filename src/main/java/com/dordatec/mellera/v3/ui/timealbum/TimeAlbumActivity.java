/*
 * Shows a list of album products fetched from the server, with a header link that opens the order
 * screen. onCreate binds the views, then creates the list and adapter, then starts the request.
 * The request callback appends the parsed products to the shared albumProducts list and refreshes
 * the adapter. A progress layout covers the screen until every load path hides it.
 */
package com.dordatec.mellera.v3.ui.timealbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.imageloader.Releasebitmap;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.timealbum.adapter.TimeAlbumProductAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeAlbumActivity extends BaseActivity {

	private ListView listView;
	/**
	 * The same list instance is handed to the adapter, so the callback's appends show up after
	 * notifyDataSetChanged; replacing the list would leave the adapter on the old one.
	 */
	private ArrayList<AlbumProduct> albumProducts;
	private TimeAlbumProductAdapter adapter;
	private TextView orderRecordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_album_list_layout);

		showProgressLayout(0, "");

		adjustHeadHeight();
		setupViews();
		bindListeners();
		// Must follow setupViews, because listView is assigned there, and precede loadData,
		// because the success callback appends to albumProducts.
		initAdapter();
		loadData();
	}

	private void initAdapter() {
		// The bitmap releaser is created here and handed to the adapter.
		releaseBitmap = new Releasebitmap();
		albumProducts = new ArrayList<>();
		adapter = new TimeAlbumProductAdapter(getCurrentActivity(), albumProducts, releaseBitmap);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		orderRecordView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderMainActivity.start(getCurrentActivity(), 3);
			}
		});
	}

	private void setupViews() {
		initViews();
		setTitleText("时光相册");
		listView = (ListView) findViewById(R.id.id_list);
		orderRecordView = (TextView) findViewById(R.id.feedback_record);
		orderRecordView.setText("订购记录");
		orderRecordView.setVisibility(View.VISIBLE);
	}

	private void loadData() {
		// Without a network the request is skipped and the progress layout is hidden, leaving an
		// empty list; nothing in this class retries later.
		if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
			showProgressLayout(8);
			setProgressVisible(false);
		} else {
			requestProductList();
		}
	}

	private void requestProductList() {

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		AppRequestManager.getInstance(getCurrentActivity()).getTimeAlbumPros(paramsMap, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// The response can arrive after the activity is finishing, so the UI is left
				// untouched then.
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				showProgressLayout(8, "");
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				String resultStr = null;
				if (arg0 != null) {
					resultStr = arg0.result;
					DebugLog.logInfo("requestTimeAlbumProductList", "requestTimeAlbumProductList---"+resultStr);
					// A null parse result is handled as a failed request with the generic toast,
					// while a nonzero result code shows the server's own failure text.
					ConnResult<List<AlbumProduct>> resultData = JsonParseUtil.getAlbumProductList(resultStr);
					if (resultData != null) {
						if (resultData.getResultCode() == 0) {
							List<AlbumProduct> list = resultData.getResultData();
							if (list != null && list.size() > 0) {
								// Products are appended, not replaced, so any second call to this
								// method would duplicate entries; onCreate is the only caller
								// here.
								albumProducts.addAll(list);
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						} else {
							Constants.showToastText((Context) getCurrentActivity(), resultData.getFailInfo());
						}
					} else {
						Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
					}
				}
				// Reached on every success path, including a null response, which shows no toast
				// and just clears the progress layout.
				showProgressLayout(8, "");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Images are released before the base class tears down.
		releaseImages();
		super.onDestroy();
	}

}
