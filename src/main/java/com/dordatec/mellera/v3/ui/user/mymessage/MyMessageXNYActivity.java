/*
 * Shows the logged-in parent's application messages in a list and lets the user open or delete
 * them. On creation the layout and views are built first, and then the messages are loaded,
 * because the network callbacks use the adapter and list view that initView creates. The
 * applyInfos list is the adapter's only data source: the load, delete and reset paths each change
 * it and then call notifyDataSetChanged. Tapping a row marks it read and opens a detail screen,
 * and a long press opens a delete menu.
 */
package com.dordatec.mellera.v3.ui.user.mymessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.mymessage.ApplyInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class MyMessageXNYActivity extends BaseActivity {

	private ListView listView;
	private CommonAdapter adapter;
	private InputMethodManager inputMethodManager;
	
	private List<ApplyInfo> applyInfos = new ArrayList<ApplyInfo>();

	/**
	 * Runs on every touch of the list. It hides the keyboard only when the window's soft input
	 * mode is not already hidden and some view has focus, because the window token comes from that
	 * focused view. It relies on inputMethodManager, which initView sets.
	 */
	void hideSoftInput() {// 隐藏软键盘

		if (getCurrentActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentActivity().getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentActivity()
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Shows the progress indicator, then POSTs the item's id. The row is removed locally only
	 * after the server confirms, so a failed request leaves the list unchanged.
	 */
	private void deleteApplyInfo(final ApplyInfo applyInfo) {
		setProgressVisible(true);

		String url = UrlUtil.buildUrl("app/openRegister/applyInfoDelete");
		HttpUtils httpUtils = new HttpUtils();
		// A cache size of 0 stops xUtils from answering this POST with a cached response.
		httpUtils.configHttpCacheSize(0);

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("infoId", applyInfo.getId());

		httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(maps),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						setProgressVisible(false);
						Toast.showMessage(getCurrentActivity(), "删除失败，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						setProgressVisible(false);
						if (Tools.isResultOk(arg0.result)) {
							try {
								JSONObject json = new JSONObject(arg0.result);
								// There are two success checks. Tools.isResultOk must pass, and
								// then resultInfo must be 0; any other value shows the generic
								// delete-failed toast.
								if (json.optInt("resultInfo") == 0) {
									// Removes the exact object that was passed in, not an index,
									// so the right row goes even if positions moved while the
									// request was in flight.
									applyInfos.remove(applyInfo);
									adapter.notifyDataSetChanged();
									// When the last item is deleted, the empty-state view replaces
									// the list.
									if (applyInfos.size() == 0) {
										ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
									}
								} else {
									Toast.showMessage(getCurrentActivity(), "删除失败，请稍后再试");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.showMessage(getCurrentActivity(),
									Tools.getFailInfo(arg0.result));
						}
					}
				});
	}

	private void initView() {

		// Must run after setContentView so findViewById can resolve the list.
		inputMethodManager = (InputMethodManager) getCurrentActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		adapter = new CommonAdapter();

		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		// Registering the list makes a long press call onCreateContextMenu, which supplies the
		// delete entry.
		registerForContextMenu(listView);

		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput();
				// Returning false leaves the touch unconsumed, so scrolling and item clicks still
				// work.
				return false;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header views are added, so the click position is a direct index into
				// applyInfos.
				ApplyInfo item = applyInfos.get(position);
				resetApplyInfo(item);

				Intent intent = new Intent(getCurrentActivity(),
						ApplyForSchoolDetailActivity.class);
				intent.putExtra("applyInfo", item);
				startActivity(intent);
			}
		});

	}

	/**
	 * Sends the read-reset request without waiting for it; both callbacks are empty, so the
	 * server's answer is ignored.
	 */
	private void resetApplyInfo(ApplyInfo applyInfo) {

		String url = UrlUtil.buildUrl("app/openRegister/applyInfoReset");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("infoId", applyInfo.getId());

		httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(maps),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					}
				});

		// Setting the flag locally at once hides the unread badge before the detail screen opens,
		// whatever the server replies.
		applyInfo.setIsView(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_message_xnf_activity);
		initViews();
		initView();

		setTitleText("我的消息");

		// Called last so that the adapter and listView exist when the response arrives.
		loadApplyInfos();
	}

	/**
	 * 加载家长的申请信息
	 */
	private void loadApplyInfos() {
		setProgressVisible(true);

		String url = UrlUtil.buildUrl("app/openRegister/getParentApplyInfo");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);

		// The map is left empty; this request adds no parameters of its own.
		Map<String, Object> maps = new HashMap<String, Object>();

		httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(maps),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						setProgressVisible(false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						setProgressVisible(false);
						if (Tools.isResultOk(arg0.result)) {
							JSONArray array = Tools.getResultArray(arg0.result);
							// Clearing before refilling makes a reload replace the rows instead of
							// appending duplicates.
							applyInfos.clear();
							for (int i = 0; i < array.length(); i++) {
								ApplyInfo info = ApplyInfo.fromJson(array
										.optJSONObject(i));
								applyInfos.add(info);
								adapter.notifyDataSetChanged();
							}
						} else {
							Toast.showMessage(getCurrentActivity(),
									Tools.getFailInfo(arg0.result));
						}
						
						// Placed outside the success branch, so the empty view also appears when
						// the server reports an error and no rows were loaded.
						if (applyInfos.size() == 0) {
							ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
						}
					}
				});
	}

	class CommonAdapter extends BaseAdapter {
		/**
		 * Built once per adapter and reused for every row's avatar, with user_logo as the
		 * placeholder image.
		 */
		private DisplayImageOptions imageOptions = ImageLoderConfigUtils.createArgbDisplayOptions(
				R.drawable.user_logo, 0, ImageScaleType.EXACTLY);

		public CommonAdapter() {
		}

		@Override
		public int getCount() {
			return applyInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return applyInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused, but their child views are looked up again on every call.
			if (convertView == null) {
				convertView = getCurrentActivity().getLayoutInflater().inflate(R.layout.my_message_xny_listview_item, null);

			}
			
			ImageView iconImageView = (ImageView) convertView.findViewById(R.id.avatar);
			TextView unreadTextView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
			TextView msgTextView = (TextView) convertView.findViewById(R.id.message);
			TextView timeTextView = (TextView) convertView.findViewById(R.id.time);
			
			ApplyInfo applyInfo = applyInfos.get(position);
			
			// A type of 0 is shown as an admission application with its status text. Every other
			// type is shown as a leave message with its message text.
			if (applyInfo.getType() == 0) {
				nameTextView.setText("入园申请");
				msgTextView.setText(applyInfo.getStatusText());
			} else {
				nameTextView.setText("离园消息");
				msgTextView.setText(applyInfo.getMessage());
			}
			
			timeTextView.setText(applyInfo.getApplyTime());
			
			// Every row shows the current user's avatar, not an image taken from the ApplyInfo.
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser()
							.getAvatarPath()), iconImageView, imageOptions);
			
			// An isView value of 0 means unread and shows the badge; any other value hides it.
			if (applyInfo.getIsView() == 0) {
				unreadTextView.setVisibility(View.VISIBLE);
			} else {
				unreadTextView.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Inflates the single delete-message entry for the long-pressed row.
		getCurrentActivity().getMenuInflater().inflate(R.menu.em_delete_message,
				menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean status = false;
		if (item.getItemId() == R.id.delete_message) {
			status = true;
		}
		// The position in the context menu info is the adapter position, which is used directly as
		// the index into applyInfos.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = menuInfo.position;
		deleteApplyInfo(applyInfos.get(position));
		// Returns true only when the delete entry was chosen; otherwise the result is delegated to
		// the superclass.
		return status ? true : super.onContextItemSelected(item);
	}

}
