/*
 * Shows an album's videos three per row in a pull-to-refresh list, fetched one page at a time
 * through getAlbumPhotoList. The page counter advances only when a page returns items. The loading
 * flag keeps a second page request from starting while one is in flight, and the request callbacks
 * reset it. Alongside the pages, requestAllVideos fills the static videoList with the full list on
 * create and on every refresh, and onDestroy empties and drops it.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.MultiItemRowListAdapter;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.ShowVideoAdapter;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlyShowVideoActivity extends BaseActivity{

	private XListView listView;
	/**
	 * Static, so it is shared by every instance; filled by requestAllVideos and set to null in
	 * onDestroy, which is why that callback recreates it when null.
	 */
	public static ArrayList<PhotoInfo> videoList;
	/**
	 * Backing list of the row adapter; page responses append to it, and a page-1 response replaces
	 * it.
	 */
	private List<PhotoInfo> videos;
	private ShowVideoAdapter adapter;
	private String albumId;
	/**
	 * Next page to request; starts at 1 and is reset to 1 on refresh.
	 */
	private int page=1;// 当前页码
	private boolean loading = false;// 是否正在加载
	private static final String TAG="OnlyShowVideoActivity";
	
	private void startLoad(){
		// Offline: only the refresh and load-more indicators are stopped, and no request is sent.
		if(!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())){
			setProgressVisible(false);
			listView.stopRefresh();
			listView.stopLoadMore();
		}else{
			// A load-more while a request is in flight is ignored.
			if (!loading) {
				loading = true;
				requestVideoPage();
			}
		}
	}
	
	private void requestVideoPage(){
		// Every exit from these callbacks releases loading, except when the activity is already
		// finishing.
		AppRequestManager.getInstance(getCurrentActivity()).getAlbumPhotoList(albumId, page, 2, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException error, String msg) {
				if(getCurrentActivity()==null||getCurrentActivity().isFinishing())
					return;
				setProgressVisible(false);
				loading = false;
				listView.stopRefresh();
				listView.stopLoadMore();
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				if(getCurrentActivity()==null||getCurrentActivity().isFinishing())
					return;
				listView.stopRefresh();
				listView.stopLoadMore();
				if(res!=null){
					ConnResult<ArrayList<PhotoInfo>> result=JsonParseUtil.getPhotoDetailList(res.result);
					if(result!=null){
						if(result.getResultCode()==0){
							// A page-1 success clears old rows first, so a refresh replaces the
							// list instead of appending to it.
							if(page==1&&videos!=null){
								videos.clear();
							}
							List<PhotoInfo> tempList=result.getResultData();
							if(tempList!=null&&tempList.size()>0){
								videos.addAll(tempList);
								// page moves on only after a non-empty page; an empty one disables
								// load-more.
								page++;
								listView.setPullLoadEnable(true);
							}else{
								listView.setPullLoadEnable(false);
							}
							// 判断是否应该展示空页面
							updateEmptyView();
							adapter.notifyDataSetChanged();
						}else{
							Constants.showToastText((Context) getCurrentActivity(), result.getFailInfo());
						}
					}else{
						Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
					}
				}
				// Also reached for a null response and for a non-zero result code, so loading is
				// released here in those cases too.
				setProgressVisible(false);
				loading = false;
			}
			
		});
	}
	
	private void requestAllVideos(){
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("albumId", albumId);
		AppRequestManager.getInstance(getCurrentActivity()).getAlbumVideoList(params, new RequestCallBack<String>() {

			// Failures are ignored; videoList keeps its earlier contents.
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				if (getCurrentActivity() == null
						|| getCurrentActivity().isFinishing())
					return;				
				if (res != null) {
					DebugLog.logInfo(TAG, "requestAllVideoList---" + res.result);
					ConnResult<ArrayList<PhotoInfo>> result = JsonParseUtil
							.getPhotoDetailList(res.result);
					if (result != null) {
						if (result.getResultCode() == 0) {
							ArrayList<PhotoInfo> list = result.getResultData();
							// An empty or missing list leaves videoList as it was; a non-empty one
							// replaces it.
							if (list != null && list.size() > 0) {
								if(videoList != null && videoList.size() > 0){
									videoList.clear();
								}
								if(videoList == null){
									videoList = new ArrayList<PhotoInfo>();
								}
								videoList.addAll(list);
							}
						}
					}
				}

			}
		});
	}
	
	// 根据视频个数，判断是否展示空页面
	private void updateEmptyView(){	
		// Example: the first page returns 5 items, page becomes 2, and the else branch hides the
		// empty view; the first page returns nothing, page stays 1 with videos cleared, and
		// 暂时木有视频哦 is shown.
		if (page == 1) {
			if (videos != null && videos.size() > 0) {
				showErrorLayout(View.GONE, "");
			} else {
				showErrorLayout(View.VISIBLE, "暂时木有视频哦");
			}
		} else {
			showErrorLayout(View.GONE, "");
		}
	}
	
	private void reloadFromStart(){
		// Reset even when offline, so the next load-more starts from page 1, unless a page request
		// is in flight. If a page request is in flight, only the full list is re-requested.
		if (!loading) {
			page=1;
		}
		if(!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())){
			setProgressVisible(false);
			listView.stopRefresh();
			listView.stopLoadMore();
		}else{
			if (!loading) {
				loading = true;
				page=1;
				requestVideoPage();
			}
			// The full list is re-requested even when a page request is already in flight.
			requestAllVideos();
		}		
	}
	
	private void initListView(){
		initViews();
		setTitleText(getIntent().getStringExtra("albumName"));
		showErrorLayout(View.GONE, "");		
		listView=(XListView) findViewById(R.id.id_list);
		View view=new View(getCurrentActivity());
		// A 5dp spacer header above the first row.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getCurrentActivity(), 5.0f)));
		listView.addHeaderView(view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
	}
	
	private void initAdapter(){
		videos=new ArrayList<PhotoInfo>();
		adapter=new ShowVideoAdapter(getCurrentActivity(), videos);
		int margin = (int) getResources().getDimension(R.dimen.grid_spacing);
		// Wraps the item adapter so each list row holds 3 items with grid_spacing between them.
		MultiItemRowListAdapter multiAdapter = new MultiItemRowListAdapter( getCurrentActivity(), adapter, 3, margin);
		listView.setAdapter(multiAdapter);
		// Starts empty, so videoList is non-null before requestAllVideos answers.
		videoList = new ArrayList<PhotoInfo>();
	}
	
	private void initListener(){
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				reloadFromStart();
			}
			
			@Override
			public void onLoadMore() {
				startLoad();
			}
		});
	}
	
	public void openPictureBrowser(String videoPath){
		// Passes the path under IMAGE_PATH together with three fixed integer extras.
		Intent intent = new Intent(getCurrentActivity(), PictureBrowserActivity.class);		
		Bundle bundle = new Bundle();			
		bundle.putInt("photo_type", 1);
		bundle.putInt("album_type", 1);
		bundle.putInt("IMAGE_FROM", 1);
		bundle.putString("IMAGE_PATH", videoPath);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_only_show_video_layout);
		albumId=getIntent().getStringExtra("albumId");
		adjustHeadHeight();
		initListView();
		initListener();
		// initAdapter must run before startLoad, because a successful response adds to videos and
		// notifies adapter.
		initAdapter();
		startLoad();
		requestAllVideos();
	}
	
	@Override
	protected void onDestroy() {
		// Emptying and dropping the static list keeps it from outliving this screen.
		if(videoList != null){
			videoList.clear();
			videoList = null;
		}
		super.onDestroy();
	}
}
