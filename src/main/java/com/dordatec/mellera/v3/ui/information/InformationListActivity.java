/*
 * Shows the information list. It first fills the list from the local cache, then pages in items
 * from the network on background threads. Refresh and load-more each start a
 * GetInformationRunnable with the current pageIndex. That runnable calls
 * JsonParseUtil.getInformationList off the main thread and posts the result to handler, where the
 * list, adapter, cache, page index and flags are updated. The back button and the back key both go
 * back to the main screen using the notification and auto-login flags from the launching intent.
 */
package com.dordatec.mellera.v3.ui.information;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.information.Information;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.information.adapter.InformationAdapter;

import java.util.List;

/**
 * 资讯列表
 */
public class InformationListActivity extends InformationBase {

	private InformationAdapter informationAdapter = null;
	private boolean fromNotification = false;
	private boolean isAutoLogin = false;
	private boolean isRequesting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both flags default to false when the intent lacks the extra.
		this.fromNotification = getIntent().getBooleanExtra(
				Constants.FROM_NOTIFICATION_KEY, false);
		this.isAutoLogin = getIntent().getBooleanExtra(
				Constants.IS_AUTO_LOGIN_KEY, false);
		adjustHeadHeight();
		Constants.initScreenMetrics(getCurrentActivity());
		initListView();
	}
	
	/**
	 * The database read runs on the calling thread; only the list and adapter changes are posted
	 * to handler. If the cache is empty, hasMoreData becomes false, which later lets an empty
	 * network result show the empty message.
	 */
	private void loadCachedData() {
		List<Information> temp = localDataBase.getInformationData();
		final List<Information> cached = temp;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cached != null && cached.size() > 0) {
					informationList.addAll(0, cached);
					informationAdapter = new InformationAdapter(
							InformationListActivity.this, informationList);
					listView.setAdapter(informationAdapter);
					if (informationList.size() - 1 >= 0) {
						listView.setSelection(informationList.size() - 1);
					}
				} else {
					hasMoreData = false;
				}
			}
		});
	}

	@Override
	protected void initListView() {
		super.initListView();

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.backToMain(InformationListActivity.this, fromNotification,
						isAutoLogin);
			}
		});
		setTitleText(getString(R.string.title_mellera_information));
		
		loadCachedData();
	}

	@Override
	public void onRefresh() {
		DebugLog.logInfo("information", "onRefresh");
		// A refresh starts only when there is a network connection and no request is in flight.
		// isRequesting is set before the thread starts and cleared in the posted callback.
		if (ConnectionDetector.checkNetworkOrToast(this) && !isRequesting) {
			isRequesting = true;
			new Thread(new GetInformationRunnable(this, handler,pageIndex))
					.start();
		}
	}

	@Override
	public void onLoadMore() {
		if (ConnectionDetector.checkNetworkOrToast(this)) {
			// Load-more uses the same runnable and the current pageIndex, and does not check or
			// set isRequesting.
			new Thread(new GetInformationRunnable(this, handler,pageIndex))
					.start();
		}
	}

	

	private class GetInformationRunnable implements Runnable {
		private Context context;
		private Handler handler;
		/**
		 * The page number is copied when the runnable is created, so the request uses the page
		 * that was current at that moment.
		 */
		private int pageIndex;
		

		public GetInformationRunnable(Context context, Handler handler, int index) {
			this.context = context;
			this.handler = handler;
			this.pageIndex = index;
		}

		@Override
		public void run() {
			// Only this network call runs on the worker thread; everything that touches views is
			// posted back to handler.
			final ConnResult result = JsonParseUtil
					.getInformationList(String.valueOf(pageIndex));
			handler.post(new Runnable() {
				@Override
				public void run() {
					setProgressVisible(false);
					if (result != null) {
						// Result code 5 turns load-more off and shows the server's failure text
						// instead of updating the list.
						if (result.getResultCode() == 5) {
							listView.setPullLoadEnable(false);
							Constants.showToastText((Context) InformationListActivity.this,
									result.getFailInfo());
						} else {
							listView.stopRefresh();
							List<Information> list = (List<Information>) result
									.getResultData();
							if (list != null && list.size() > 0) {
								showErrorLayout(View.GONE, "");
								// On a refresh, the existing items are cleared and the new batch
								// is passed to saveInformationData. Later pages are not cached.
								if (refreshing && informationList != null
										&& informationList.size() != 0) {
									informationList.clear();
								}
								if(refreshing){
									localDataBase.saveInformationData(list);
								}
								// Every batch is inserted at index 0. For example, with 10 items
								// shown, a next page of 10 takes positions 0 to 9 and the old
								// items move to 10 to 19.
								informationList.addAll(0, list);
								// The adapter is created here only if the cached-data path did not
								// already create one.
								if (informationAdapter == null) {
									informationAdapter = new InformationAdapter(
											context, informationList);
									listView.setAdapter(informationAdapter);
								}

								informationAdapter.notifyDataSetChanged();
								// Only the first refresh batch scrolls to the last item and clears
								// refreshing. After that, results are neither cleared nor cached.
								if (refreshing
										&& informationList.size() - 1 >= 0) {
									listView.stopLoadMore();
									listView.setSelection(informationList
											.size() - 1);
									refreshing = false;
								}
								// The page index moves forward only when a non-empty batch
								// arrives.
								InformationListActivity.this.pageIndex++;
							} else {
								Constants.showToastRes(
										InformationListActivity.this,
										R.string.toast_no_more_data);
								showEmptyMessage();
							}
						}
					} else {
						showEmptyMessage();
					}
					// Cleared on every path of this callback, so the next refresh can start.
					isRequesting = false;
				}
			});

		}
	}

	private void showEmptyMessage() {
		// The empty message appears only while the first refresh is still pending and the cache
		// was empty.
		if(refreshing && !hasMoreData){
			showErrorLayout(View.VISIBLE, "亲，这里还什么都木有哦");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and goes back to main. Other keys return false without calling
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constants.backToMain(this, fromNotification, isAutoLogin);
			return true;
		}
		return false;
	}
}
