/*
 * Shows a paged, pull-to-refresh list of notices. Notices still queued for upload, read from the
 * local upload-task table, are combined with pages fetched from the server. onCreate builds the
 * views, adapters and listeners, then calls refresh, which resets pageIndex to 1 and posts a page
 * request. Each successful non-empty page is appended and advances pageIndex, so load-more asks
 * for the next page. The loading flag allows only one list request at a time, and deleting does
 * the same for delete requests. A bound upload service and EventBus upload events drive retry,
 * removal and progress display for pending items.
 */
package com.dordatec.mellera.v3.ui.notice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.information.Notice;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.notice.adapter.NoticeListAdapter;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.OnLoadMoreListener;
import com.dordatec.mellera.v3.ui.view.cptr.recyclerview.RecyclerAdapterWithHF;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表 
 **/
public class NoticeListActivity extends BaseActivity{
	
	private TextView publishButton;
	private PtrClassicFrameLayout refreshLayout;
	private RecyclerView recyclerView;
	
	/**
	 * Created once in initRecyclerView and handed to NoticeListAdapter; it is then changed in
	 * place by clear, addAll and remove, and each change is followed by a notify call.
	 */
	private ArrayList<Notice> notices;
	/**
	 * Filled from the upload-task table on each first-page success, so pending notices always sit
	 * ahead of server items in the list.
	 */
	private ArrayList<Notice> cachedNotices;
	private NoticeListAdapter adapter;
	/**
	 * Wraps adapter and adds a 5dp blank header; item-click positions from it are used directly as
	 * indices into notices.
	 */
	private RecyclerAdapterWithHF headerAdapter;
	
	/** 当前取第几页的数据 */
	private int pageIndex = 1;
	
	/** 是否正在发送请求 */
	private boolean loading;
	/** 是否正在发送删除公告的网络请求 */
	private boolean deleting;
	
	/**
	 * Assigned by uploadConnection once binding completes and cleared on disconnect, so every use
	 * first checks it for null.
	 */
	UploadService uploadService;
	
