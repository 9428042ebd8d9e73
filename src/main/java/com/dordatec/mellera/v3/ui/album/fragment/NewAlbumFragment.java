/*
 * Shows a school's albums in a two-column, pull-to-refresh list. The list is first filled from a
 * per-account local cache, then loaded page by page from the server. Normal mode and manage mode
 * share the albums list and the page counter: normal mode pages through requestAlbumList, while
 * manage mode uses requestPagedAlbums, turns on adapter select mode and lets the user delete the
 * chosen albums after a confirm dialog. A name search replaces the adapter's data with the results
 * and turns off pulling until the search box is cleared, which puts albums back. Each of the flags
 * isListLoading, isPageLoading, isDeleting and isSearching drops a second request of its kind
 * while one is still running.
 */
package com.dordatec.mellera.v3.ui.album.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.MultiItemRowListAdapter;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.dordatec.mellera.v3.ui.album.adapter.NewAlbumAdapter;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnProgressStrListener;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校相册页面
 */
public class NewAlbumFragment extends BaseFragment {

    /**
     * Tag under which raw server responses are logged.
     */
    public static final String TAG2 = "NewAlbumFragment";
    private XListView albumList = null;
    private List<AlbumInfo> albums = null;
    private NewAlbumAdapter adapter = null;
    /**
     * Set just before requestAlbumList starts and cleared in its callbacks, so repeated pulls or
     * reloads do not send overlapping list requests.
     */
    private boolean isListLoading = false;
    /**
     * Blocks a second delete request while one is in flight; cleared in both delete callbacks.
     */
    private boolean isDeleting = false;
    /**
     * Same guard for requestPagedAlbums, which loadData and refresh can both start.
     */
    private boolean isPageLoading = false;
    /**
     * Next page to request, starting at 1, shared by both request kinds. reload and refresh reset
     * it to 1, and it only advances when a page returns at least one album.
     */
    private int page = 1;
    /**
     * Provided by the host through the setter and possibly null, so toggleProgress checks it
     * before every call.
     */
    private OnProgressListener progressListener;
    private OnProgressStrListener progressStrListener;
    private RelativeLayout bottomView;
    private TextView commitView;
    private TextView selectedCountText;
    private Button searchButton;
    private EditText searchInput;
    /**
     * Most recent delete confirmation; each showDeleteConfirm call replaces it.
     */
    private CommonDialog dialog;
    private boolean isSearching = false;
    /**
     * Assigned in onCreate before initAdapter, because loadLocalAlbums reads the cache through it.
     */
    private LocalDataBase localDataBase;

    /**
     * Builds a new confirm dialog on every call. The right button starts the delete and the left
     * button only closes the dialog. The message and button labels are set after show().
     */
    private void showDeleteConfirm(int albumsCount) {
        dialog = new CommonDialog(getActivity());
        dialog.setOperationListener(new CommonDialog.OnOperationListener() {
            @Override
            public void onCenterClick() {
            }

            @Override
            public void onLeftClick() {
                dismissDialog();
            }

            @Override
            public void onRightClick() {
                // The chosen ids are read from the adapter inside deleteSelectedAlbums, so the
                // dialog itself carries no data.
                deleteSelectedAlbums();
                dismissDialog();
            }
        });
        dialog.show();
        dialog.setMessageText("确认删除" + albumsCount + "个相册?");
        dialog.setTwoButtons("取消", "确定");
    }

    /**
     * Routes to the text progress listener, or does nothing if no listener has been set.
     */
    private void setProgressStr(boolean isShow, String txt) {
        if (isShow) {
            if (progressStrListener != null) {
                progressStrListener.showProgress(txt);
            }
        } else {
            if (progressStrListener != null) {
                progressStrListener.hideProgress(txt);
            }
        }
    }

    private void toggleProgress(boolean shouldShow) {
        if (shouldShow) {
            if (progressListener != null) {
                progressListener.onProgressShow();
            }
        } else {
            if (progressListener != null) {
                progressListener.onProgressDismiss();
            }
        }
    }

