/*
 * Shows an album's photos as a paged list grouped under day headers, and lets the user pick one to
 * crop as the album cover. loadPhotos checks the network and the loading flag, requestPhotoList
 * fetches page pageIndex, and the response feeds addPhotos, which extends the flat albumItems list
 * the adapter renders. Picking a photo in onPhotoPicked crops a local copy if one exists, or
 * downloads it first. The crop result comes back through onActivityResult, which returns the crop
 * path and photo id to the caller and finishes. pageIndex and loading are shared by refresh,
 * load-more and the network callbacks.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumDetailItem;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.NewPhotoListAdapter;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumChangeFaceActivity extends BaseActivity {

    /**
     * 相片列表
     */
    private PinnedSectionListView listView;
    /**
     * Flat list the adapter shows: each day adds a header item of type 1, then a group item of
     * type 0 holding that day's photos; both carry the day string as remark.
     */
    private ArrayList<AlbumDetailItem> albumItems;

    /**
     * 页索引
     */
    private int pageIndex = 1;

    /**
     * 是否正在加载中
     */
    private boolean loading = false;
    /**
     * Built in initAdapter over albumItems, so albumItems must stay the same list object; a
     * refresh clears it rather than replacing it.
     */
    private NewPhotoListAdapter adapter;
    private PickPhotoUtil photoPicker;

    /**
     * cropId is set from the picked photo in onPhotoPicked and cropPath is read from the picker
     * after cropping; both are returned to the caller together.
     */
    private String cropPath, cropId;
    /**
     * Read from the "albumId" extra in onCreate and sent with every page request.
     */
    private String albumId;

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // Must run after initView, because listView is assigned there.
        albumItems = new ArrayList<>();
        adapter = new NewPhotoListAdapter(getCurrentActivity(), albumItems, 1);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 按日期分组添加相片
     */
    private void addPhotos(List<PhotoInfo> photosInfos) {
        // A null or empty page adds nothing and leaves albumItems unchanged.
        if (photosInfos == null || photosInfos.size() == 0) {
            return;
        }
        AlbumDetailItem albumItem;
        // 上一次加载时的日期
        String lastDate, currentDate;
        PhotoInfo photoInfo = null;
        // 是否是初始化默认的一次添加
        boolean initFlag = false;
        // When items already exist, the last one is a photo group, so lastDate is the day the
        // previous page ended on. A page that continues that day extends the same group instead of
        // opening a new header.
        if (albumItems.size() > 0) {
            albumItem = albumItems.get(albumItems.size() - 1);
            lastDate = albumItem.getRemark();
        } else {
            // For the first batch a section is opened with the first photo already in it; initFlag
            // marks that this photo must not be added again when the loop reaches it.
            photoInfo = photosInfos.get(0);
            addAlbumSection(photoInfo);
            lastDate = photoInfo.getFormatDay();
            initFlag = true;
        }
        int photoInfosSize = photosInfos.size();
        // Worked example on an empty list with days A, A, B: p0 opens header A and group [p0]; i=0
        // is skipped by initFlag; i=1 joins to give [p0, p1]; i=2 differs and opens header B with
        // group [p2]. Each photo is compared only with the previous day, so a day that comes back
        // after another day starts a second section.
        for (int i = 0; i < photoInfosSize; i++) {
            photoInfo = photosInfos.get(i);
            currentDate = photoInfo.getFormatDay();
            if (currentDate.equals(lastDate)) {
                if (initFlag) {
                    // 如果是初始化默认的一次添加,直接过滤掉
                    initFlag = false;
                } else {
                    albumItem = albumItems.get(albumItems.size() - 1);
                    albumItem.getPhotos().add(photoInfo);
                }
            } else {
                // 日期不同，新建分组
                lastDate = currentDate;
                addAlbumSection(photoInfo);
            }
        }
    }

    /**
     * 刷新监听事件
     */
    private void initListListener() {
        // Pull-down restarts from page 1; pull-up asks for the next page.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshPhotos();
            }

            @Override
            public void onLoadMore() {
                loadPhotos();
            }
        });
    }

    /**
     * 增加一个分组头和分组相片的Item
     */
    private void addAlbumSection(PhotoInfo photoInfo) {
        // Header item; type 1 sets it apart from the photo group item of type 0 that is added
        // right after it.
        AlbumDetailItem sectionFileItem = new AlbumDetailItem();
        sectionFileItem.setType(1);
        sectionFileItem.setRemark(photoInfo.getFormatDay());
        sectionFileItem.setChecked(false);
        albumItems.add(sectionFileItem);

        sectionFileItem = new AlbumDetailItem();
        sectionFileItem.setChecked(false);
        sectionFileItem.setRemark(photoInfo.getFormatDay());
        sectionFileItem.setType(0);
        ArrayList<PhotoInfo> list = new ArrayList<PhotoInfo>();
        list.add(photoInfo);
        sectionFileItem.setPhotos(list);
        albumItems.add(sectionFileItem);
    }

    /**
     * 初始化View
     */
    private void initView() {
        super.initViews();
        setTitleText("更换封面");
        showErrorLayout(View.GONE, "");
        listView = (PinnedSectionListView) findViewById(R.id.id_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Image loading pauses and resumes as the list scrolls, according to the two
        // ImageLoderConfigUtils flags.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                ImageLoderConfigUtils.debugLogging, ImageLoderConfigUtils.cacheEnabled));
    }

    /**
     * 刷新相册
     */
    private void refreshPhotos() {
        // Reset before loading so the response clears the old items; not while a page request is
        // in flight, as no new request is sent then.
        if (!loading) {
            pageIndex = 1;
        }
        loadPhotos();
    }

    HttpHandler<File> downloadHandler;
    String downloadPath;

    /**
     * Downloads a remote photo into the crop directory and crops it when done; the progress dialog
     * stays up until one of the callbacks runs.
     */
    private void downloadPhoto(final String url) {
        showProgressShowDialog(true, "下载图片中");
        downloadPath = getLocalPath(url);
        // Removes "." plus the extension, so the file is written without it. The path with the
        // extension, which onPhotoPicked checks, only appears after the rename in onSuccess.
        downloadPath = downloadPath.replace("." + OSSUtils.getFileExtension(url), "");
        HttpUtils httpUtils = new HttpUtils();
        // An earlier download still in progress is cancelled before the new one starts, so only
        // the latest pick is cropped.
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
        downloadHandler = httpUtils.download(url, downloadPath, true, false, new RequestCallBack<File>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                showProgressShowDialog(false, "");
                // The partial file is deleted, so a later pick of the same photo downloads it
                // again.
                File f = new File(downloadPath);
                if (f.exists()) {
                    f.delete();
                }
                showToast("下载图片失败，请稍后再试");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                showProgressShowDialog(false, "");
                File f = new File(downloadPath);
                File f2 = new File(downloadPath + "." + OSSUtils.getFileExtension(url));
                try {
                    f.renameTo(f2);
                    // Uses the same 640, 360, 640, 360 arguments as the local-file branch in
                    // onPhotoPicked.
                    photoPicker.cropPhotoFile(f2, 640, 360, 640, 360);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 加载相册
     */
    private void loadPhotos() {
        // Without network the progress is hidden and the list stopped; no request is sent and
        // loading is left unchanged.
        if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
            setProgressVisible(false);
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // A request made while another is in flight is dropped. Either callback clears
            // loading, but only while the activity is still alive.
            if (!loading) {
                loading = true;
                requestPhotoList();
            }
        }
    }

    private void requestPhotoList() {
        // Requests page pageIndex of albumId's photos. The response clears albumItems for page 1
        // and appends otherwise, so pageIndex decides whether this acts as a refresh or a
        // load-more.
        AppRequestManager.getInstance(getCurrentActivity()).getAlbumPhotoList(
                albumId,
                pageIndex, 1, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 确保页面还存在
                        if (getCurrentActivity() != null
                                && !getCurrentActivity().isFinishing()) {
                            setProgressVisible(false);
                            loading = false;
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // 确保页面还存在
                        if (getCurrentActivity() != null
                                && !getCurrentActivity().isFinishing()) {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            if (arg0 != null) {
                                ConnResult<ArrayList<PhotoInfo>> connResult = JsonParseUtil
                                        .getPhotoDetailList(arg0.result);
                                if (connResult != null) {
                                    // Result code 0 means success; any other code shows the
                                    // server's failure text and leaves the list as it was.
                                    if (connResult.getResultCode() == 0) {
                                        if (pageIndex == 1 && albumItems != null) {
                                            albumItems.clear();
                                        }
                                        List<PhotoInfo> photosInfos = connResult.getResultData();
                                        // An empty page turns off pull-up loading and leaves
                                        // pageIndex unchanged; a non-empty page advances pageIndex
                                        // and turns pull-up loading back on.
                                        if (photosInfos != null
                                                && photosInfos.size() > 0) {
                                            addPhotos(photosInfos);
                                            pageIndex++;
                                            listView.setPullLoadEnable(true);
                                        } else {
                                            listView.setPullLoadEnable(false);
                                        }
                                        // Runs after pageIndex may have been raised, and
                                        // updateEmptyView depends on that.
                                        updateEmptyView();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Constants.showToastText(
                                                getCurrentActivity(),
                                                connResult.getFailInfo());
                                    }
                                } else {
                                    Constants.showToastRes(getCurrentActivity(),
                                            R.string.toast_request_failed);
                                }
                            }
                            // Also reached when arg0 is null, so on a live activity the progress
                            // is hidden and loading cleared in every branch.
                            setProgressVisible(false);
                            loading = false;
                        }
                    }
                });
    }

    /**
     * 更新空列表
     */
    private void updateEmptyView() {
        // After a response, pageIndex is still 1 only if page 1 came back empty, because a first
        // page with photos has already raised it to 2. The empty layout and toast follow from
        // that.
        if (pageIndex == 1) {
            if (albumItems == null || albumItems.size() <= 0) {
                showErrorLayout(View.VISIBLE, "暂时木有相片哦");
                showToast("没有合适的封面哦");
            } else {
                showErrorLayout(View.GONE, "");
            }
        } else {
            showErrorLayout(View.GONE, "");
        }
    }

    /**
     * Does nothing for a null photo or without network. Otherwise it records the photo id as
     * cropId and crops the local copy if one exists, or downloads it first.
     */
    public void onPhotoPicked(PhotoInfo info) {
        if (info != null) {
            if (photoPicker == null) {
                photoPicker = new PickPhotoUtil(getCurrentActivity());
            }
            if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
                cropId = String.valueOf(info.getId());
                // The URL from getImageUrl is also used to build the local file path, so a photo
                // downloaded once is found locally on the next pick.
                String p = AppCommonUtil.getImageUrl(getCurrentActivity(), info.getUrl());
                String lp = getLocalPath(p);
                File file = new File(lp);
                if (file.exists()) {
                    photoPicker.cropPhotoFile(file, 640, 360, 640, 360);
                } else {
                    downloadPhoto(p);
                }
            }
        }
    }

    /**
     * Maps a URL to a file in the crop directory named after its last path segment; for example
     * ".../photos/a.jpg" gives the crop directory plus "a.jpg". A string without "/" gets "." and
     * its extension appended.
     */
    public String getLocalPath(String url) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getCropImgDir());
        if (url.contains("/")) {
            sb.append(url.substring(url.lastIndexOf("/") + 1));
        } else {
            sb.append(url + "." + OSSUtils.getFileExtension(url));
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 3 is handled here; every result still reaches super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // The picker must take the result before getPhotoPath is read; cropPath and
                    // cropId then go back to the caller and this screen finishes.
                    photoPicker.onActivityResult(requestCode, data);
                    cropPath = photoPicker.getPhotoPath();
                    Intent intent = new Intent(getCurrentActivity(), CreateOrEditAlbumActivity.class);
                    intent.putExtra("cropPath", cropPath);
                    intent.putExtra("cropId", cropId);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_album_change_face_layout);
        albumId = getIntent().getStringExtra("albumId");
        photoPicker = new PickPhotoUtil(getCurrentActivity());
        // Order matters: the layout must be set before initView finds listView, listView must
        // exist before the listener and adapter are attached, and the adapter must exist before
        // loadPhotos, whose response fills albumItems.
        adjustHeadHeight();
        initView();
        initListListener();
        initAdapter();
        loadPhotos();
    }
}
