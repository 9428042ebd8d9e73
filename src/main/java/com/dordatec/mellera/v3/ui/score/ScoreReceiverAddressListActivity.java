/*
 * Lists the user's receiving addresses page by page in two modes: mode 1 chooses an address to
 * hand back to the caller, and mode 0 manages them, where tapping an item or the action text opens
 * ScoreAddressEditActivity. Mode starts at 1 only when the isShowChoose extra is true, and the
 * action text and back key move between the modes. loadAddresses uses the loading flag to keep
 * requests from overlapping, and requestAddressList uses pageNo to decide whether to clear the
 * list, then advances it after each non-empty page. A RESULT_OK return from the edit screen
 * reloads from page 1.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;
import com.dordatec.mellera.v3.ui.score.adapter.ScoreReceiverAddressAdapter;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收货地址
 * 
 */
public class ScoreReceiverAddressListActivity extends BaseActivity implements
		OnListItemClickListener, XListView.IXListViewListener {

	private ImageButton backButton;
	private TextView actionText;
	private XListView addressList;
	private ScoreReceiverAddressAdapter adapter;
	private ArrayList<ReceivingAddress> addresses;
	/**
	 * Next page to request; starts at 1 and rises by one only after a page that holds rows.
	 */
	private int pageNo = 1;
	/**
	 * 1 for choosing and 0 for managing; it is passed to the adapter and also decides the title,
	 * item taps and back behaviour.
	 */
	private int mode;
	/**
	 * From the address_id extra, 0 when absent, and passed to the parser with each response.
	 */
	private int addressId;
	/**
	 * Lets back switch from manage mode to choose mode instead of closing, when the caller asked
	 * for choosing.
	 */
	private boolean showChoose = false;
	
	/**
	 * Set by loadAddresses and cleared by the callbacks, so a load-more while a request runs is
	 * ignored.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_common_layout);
		showChoose = getIntent().getBooleanExtra("isShowChoose", false);
		if (showChoose == true) {
			mode = 1;
		} else {
			mode = 0;
		}
		addressId = getIntent().getIntExtra("address_id", 0);
		adjustHeadHeight();
		initViews();
		setListeners();
		// initAdapter needs addressList from initViews, and loadAddresses needs the adapter and
		// list.
		initAdapter();
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// Request code 0 is an add and 2 is an edit; both reload only when the edit screen
			// returned RESULT_OK.
			switch (requestCode) {
			// 添加地址
			case 0:
			//更新地址
			case 2:
				// Back to page 1 so the response clears the list before the refreshed rows are
				// added.
				pageNo = 1;
				loadAddresses();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initAdapter() {
		addresses = new ArrayList<ReceivingAddress>();
		adapter = new ScoreReceiverAddressAdapter(this, addresses, mode);
		adapter.setItemClickListener(this);
		addressList.setAdapter(adapter);
	}

	private void loadAddresses() {
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			// Without a network the progress and load-more footer are stopped, and loading stays
			// false.
			setProgressVisible(false);
			addressList.stopLoadMore();
			return;
		}
		if (loading) {
			return;
		}
		loading = true;
		requestAddressList();
	}

	/**
	 * Marks only the given position as default and clears the flag on all others, e.g. with 3
	 * entries and position 1, entries 0 and 2 become false; the adapter is told the selected row.
	 */
	private void selectAddress(int position) {
		for (int i = 0; i < addresses.size(); i++) {
			if (i == position) {
				addresses.get(i).setDefaultAddress(true);
				adapter.setSelectedPosition(position);
				continue;
			}
			addresses.get(i).setDefaultAddress(false);
		}
	}

	private void requestAddressList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		AppRequestManager.getInstance(getCurrentActivity()).getAddressList(params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> hi) {
						// Responses that arrive after the activity is gone or finishing are
						// dropped here.
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						addressList.stopLoadMore();
						ConnResult<ArrayList<ReceivingAddress>> datas=null;
						if (hi != null) {
							datas=JsonParseUtil.getReceiverAddressList(hi.result,addressId);
						}
						if (hi != null) {
							// A resultCode of 0 means success; otherwise the parsed failure text
							// is shown and the current list is kept.
							if(datas.getResultCode()==0){
								// Only the first page replaces the list; later pages append to it.
								if (pageNo == 1) {
									if (addresses != null) {
										addresses.clear();
									}
								}
								ArrayList<ReceivingAddress> datas2 = datas.getResultData();
								// An empty page turns off pull-to-load and leaves pageNo
								// unchanged, so no further page is requested.
								if (datas2 != null && datas2.size() > 0) {
									addresses.addAll(datas2);
									pageNo++;
									addressList.setPullLoadEnable(true);
								} else {
									addressList.setPullLoadEnable(false);
								}
								// Runs after pageNo was advanced, so a first page with rows has
								// pageNo 2 and hides the error layout; the empty message shows
								// only when page 1 came back empty.
								updateEmptyView();
								adapter.notifyDataSetChanged();
							}else{
								Constants.showToastText(getCurrentActivity(), datas.getFailInfo());
							}
							
						}
						// loading is cleared on every path that is not dropped, so the next load
						// can run.
						setProgressVisible(false);
						loading = false;
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
							return;
						}
						setProgressVisible(false);
						loading = false;
						Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
					}
				});
	}

	private void updateEmptyView() {
		if (pageNo == 1) {
			if (addresses != null && addresses.size() > 0) {
				showErrorLayout(View.GONE, "");
			} else {
				showErrorLayout(View.VISIBLE, "暂无收货地址");
			}
		} else {
			showErrorLayout(View.GONE, "");
		}
	}

	private void setListeners() {
		actionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In choose mode the action text switches to manage mode instead of opening the
				// add screen.
				if (mode == 1) {
					mode = 0;
					adapter.setMode(0);
					adapter.notifyDataSetChanged();
					updateTitle();
					return;
				}
				Intent intent = new Intent(getCurrentActivity(),
						ScoreAddressEditActivity.class);
				// Request code 0 marks an add, which onActivityResult answers with a reload.
				intent.putExtra("from", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 0);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
	}

	/**
	 * In choose mode, back returns the address at the adapter's selected position under
	 * addressDetail, or no_choose true when the list is empty; in manage mode it returns to choose
	 * mode if the caller asked for choosing, otherwise it just finishes.
	 */
	private void handleBack() {
		if (mode == 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (addresses != null && addresses.size() > 0) {
				intent.putExtra("no_choose", false);
				bundle.putSerializable("addressDetail",
						addresses.get(adapter.getSelectedPosition()));
			} else {
				intent.putExtra("no_choose", true);
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		if (showChoose) {
			mode = 1;
			adapter.setMode(1);
			adapter.notifyDataSetChanged();
			updateTitle();
			return;
		}
		finish();
	}

	protected void initViews() {
		super.initViews();
		backButton = (ImageButton) findViewById(R.id.btn_back);
		actionText = (TextView) findViewById(R.id.id_commit);
		addressList = (XListView) findViewById(R.id.id_list2);
		addressList.setVisibility(View.VISIBLE);
		addressList.setPullLoadEnable(true);
		// Only load-more is used, and onRefresh is left empty.
		addressList.setPullRefreshEnable(false);
		addressList.setXListViewListener(this);
		updateTitle();
	}

	private void updateTitle() {
		if (mode == 1) {
			setTitleText(getString(R.string.score_address_choose));
			actionText.setText(getResources().getString(R.string.score_manager_address));
			return;
		}
		setTitleText(getString(R.string.score_address_manager));
		actionText.setText(getString(R.string.score_add_address));
	}

	@Override
	public void onItemClick(int position) {
		// In choose mode a tap only changes the local selection, and tapping the row already
		// marked default does nothing.
		if (mode == 1) {
			if (!adapter.getAddressList().get(position).isDefaultAddress()) {
				selectAddress(position);
				adapter.notifyDataSetChanged();
			}
			return;
		}
		Intent intent = new Intent(getCurrentActivity(),
				ScoreAddressEditActivity.class);
		intent.putExtra("from", 0);
		intent.putExtra("position", position);
		intent.putExtra("addressDetail", addresses.get(position));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 2 marks an edit, which onActivityResult answers with a reload from page 1.
		startActivityForResult(intent, 2);

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The progress shown here is hidden again by loadAddresses or by the request callbacks.
		setProgressVisible(true);
		loadAddresses();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the result built in handleBack is the only way out; other keys
		// return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return false;
	}
}