    /**
     * 更新空页面
     */
    private void updateEmptyView(String hint) {
        // Only page 1 can show the empty hint. When page 1 returns 3 albums, page has already
        // moved to 2 before this runs, so the hint is hidden. When page 1 returns none, page stays
        // 1 and albums is empty, so the hint shows.
        if (page == 1) {
            if (albums != null && albums.size() > 0) {
                showErrorPage(View.GONE, "");
            } else {
                showErrorPage(View.VISIBLE, hint);
            }
        } else {
            showErrorPage(View.GONE, "");
        }
    }

    /**
     * Sends all chosen ids in a single GET query parameter. A result of 0 triggers reload, which
     * leaves manage mode and fetches page 1 again; any other result shows the server's failInfo.
     */
    private void requestDeleteAlbums(String albumIds) {
        UserInfo currentUser = UserInfo.getCurrentUser();
        AppRequestManager.getRequest(
                UrlUtil.buildUrl("album.do?delete&imei=%s&userId=%d&userType=%d&albumIds=%s",
                        Constants.getHashedDeviceId(), currentUser.getUserId(),
                        currentUser.getUserType(), albumIds),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The response can arrive after the fragment has lost its activity;
                        // returning early avoids showing a toast with a null context.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        setProgressStr(false, "");
                        isDeleting = false;
                        Constants.showToastRes(getActivity(), R.string.toast_request_failed);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (arg0 != null) {
                            DebugLog.logInfo(TAG2, arg0.result);
                            try {
                                JSONObject obj = new JSONObject(arg0.result);
                                // A missing result field reads as -1, which takes the failure
                                // branch.
                                int resultCode = JsonParseUtilBase.getIntOr(obj, "result", -1);
                                if (resultCode == 0) {
                                    reload();
                                    Constants.showToastText(getActivity(), "删除相册成功");
                                } else {
                                    Constants.showToastText(getActivity(),
                                            JsonParseUtilBase.getStringOrEmpty(obj, "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for a null body, an unparsable body and every result code, so
                        // the progress text and the delete guard are always released here.
                        setProgressStr(false, "");
                        isDeleting = false;
                    }
                });
    }

    /**
     * Must run after rootView is inflated and before initListeners and initAdapter, which use
     * these views. Loading progress is shown here, before the first request starts.
     */
    private void initViews() {
        showErrorPage(View.GONE, "");
        albumList = (XListView)rootView.findViewById(R.id.album_list);
        bottomView = (RelativeLayout)rootView.findViewById(R.id.id_bottomview);
        commitView = (TextView)rootView.findViewById(R.id.id_commit);
        selectedCountText = (TextView)rootView.findViewById(R.id.id_text);
        toggleProgress(true);
        searchButton = (Button)rootView.findViewById(R.id.id_btn_search);
        searchInput = (EditText)rootView.findViewById(R.id.id_search);
        // The watcher is attached before the adapter exists; its albums != null check keeps it off
        // until initAdapter has run.
        searchInput.addTextChangedListener(searchWatcher);
        albumList.setPullLoadEnable(true);
        albumList.setPullRefreshEnable(true);
    }

    private void initListeners() {
        // Pull-down always goes through reload, which leaves manage mode. Pull-up goes through
        // loadData, which picks the endpoint from the current mode.
        albumList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        commitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With zero chosen albums a hint is shown instead of the dialog.
                int selectedCount = adapter.countChosen();
                if (selectedCount > 0) {
                    showDeleteConfirm(selectedCount);
                } else {
                    Constants.showToastText(getActivity(), "请选择您要删除的相册");
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty.
                String spValue = searchInput.getText().toString().trim();
                if (StringUtil.isEmpty(spValue)) {
                    showToast("请输入相册名称");
                } else {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only when the input method reports itself active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
                        // Progress is shown even when a search is already running; that running
                        // search's callback hides it again.
                        setProgressBarVisible(true);
                        if (!isSearching) {
                            isSearching = true;
                            requestSearchAlbum();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clearing the search box brings back the full albums list and turns pulling back on after a
     * search turned it off.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // albums and adapter are both created in initAdapter, so a non-null albums also means
            // the adapter exists.
            if (s.toString().length() == 0 && albums != null) {
                albumList.setPullLoadEnable(true);
                albumList.setPullRefreshEnable(true);
                adapter.setAlbums(albums);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Checks isShowing so a dialog that is already closed is not dismissed again.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Wraps the album adapter so each list row holds two albums separated by the spacing
     * dimension. Cached albums are then added to the list.
     */
    private void initAdapter() {
        albums = new ArrayList<AlbumInfo>();
        adapter = new NewAlbumAdapter(getActivity(), albums, this);
        // getDimension returns pixels as a float; the cast drops the fraction.
        int spacing = (int)getResources().getDimension(R.dimen.spacing);
        MultiItemRowListAdapter multiItemRowAdapter = new MultiItemRowListAdapter(getActivity(),
                adapter, 2, spacing);
        albumList.setAdapter(multiItemRowAdapter);
        loadLocalAlbums();
    }

    /**
     * Reads the cache right away and posts the append to handler, so the adapter is updated in a
     * later message. A null or empty cache leaves the list unchanged. A later page 1 from the
     * server clears these entries.
     */
    private void loadLocalAlbums() {
        // The local cache is keyed by the current user's account.
        final List<AlbumInfo> localAlbums = localDataBase.getAlbumData(UserInfo.getCurrentUser()
                .getAccount());
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                if(localAlbums != null && localAlbums.size() > 0){
                    albums.addAll(localAlbums);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 从网络获取相册
     */
    private void loadData() {
        // Chooses the endpoint from the adapter's select mode. The matching flag drops repeated
        // load-more pulls while a request is pending. When offline, only the loading progress is
        // hidden.
        if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
            if (isManageMode()) {
                if (!isPageLoading) {
                    isPageLoading = true;
                    requestPagedAlbums();
                }
            } else {
                if (!isListLoading) {
                    isListLoading = true;
                    requestAlbumList();
                }
            }
        } else {
            toggleProgress(false);
        }
    }

    /**
     * Loads the manage-mode album list for the current page. It clears, appends and advances the
     * page the same way as requestAlbumList, but also turns on adapter select mode and never
     * writes to the local cache.
     */
    private void requestPagedAlbums() {
        AppRequestManager.getInstance(getActivity()).canUploadAlbum(page, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                toggleProgress(false);
                isPageLoading = false;
                albumList.stopRefresh();
                albumList.stopLoadMore();
                Constants.showToastRes(getActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                albumList.stopRefresh();
                albumList.stopLoadMore();
                if (arg0 != null) {
                    DebugLog.logInfo(TAG2, arg0.result);

                    ConnResult<List<AlbumInfo>> result = JsonParseUtil.getReceivedAlbumList(arg0.result);
                    if (result != null) {
                        if (result.getResultCode() == 0) {
                            // Page 1 replaces the list and later pages append to it. For example,
                            // page 1 with 10 albums clears the cached entries, adds the 10 and
                            // moves page to 2.
                            if (page == 1) {
                                if (albums != null) {
                                    albums.clear();
                                }
                            }
                            List<AlbumInfo> list = result.getResultData();
                            if (list != null && list.size() > 0) {
                                albums.addAll(list);
                                page++;
                                albumList.setPullLoadEnable(true);
                            } else {
                                // An empty page turns off pull-up loading, because no further
                                // pages are expected.
                                albumList.setPullLoadEnable(false);
                            }
                            updateEmptyView("您只能删除您所在班级的相册哦");
                            adapter.setSelectMode(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            Constants.showToastText(getActivity(), result.getFailInfo());
                        }
                    } else {
                        Constants.showToastRes(getActivity(), R.string.toast_request_failed);
                    }
                }
                // Runs for a null body, an unparsable body and any result code, so progress and
                // the guard are always released on success.
                toggleProgress(false);
                isPageLoading = false;
            }
        });
    }

    /**
     * 请求新的相册列表
     */
    private void requestAlbumList() {
        // Requests the current page of the user's school albums. The URL carries device, user,
        // user type, school and page values.
        AppRequestManager.getRequest(
                UrlUtil.buildUrl("album.do?list&imei=%s&userId=%d&userType=%d&schoolId=%d&page=%d",
                        Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                        UserInfo.getCurrentUser().getUserType(), UserInfo.getCurrentUser()
                                .getSchoolId(), page),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        toggleProgress(false);
                        isListLoading = false;
                        albumList.stopRefresh();
                        albumList.stopLoadMore();
                        Constants.showToastRes(getActivity(), R.string.toast_request_failed);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        albumList.stopRefresh();
                        albumList.stopLoadMore();

                        if (arg0 != null) {
                            DebugLog.logInfo(TAG2, arg0.result);

                            ConnResult<List<AlbumInfo>> result = JsonParseUtil.getReceivedAlbumList(arg0.result);
                            if (result != null) {
                                if (result.getResultCode() == 0) {
                                    if (page == 1) {
                                        if (albums != null) {
                                            albums.clear();
                                        }
                                    }
                                    List<AlbumInfo> list = result.getResultData();
                                    if (list != null && list.size() > 0) {
                                        albums.addAll(list);
                                        
                                        // Only page 1 is cached, under the same account key that
                                        // loadLocalAlbums reads. The check comes before page++, so
                                        // it tests the page that was requested.
                                        if(page == 1){
                                            localDataBase.saveAlbumData(list, UserInfo.getCurrentUser().getAccount());
                                        }
                                        
                                        page++;
                                        albumList.setPullLoadEnable(true);
                                    } else {
                                        albumList.setPullLoadEnable(false);
                                    }
                                    // Called after page++, so the empty hint depends on the page
                                    // count as traced in updateEmptyView.
                                    updateEmptyView("暂时木有相册哦");
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Constants.showToastText(getActivity(), result.getFailInfo());
                                }
                            } else {
                                Constants.showToastRes(getActivity(), R.string.toast_request_failed);
                            }
                        }
                        toggleProgress(false);
                        isListLoading = false;
                    }
                });
    }

    /**
     * 删除选中的相册
     */
    private void deleteSelectedAlbums() {
        // An empty id string does nothing. Progress is shown before the network check and hidden
        // again when offline. If a delete is already running, the progress stays up until that
        // delete's callback hides it.
        String ids = adapter.getChosenAlbumIds();
        if (!StringUtil.isEmpty(ids)) {
            setProgressStr(true, "删除相册中");
            if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
                if (!isDeleting) {
                    isDeleting = true;
                    requestDeleteAlbums(ids);
                }
            } else {
                setProgressStr(false, "");
            }
        }
    }

    /**
     * Casts the host to AlbumMainActivity, so the fragment must be attached to that activity. It
     * unchecks every album and hides the selection bar by passing select mode false.
     */
    private void exitManageMode() {
        ((AlbumMainActivity)getActivity()).setManageText("管理");
        adapter.setSelectMode(false);
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        updateSelectionBar(false, -1);
    }

    /**
     * Builds a new list from the response's JSON array, with selected set to false on each entry.
     * The search result replaces the adapter data but not albums.
     */
    protected ArrayList<AlbumInfo> parseAlbums(JSONObject ret) {
        ArrayList<AlbumInfo> albumList = new ArrayList<AlbumInfo>();
        JSONArray jsonArray = Tools.getJSONArray(ret, "");
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null when an entry is not an object.
            JSONObject obj = jsonArray.optJSONObject(i);
            AlbumInfo photoInfo = new AlbumInfo();
            photoInfo.setId(JsonParseUtilBase.getLong(obj, "id"));
            photoInfo.setBrowseNum(JsonParseUtilBase.getInt(obj, "browseNum"));
            photoInfo.setThumbnail(JsonParseUtilBase.getStringOrEmpty(obj, "logo"));
            photoInfo.setPhotoNumber(JsonParseUtilBase.getInt(obj, "photoNumber"));
            photoInfo.setTitle(JsonParseUtilBase.getStringOrEmpty(obj, "name"));
            photoInfo.setReceiverClass(JsonParseUtilBase.getStringOrEmpty(obj, "receiverClass"));
            photoInfo.setSelected(false);
            photoInfo.setAlbumId(JsonParseUtilBase.getStringOrEmpty(obj, "lastPhotoTime"));
            albumList.add(photoInfo);
        }
        return albumList;
    }

    /**
     * Returns the field itself, so callers share the list the fragment edits and displays.
     */
    public List<AlbumInfo> getAlbums() {
        return albums;
    }

    /** 每个fragment的页面加载的进度,由外部传递,内部调用 */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** 每个fragment的页面加载的进度,由外部传递,内部调用 */
    public void setProgressStrListener(OnProgressStrListener listener) {
        this.progressStrListener = listener;
    }

    /**
     * A zero count always hides the bar. Otherwise the bar shows only in select mode, with the
     * count in its label. For example, (true, 3) shows "3 albums selected", while (false, -1) from
     * exitManageMode hides the bar.
     */
    public void updateSelectionBar(boolean isSelectMode, int selectedCount) {
        if (selectedCount == 0) {
            bottomView.setVisibility(View.GONE);
        } else if (isSelectMode) {
            bottomView.setVisibility(View.VISIBLE);
            selectedCountText.setText("已选择" + selectedCount + "个相册");
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the trimmed search text as albumName. Non-empty results replace the adapter's data and
     * turn off both pulls, so paging cannot mix search results with server pages. Empty results
     * leave the current list and show a toast.
     */
    protected void requestSearchAlbum() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("albumName", searchInput.getText().toString().trim());
        AppRequestManager.getInstance(getActivity()).queryAlbumByName(params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setProgressBarVisible(false);
                if (responseInfo != null) {
                    DebugLog.logInfo("requestSearchAlbum", "requestSearchAlbum---" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        int result = JsonParseUtilBase.getIntOr(json, "result", -1);
                        if (result == 0) {
                            ArrayList<AlbumInfo> searchResults = parseAlbums(json);
                            if (!ListUtils.isEmpty(searchResults)) {
                                albumList.setPullLoadEnable(false);
                                albumList.setPullRefreshEnable(false);
                                adapter.setAlbums(searchResults);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("抱歉，没搜到相关相册哦");
                            }
                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                        }
                    } catch (JSONException e) {
                        showToast("解析错误");
                        e.printStackTrace();
                    }
                }
                // Reached for every successful response, so a new search can be started after a
                // null body, a parse error or a failure code.
                isSearching = false;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setProgressBarVisible(false);
                isSearching = false;
                Constants.showToastRes(getActivity(), R.string.toast_request_failed);
            }
        });
    }

    /** 刷新相册列表 */
    public void refresh() {
        // In manage mode this calls reload, which leaves manage mode and loads list page 1.
        // Otherwise it loads page 1 from the paged endpoint, whose success turns select mode on.
        if (isManageMode()) {
            reload();
        } else {
            if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
                if (!isPageLoading) {
                    isPageLoading = true;
                    // page is reset only inside the guard, so a refresh during a running paged
                    // load does not change the page being loaded.
                    page = 1;
                    requestPagedAlbums();
                }
            } else {
                toggleProgress(false);
            }
        }
    }

    /**
     * false就不是管理模式，true就是管理模式
     */
    public boolean isManageMode() {
        // Reads the adapter directly, so calling this before initAdapter throws a
        // NullPointerException.
        return adapter.isSelectMode();
    }

    /**
     * 重新载入数据
     */
    public void reload() {
        // Leaves manage mode first, so the selection UI is cleared even when offline or when a
        // list load is already running.
        exitManageMode();
        if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
            if (!isListLoading) {
                isListLoading = true;
                page = 1;
                requestAlbumList();
            }
        } else {
            toggleProgress(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built once per fragment instance here, not in onCreateView. The order
        // matters: views come before the adapter, localDataBase comes before initAdapter, and the
        // adapter comes before loadData, which calls isManageMode.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.school_album_fragment, null);
        localDataBase = LocalDataBase.getInstance(getActivity());
        initViews();
        initListeners();
        initAdapter();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The same rootView is returned on every call. If it is still attached to an earlier
        // container, that container's children are all removed so the view can be added again.
        if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeAllViews();
        }
        return rootView;
    }
}