	/**
	 * Uses refreshLayout, publishButton and headerAdapter, so it must run after initView and
	 * initRecyclerView, as onCreate does.
	 */
	private void initListeners(){
		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finishPage();
			}
		});
		
		publishButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getCurrentActivity(), PublishNoticeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 0 is matched in onActivityResult, which reloads the list when the
				// publish screen returns RESULT_OK.
				startActivityForResult(intent, 0);
			}
		});
		
		headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
			
			@Override
			public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder,
					int position) {
				// Guards against clicks whose position falls outside the current list, for example
				// after a removal.
				if (ListUtils.isEmpty(notices) || position >= notices.size()) {
					return;
				}
				// Notices still waiting to be uploaded have no detail page, so clicks on them are
				// ignored.
				if (notices.get(position).isPending()) {
					return;
				}
				/** 更新浏览人数 */
				notices.get(position).setViewCount(notices.get(position).getViewCount() + 1);
				// The view count is raised locally so the row shows the new count without waiting
				// for a reload.
				parent.notifyDataSetChanged();
				AppCommonUtil.setLastToastTime(0L);

				Intent intent = new Intent(getCurrentActivity(), NoticeDetailActivity.class);
				intent.putExtra("article_id", notices.get(position).getId());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 1 also triggers refresh on RESULT_OK, so changes made on the detail
				// screen show up in the list.
				startActivityForResult(intent, 1);
			}
		});
	}
	
	/**
	 * Removes carriage returns and turns each tab into four spaces. It then runs each line through
	 * Html.fromHtml separately, because HTML parsing would otherwise fold the newlines into
	 * spaces. For example, "a<b>b</b>\r\nc" becomes "ab\nc". split drops trailing empty pieces, so
	 * "x\n\n" comes back as "x". Empty input, as StringUtil.isEmpty judges it, yields "".
	 */
	private String toPlainText(String text) {
		if (!StringUtil.isEmpty(text)) {
			text = text.replaceAll("\r", "");
			text = text.replaceAll("\t", "    ");
			if (text.indexOf("\n")>=0) {
				String[] tmp = text.split("\n");
				StringBuffer buffer = new StringBuffer();
				for (int index = 0; index < tmp.length; index++) {
					if (index != tmp.length - 1) {
						buffer.append(Html.fromHtml(tmp[index]).toString()).append("\n");
					} else {
						buffer.append(Html.fromHtml(tmp[index]).toString());
					}
				}
				text = buffer.toString();
			} else {
				text = Html.fromHtml(text).toString();
			}
			
		} else {
			text = "";
		}
		
		return text;
	}
	
	/**
	 * Asks for the page at the current pageIndex; it does nothing while a request is in flight,
	 * and offline it hides the progress layout and ends the load-more so it can be pulled again.
	 */
	private void loadMore(){
		// When offline, the spinner is hidden and load-more is ended so the user can pull again
		// later; pageIndex is left unchanged.
		if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
			showProgressLayout(View.GONE, "");
			refreshLayout.loadMoreComplete(true);
		} else {
			/** 网络可用，且没有正在发送请求，则发请求 */
			if (!loading) {
				// The flag is set before the request is sent, so a second pull cannot start a
				// duplicate. Both callbacks of requestNoticeList clear it.
				loading = true;
				requestNoticeList();
			}
		}
	}
	
	/**
	 * Posts the current pageIndex. Callers must set loading to true first, and both refresh and
	 * loadMore do so.
	 */
	private void requestNoticeList(){
		HashMap<String, Object> params = new HashMap<>();
		params.put("pageIndex", pageIndex);
		
		// getInstance is called only for its effect before the static post; the returned value is
		// not used.
		AppRequestManager.getInstance(getCurrentActivity());
		AppRequestManager.postWithParams("app/garden/getNoticeList", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				
				loading = false;
				showProgressLayout(View.GONE, "");
				
				refreshLayout.refreshComplete();
				refreshLayout.loadMoreComplete(true);
				
				Constants.showToastText((Context) getCurrentActivity(), "数据获取失败");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				
				// Both the refresh and the load-more indicators are ended before parsing, so they
				// stop whether the response parses or not.
				refreshLayout.refreshComplete();
				refreshLayout.loadMoreComplete(true);
				
				if (data != null) {
					DebugLog.logInfo("requestNoticeList", "requestNoticeList---"+data.result);
					try {
						JSONObject jsonObject = new JSONObject(data.result);
						int result = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
						if(result==0){
							// Only the first page clears the list and refills it from the
							// upload-task table, so pending notices lead and server items follow
							// them.
							if (pageIndex == 1 && notices != null) {
								notices.clear();
								cachedNotices = DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().toNotices();
								notices.addAll(cachedNotices);
							}
							
							// pageIndex moves on only when the page has items. For example,
							// refresh sets it to 1 and a 10-item reply makes it 2; loadMore then
							// posts 2, and if that page is empty setNoMoreData is called and
							// pageIndex stays 2.
							ArrayList<Notice> newData = parseNoticeList(jsonObject);
							if (newData != null && newData.size() > 0) {
								notices.addAll(newData);
								pageIndex++;
								/** 允许上拉加载 */
								refreshLayout.setLoadMoreEnable(true);
							} else {
								/** 没有数据了 */
								refreshLayout.setNoMoreData();
							}
							
							/** 刷新列表 */
							updateEmptyView();
							headerAdapter.notifyDataSetChanged();
							
						} else {
							// A non-zero result shows the server's failInfo text and leaves the
							// list and pageIndex unchanged.
							showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
					}
				}
				
				// Runs after a null response or a parse error as well, so loading is always
				// released once the activity is still alive.
				showProgressLayout(View.GONE, "");
				loading = false;
			}
		});
		
		
	}
	
	/**
	 * Removes by index and notifies the inner adapter item by item. Rows after the removed one are
	 * rebound so their positions stay correct. For example, with 5 items, removing position 2
	 * leaves 4 and rebinds the range (2, 2). Removing the last row skips the range call. An
	 * emptied list triggers a reload from page 1.
	 */
	private void removeNotice(int position){
		/** 删除数据 */
		if (!ListUtils.isEmpty(notices)) {
			notices.remove(position);
		}
		adapter.notifyItemRemoved(position);
		if (position != notices.size()) {
			adapter.notifyItemRangeChanged(position, notices.size() - position);
		}

		/** 如果没有数据了则，刷新 */
		if (ListUtils.isEmpty(notices)) {
			refresh();
		}
	}
	
	/**
	 * Sends a GET request carrying the hashed device id, the user id and type, and the notice id.
	 * The position captured here is reused on success, so the row is removed by that index.
	 */
	private void requestDeleteNotice(final int position){
		Notice item = notices.get(position);
		UserInfo userInfo = UserInfo.getCurrentUser();
		String url = UrlUtil.buildUrl("notice.do?deleteNotice&imei=%s&userId=%s&userType=%s&id=%d", Constants.getHashedDeviceId(), userInfo.getUserId(), userInfo.getUserType(), item.getId());
		
		AppRequestManager.getInstance(getCurrentActivity());
		AppRequestManager.getRequest(url, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> data) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				
				if (data != null) {
					DebugLog.logInfo("requestDeleteNotice", "requestDeleteNotice---"+data.result);
					try {
						JSONObject jsonObject = new JSONObject(data.result);
						int result = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
						if(result==0){
							removeNotice(position);
						} else {
							showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
					}
				}
				
				// Cleared once any response arrives while the activity is alive, so the next
				// confirmation can send a new delete request.
				deleting = false;
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				
				deleting = false;
				
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}
		});
		
	}
	
	/** 根据当前数据的情况，显示无数据的TextView */
	private void updateEmptyView(){
		// pageIndex has already been advanced when a page brought data. A non-empty first page
		// therefore arrives here as 2 and hides the message. Only an empty first reply with no
		// pending notices shows it.
		if (pageIndex == 1) {
			if (notices == null || notices.size() <= 0) {
				showErrorLayout(View.VISIBLE, "暂时木有通知哦");
			} else {
				showErrorLayout(View.GONE, "");
			}
		} else {
			showErrorLayout(View.GONE, "");
		}
	}
	
	/**
	 * The publish button is shown only to teachers whose permission allows editing messages;
	 * everyone else never sees it.
	 */
	private void initView(){
		adjustHeadHeight();
		initViews();
		
		setTitleText("通知公告");

		publishButton = (TextView) findViewById(R.id.common_background_tv);
		if (UserInfo.getCurrentUser().isTeacher() && Permission.canEditMessage()) {
			publishButton.setText("发布");
			publishButton.setVisibility(View.VISIBLE);
		} else {
			publishButton.setVisibility(View.GONE);
		}
		
		recyclerView = (RecyclerView) findViewById(R.id.id_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getCurrentActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
	}
	
	/**
	 * Builds notices and both adapters, then adds a 5dp blank header view above the first notice
	 * row.
	 */
	private void initRecyclerView(){
		notices = new ArrayList<>();
		adapter = new NoticeListAdapter(getCurrentActivity(), notices);
		headerAdapter = new RecyclerAdapterWithHF(adapter);
		
		View header = new View(this);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 5.0F)));
		headerAdapter.addHeader(header);
		
		recyclerView.setAdapter(headerAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
		headerAdapter.notifyDataSetChanged();
	}
	
	private void finishPage() {
		finish();
	}
	
	/**
	 * Maps each array element to a Notice. isBrowse is read as true when it is non-zero, and
	 * content is passed through toPlainText. The local list shadows the field and is returned for
	 * the caller to append.
	 */
	protected ArrayList<Notice> parseNoticeList(JSONObject jsonObject){
		ArrayList<Notice> notices = new ArrayList<>();
		JSONArray dataArray = Tools.getJSONArray(jsonObject, "");
		for (int i = 0; i < dataArray.length(); i++) {
			JSONObject itemObject = dataArray.optJSONObject(i);
			Notice messageItem = new Notice();
			messageItem.setId(JsonParseUtilBase.getLong(itemObject, "id"));
			messageItem.setTitle(JsonParseUtilBase.getStringOrEmpty(itemObject, "title"));
			messageItem.setSendTime(JsonParseUtilBase.getStringOrEmpty(itemObject, "formatTime"));
			messageItem.setSenderId(JsonParseUtilBase.getInt(itemObject, "senderId"));
			messageItem.setSource(JsonParseUtilBase.getStringOrEmpty(itemObject, "source"));
			messageItem.setRead(JsonParseUtilBase.getInt(itemObject, "isBrowse")!=0);
			messageItem.setTop(JsonParseUtilBase.getInt(itemObject, "isTop")==0);
			messageItem.setContent(JsonParseUtilBase.getStringOrEmpty(itemObject, "content"));
			messageItem.setContent(toPlainText(messageItem.getContent()));
			messageItem.setLogoUrl(JsonParseUtilBase.getStringOrEmpty(itemObject, "logoUrl"));
			messageItem.setViewCount(JsonParseUtilBase.getInt(itemObject, "browseTimes"));

			messageItem.setClassId(JsonParseUtilBase.getStringOrEmpty(itemObject, "classId"));
			messageItem.setIsTeacher(JsonParseUtilBase.getInt(itemObject, "isTeacher"));
			messageItem.setIsMember(JsonParseUtilBase.getInt(itemObject, "isMember"));
			messageItem.setUserLogoUrl(JsonParseUtilBase.getStringOrEmpty(itemObject, "userLogoUrl"));
			messageItem.setLevel(JsonParseUtilBase.getInt(itemObject, "level"));

			notices.add(messageItem);
		}
		return notices;
	}
	
	public void refresh(){
		// When offline, only the pull indicator and spinner are cleared; the current list stays on
		// screen.
		if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
			showProgressLayout(View.GONE, "");
			refreshLayout.refreshComplete();
		} else {
			/** 网络可用，且没有正在发送请求，则发请求 */
			if (!loading) {
				loading = true;
				/** 刷新时数据从第一页开始 */
				pageIndex = 1;
				requestNoticeList();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Both known request codes reload the list, but only on RESULT_OK. Any other result leaves
		// the list as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				refresh();
			} else if (requestCode == 1) {
				refresh();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The right button confirms. A pending notice is removed locally: its task is dropped from the
	 * service if bound, its row is deleted from the upload-task table by task name, and it is
	 * removed from the list. A server notice is deleted only when online; offline, the dialog
	 * stays open.
	 */
	public void showDeleteDialog(final int position) {
		commonDialog = new CommonDialog(getCurrentActivity());
		commonDialog.setOperationListener(new CommonDialog.OnOperationListener() {
			@Override
			public void onRightClick() {
				if (notices.get(position).isPending()) {
					dismissCommonDialog();
					if (uploadService != null) {
						uploadService.getBinder().removeTask(notices.get(position).getUploadTaskName());
					}
					/** 从数据库中删除 */
					DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().deleteByKey(notices.get(position).getUploadTaskName());
					/** 删除数据 */
					removeNotice(position);
				} else {
					if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
						/** 有网络的情况下才能进行删除操作 */
						dismissCommonDialog();
						// The deleting flag stops a second delete request while one is already in
						// flight.
						if (!deleting) {
							deleting = true;
							requestDeleteNotice(position);
						}
					}
				}
			}
			
			@Override
			public void onLeftClick() {
				dismissCommonDialog();
			}

			@Override
			public void onCenterClick() {
			}
		});
		commonDialog.show();
		// The message and button labels are set after show, on the dialog that is already
		// displayed.
		commonDialog.setMessageText("您确定删除此通知吗？");
		commonDialog.setTwoButtons("取消", "确认");
	}
	
	/**
	 * Asks the service to retry the task behind this row. Only if the service accepts the retry is
	 * the row's upload state reset to 0 and the list redrawn.
	 */
	public void refreshUploadState(int position){
		if (uploadService != null && !ListUtils.isEmpty(notices)) {
			Notice notice = notices.get(position);
			if (uploadService.getBinder().retryTaskByKey(notice.getUploadTaskName())) {
				/** 刷新列表 */
				notice.setUploadState(0);
				headerAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters here: views come first, then adapters, then listeners that use both,
		// and only then the first request.
		setContentView(R.layout.notice_list_layout);
		/** 显示进度条 */
		showProgressLayout(View.VISIBLE, "");
		initView();
		initRecyclerView();
		initListeners();
		refresh();
		
		// The service is started as well as bound, so unbinding in onDestroy does not stop it on
		// its own.
		UploadService.startUploadService(getApplicationContext());
		if (uploadService == null) {
			UploadService.bindUploadService(getCurrentActivity(), uploadConnection);
		}
		EventBus.getDefault().register(this);
	}
	
	
	@Override
	protected void onDestroy() {
		// Pairs with the bind and the EventBus register made in onCreate.
		unbindService(uploadConnection);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * The binder is cast to UploadService.UploadBinder, so this connection suits only that
	 * service.
	 */
	private ServiceConnection uploadConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			uploadService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			UploadService.UploadBinder binder = (UploadService.UploadBinder) service;
			uploadService = binder.getService();
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key always finishes the page. Other keys return false without calling the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * A progress value of 3 reloads the whole list from page 1. A value of 0 resets every pending
	 * notice to state 0. Any other value is copied onto the first notice whose upload task name
	 * matches the event.
	 */
	@Subscribe
	public void onUploadEvent(UploadEvent event) {
		UploadTask task = event.task;
		if(task.getProgress() == 3){
			refresh();
		} else if (task.getProgress() == 0) {
			if (!ListUtils.isEmpty(notices)) {
				for (int i = 0; i < notices.size(); i++) {
					if (notices.get(i).isPending()) {
						notices.get(i).setUploadState(0);
					}
				}
			}
			headerAdapter.notifyDataSetChanged();
		} else {
			String taskName = task.getTaskName();
			/** 刷新上传进度 */
			if (!ListUtils.isEmpty(notices)) {
				for (int i = 0; i < notices.size(); i++) {
					if (taskName.equals(notices.get(i).getUploadTaskName())) {
						notices.get(i).setUploadState(task.getProgress());
						headerAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
