/*
 * Shows a paged, pull-to-refresh list of albums the user may upload photos into, and returns the
 * tapped album's id and title to the caller as an OK result. onCreate reads the preselected album
 * id, wires the views, listeners and adapter, then fetches page one. loadAlbums, reloadAlbums and
 * the request callback share default_page, isLoading and the albums list that the adapter
 * displays. isLoading lets only one request run at a time and is cleared by the callback, while
 * default_page advances only after a non-empty page arrives. An OK result from a screen started
 * here restarts the list from page one.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.ChooseAlbumAdapter;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/*添加图片到已有专辑
 * 
 * */

public class ChooseAlbumActivity extends BaseActivity {

	private static final String TAG = "ChooseAlbumActivity";
	/**
	 * Album id from the launching intent, passed to the adapter for marking the current choice;
	 * null if the intent carries no such extra.
	 */
	private String selectedAlbumId;
	private XListView albumListView;
	private List<AlbumInfo> albums;
	private ChooseAlbumAdapter albumAdapter;
	/**
	 * True while a request is in flight; loadAlbums starts no new request until a callback clears
	 * it.
	 */
	private boolean isLoading = false;
	private TextView tv_create;
	/**
	 * Moves past 1 only after a page containing albums arrives, so it stays 1 when the first page
	 * is empty.
	 */
	private int default_page = 1;// 默认加载的页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_choose_album_layout);

		selectedAlbumId = getIntent().getStringExtra("albumId");
		super.initViews();

		// Order matters: views must be found before listeners and the adapter are attached, and
		// the list must exist before loadAlbums fills it.
		initViews();
		setListeners();
		initAdapter();
		loadAlbums();

	}

	private void initAdapter() {
		// The adapter keeps this same list instance, so later clear and addAll calls followed by
		// notifyDataSetChanged are what update the screen.
		albums = new ArrayList<AlbumInfo>();
		albumAdapter = new ChooseAlbumAdapter(getCurrentActivity(), albums, selectedAlbumId);
		albumListView.setAdapter(albumAdapter);
	}

	private void setListeners() {
		tv_create.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getCurrentActivity(), CreateOrEditAlbumActivity.class);
				intent.putExtra("type", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Type 0 is sent to the create/edit screen; its OK result reaches
				// onActivityResult, which reloads from page one.
				startActivityForResult(intent, 0);
			}
		});
		albumListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 刷新
				reloadAlbums();
			}

			@Override
			public void onLoadMore() {
				// 加载
				loadAlbums();
			}
		});

		albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int x,
					long arg3) {

				if (null != albums && albums.size() > 0) {

					if (x > 0) {
						// 列表带有头部视图，位置需减一
						int index = x - 1;
						AlbumInfo albuminfo = albums.get(index);
						// Marks the tapped album selected and redraws the list before leaving.
						albuminfo.setSelected(true);
						albumAdapter.notifyDataSetChanged();

						Intent it = new Intent(getCurrentActivity(),
								ChooseUploadPhotoActivity.class);
						it.putExtra("albumId", String.valueOf(albuminfo.getId()));
						it.putExtra("name", albuminfo.getTitle());
						// -1 is RESULT_OK; the album id is sent as a string along with its title.
						setResult(-1, it);
						finish();
					}
				}
			}
		});
	}

	/**
	 * Resets to page 1 only when no request is running; if one is, loadAlbums also returns without
	 * a request, so this refresh is dropped.
	 */
	private void reloadAlbums() {
		if (!isLoading) {
			default_page = 1;
		}
		loadAlbums();
	}

	private void loadAlbums() {
		// With no network, only the progress and list indicators are stopped so the pull gesture
		// does not hang; isLoading and the page stay as they were.
		if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
			setProgressVisible(false);
			albumListView.stopRefresh();
			albumListView.stopLoadMore();
		} else {
			if (isLoading == false) {
				isLoading = true;
				// 可以上传图片到的相册列表
				getAllAlbums();
			}
		}
	}

	protected void initViews() {
		showBackButton();
		setTitleText("选择相册");
		showErrorLayout(View.GONE, "");

		tv_create = (TextView) findViewById(R.id.common_background_tv);
		if (UserInfo.getCurrentUser().isTeacher()) {
			// 如果有权限新建专辑
			if (Permission.canAddAlbum()) {
				tv_create.setVisibility(View.VISIBLE);
				tv_create.setText("新建");
			} else {
				tv_create.setVisibility(View.GONE);
			}
		} else {
			tv_create.setVisibility(View.GONE);
		}

		albumListView = (XListView) findViewById(R.id.album_list);
		albumListView.setPullLoadEnable(true);
		albumListView.setPullRefreshEnable(true);
	}

	/**
	 * Runs after the page counter has been advanced, so default_page is still 1 only when the
	 * first page came back empty. Page 1 with 5 albums leaves it at 2 and hides the layout, while
	 * page 1 with none keeps it at 1 and shows the empty message.
	 */
	private void updateEmptyView() {
		if (default_page == 1) {
			if (albums != null && albums.size() > 0) {
				// 有内容时
				showErrorLayout(View.GONE, "");
			} else {
				showErrorLayout(View.VISIBLE, "暂时木有相册哦");
			}
		} else {
			// 将空页面至隐藏
			showErrorLayout(View.GONE, "");
		}
	}

	private void getAllAlbums() {
		// Requests default_page; both callbacks act only while the activity is not finishing,
		// stopping the list's refresh and load-more indicators.
		AppRequestManager.getInstance(getCurrentActivity()).canUploadAlbum(default_page, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
					setProgressVisible(false);

					isLoading = false;
					albumListView.stopRefresh();
					albumListView.stopLoadMore();
					Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
					albumListView.stopRefresh();
					albumListView.stopLoadMore();
					if (arg0 != null) {
						DebugLog.logInfo(TAG, arg0.result);

						ConnResult<List<AlbumInfo>> response = JsonParseUtil
								.getReceivedAlbumList(arg0.result);

						if (null != response) {

							if (response.getResultCode() == 0) {

								// A page-1 response replaces the list so a pull-to-refresh does
								// not duplicate albums; later pages are appended.
								if (default_page == 1 && albums != null)
									albums.clear();
								List<AlbumInfo> albumList = response.getResultData();

								if (albumList != null && albumList.size() > 0) {

									albums.addAll(albumList);
									default_page++;

									albumListView.setPullLoadEnable(true);
								} else {
									// An empty page means nothing more to load, so load-more is
									// turned off until a later non-empty page turns it back on.
									albumListView.setPullLoadEnable(false);
								}

								updateEmptyView();
								albumAdapter.notifyDataSetChanged();
							} else {
								// A non-zero result code shows the server's failure text and
								// leaves the list and page unchanged.
								Constants.showToastText(getCurrentActivity(),
										response.getFailInfo());
							}

						} else {
							Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
						}
					}

					// Reached for error codes and unparsable responses too, so the next request is
					// allowed.
					setProgressVisible(false);
					isLoading = false;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {// RESULT_OK==-1
			// Fires for any request code returning OK, so a newly created album shows up in the
			// reloaded list.
			reloadAlbums();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
