/*
 * Shows the user's custom services as a list fetched from the server, and sends each row's order
 * button to a product screen. onCreate inflates the layout, shows the progress overlay, wires the
 * list and the order-record link, then sends the request; both request callbacks hide the overlay.
 * A successful non-empty result replaces the shared services array and installs a new
 * CommonAdapter that reads rows straight from it. A failure or an empty result puts a retry view
 * in the list instead.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.CustomMeal;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCustomServiceActivity extends BaseActivity {

	private XListView listView;
	private CommonAdapter adapter;
	private boolean hasData;
	
	private TextView orderRecordView;
	private int statusCode;
	private List<CustomMeal> customMeals = new ArrayList<CustomMeal>();
	private JSONArray services = new JSONArray();
	
	/**
	 * Maps the server's state codes "0" to "2" to display labels; a code not in the map yields
	 * null.
	 */
	private HashMap<String, Object> statusNames = new HashMap<String, Object>(){
		{
			put("0", "未使用");
			put("1", "使用中");
			put("2", "已停用");
		}
	};
	
	private void setupViews(){
		listView = (XListView)findViewById(R.id.listview);
		// Pull-to-refresh and load-more are both off, so the list is filled only by
		// requestServiceList and its retry view.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		orderRecordView = (TextView)findViewById(R.id.feedback_record);
		orderRecordView.setText("订购记录");
		orderRecordView.setVisibility(View.VISIBLE);
		orderRecordView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderMainActivity.start(getCurrentActivity(), 5);
			}
		});
	}

	private void loadData(){
		requestServiceList();
	}
	
	private void requestServiceList(){
		RequestParams params = AppRequestManager.buildCommonParams();
		String url = UrlUtil.buildUrl("app/customServer/index");
		HttpUtils httpUtils = new HttpUtils();
		// A new client is built on every call, including retries from the empty view, and its HTTP
		// cache size is set to zero before sending.
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {
				showProgressLayout(View.GONE);
				showErrorTips();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				showProgressLayout(View.GONE);
				DebugLog.logInfo("GET_MY_CUSTOM_SERVICE_STATUS_URL", info.result);
				
				if (Tools.isResultOk(info.result)) {
					// The array is replaced rather than merged, and the adapter reads it directly,
					// so rows reflect the latest successful response.
					services = Tools.getResultArray(info.result);
					
					if (services.length() > 0) {
						adapter = new CommonAdapter();
						listView.setAdapter(adapter);
					} else {
						// A successful response with zero entries is handled like a failure and
						// shows the retry view.
						showErrorTips();
					}
				} else {
					showToast(Tools.getFailInfo(info.result));
					showErrorTips();
				}
			}
		});
	}
	
	private void showErrorTips() {
		ListViewUtils.showEmptyView(
				getCurrentActivity(),
				listView,
				getResources().getString(R.string.data_error_tips),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retrying only re-sends the request without showing the progress overlay
						// again, so the empty view stays until a callback arrives.
						requestServiceList();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_basic_my_custom_service_activity);
		// initViews and setupViews look views up, so they must follow setContentView; loadData
		// comes last because its callbacks use listView.
		initViews();
		showProgressLayout(View.VISIBLE);
		setupViews();
		loadData();
		setTitleText("我的定制服务");
	}
	
	static class ViewHolder {
		TextView orderButton;
		TextView nameText;
		ImageView imageView;
		TextView statusText;
	}
	
	class CommonAdapter extends BaseAdapter {
		LayoutInflater inflater = getCurrentActivity().getLayoutInflater();

		@Override
		public int getCount() {
			return services.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			View itemView = null;
			ViewHolder holder = null;
			if (convertView == null) {
				itemView = inflater.inflate(
						R.layout.user_basic_custom_service_listview_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView)itemView.findViewById(R.id.name);
				holder.imageView = (ImageView)itemView.findViewById(R.id.img);
				holder.statusText = (TextView)itemView.findViewById(R.id.use_status);
				holder.orderButton = (TextView)itemView.findViewById(R.id.order_meal);
				itemView.setTag(holder);
				// The listener is attached once per inflated row and reads its position from the
				// button's tag, which is reset on every bind below, so a recycled row opens the
				// entry it currently shows.
				holder.orderButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position = (Integer)v.getTag();
						JSONObject jsonObject = services.optJSONObject(position);
						String productId = jsonObject.optString("id");
						if (!TextUtils.isEmpty(productId)) {
							// Only ids "1" and "6" lead anywhere, each to its own screen with the
							// id as an extra; any other id, or a missing one, makes the click do
							// nothing.
							if ("1".equals(productId)) {
								Intent intent = new Intent(getCurrentActivity(), MyCustomServiceDetailActivity.class);
								intent.putExtra("productId", productId);
								startActivityForResult(intent, 0);
							} else if ("6".equals(productId)) {
								Intent intent = new Intent(getCurrentActivity(), OrderAlbumIntroductionActivity.class);
								intent.putExtra("productId", productId);
								startActivityForResult(intent, 0);
							}
						}
					}
				});
			} else {
				itemView = convertView;
				holder = (ViewHolder) itemView.getTag();
			}
			
			JSONObject jsonObject = services.optJSONObject(position);
			
			String productId = jsonObject.optString("id");
			// Any id other than "1" gets the album name and image, so an unknown id still renders
			// as an album row.
			if ("1".equals(productId)) {
				holder.nameText.setText("在线视频");
				holder.imageView.setBackgroundResource(R.drawable.u23);
			} else {
				holder.nameText.setText("定制相册");
				holder.imageView.setBackgroundResource(R.drawable.my_custom_album);
			}
			
			// Concatenating with an empty string turns a missing label into the text "null"; the
			// status view is then hidden either way.
			holder.statusText.setText(statusNames.get(jsonObject.optString("state")) + "");
			holder.statusText.setVisibility(View.GONE);
			
			holder.orderButton.setTag(position);
			
			return itemView;
		}
		
	}
}
