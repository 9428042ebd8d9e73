/*
 * Shows the user's uploaded photos as a paged list grouped by day, a header row of album products
 * the user can order from those photos, and a badge counting pending uploads. Pages arrive through
 * requestPhotoPage, which on page 1 clears the shared detailItems list and on every page feeds
 * appendPhotos; the adapter reads that same list, so each change is followed by
 * notifyDataSetChanged. The edit button and commit button act as small state machines keyed on
 * their own label text, switching between browse, select-to-delete and import modes. Network
 * callbacks check that the activity is still alive before touching views, and the isLoadingPhotos
 * and isDeleting flags keep a second page request or delete from starting while one is pending.
 * EventBus delivers upload events and package choices, so registration happens at the end of
 * onCreate and is undone in onDestroy.
 */
package com.dordatec.mellera.v3.ui.myalbum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumDetailItem;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.bean.album.UploadPhotoEvent;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.bean.album.timealbum.ChoosePhoto;
import com.dordatec.mellera.v3.bean.album.timealbum.UpdateMyAlbumEvent;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.UploadPhotoListActivity;
import com.dordatec.mellera.v3.ui.myalbum.adapter.MyAlbumPhotoListAdapter;
import com.dordatec.mellera.v3.ui.myalbum.view.AlbumProductItemView;
import com.dordatec.mellera.v3.ui.myalbum.view.AlbumProductPackageView;
import com.dordatec.mellera.v3.ui.timealbum.ChoosePhotoFromMyAlbumActivity;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlbumActivity extends BaseActivity {

    /**
     * 请求码
     */
    public static final int REQUEST_UPLOAD_PHOTO = 10;
    /**
     * Request code for the picture browser; a RESULT_OK from it reloads the photo list from page
     * 1.
     */
    public static final int REQUEST_BROWSE_PICTURE = 1;

    /**
     * UI
     */
    private PinnedSectionListView listView;
    private View headerView;
    private LinearLayout productContainer;// 商品容器
    private HorizontalScrollView productScrollView;// 商品滚动条
    private TextView editButton;// 删除/取消/导入按钮
    private RelativeLayout bottomBar;// 底部编辑栏
    private TextView commitButton;// 导入/删除按钮
    private TextView photoCountText; // 显示已选择/已上传几张
    private RelativeLayout uploadOptionsLayout; // 导入相片的容器
    private TextView takePhotoButton; // 立即拍照按钮
    private TextView albumButton; // 从手机相册导入按钮
    private LinearLayout packageLayout; // 套餐视图
    private AlbumProductPackageView packageView;

    // 时光册产品
    private List<AlbumProduct> albumProducts;
    /**
     * The adapter holds a reference to detailItems rather than a copy, so every add or clear on
     * that list must be followed by notifyDataSetChanged.
     */
    private MyAlbumPhotoListAdapter photoAdapter;
    // 加载照片标识
    private boolean isLoadingPhotos = false;
    // 删除照片标识
    private boolean isDeleting = false;
    // 用作显示日期标签和图片
    private ArrayList<AlbumDetailItem> detailItems;
    // 当前页(翻页)
    private int currentPage = 1;
    // 照片总数
    private int totalPhotoNum;
    // 所有照片
    public static ArrayList<PhotoInfo> allPhotos;
    private CommonDialog deleteDialog;
    private AlbumProduct selectedProduct;

    private View uploadButton;// 显示上传个数的按钮
    private TextView redCircleText;// 小红点TextView
    private UploadManager uploadManager;

    /**
     * Fetches the upload manager lazily on first resume and reuses it afterwards, then redraws the
     * badge so uploads finished while the page was hidden are reflected.
     */
    private void initUploadManager() {
        if (uploadManager == null) {
            uploadManager = UploadService.getUploadManager(getApplicationContext());
        }
        refreshUploadBadge();
    }

    /**
     * Appends two rows for a new day: a type 1 header and a type 0 row that starts with this
     * photo. Both rows carry the photo's formatDay as title, which is what appendPhotos compares
     * to decide whether later photos belong to the same day.
     */
    private void addDateSection(PhotoInfo photoInfo) {
        AlbumDetailItem photoItem = new AlbumDetailItem();
        photoItem.setType(1);
        photoItem.setTitle(photoInfo.getFormatDay());
        photoItem.setRemark(DateUtils.formatDateLabel(photoInfo.getCreateTime()));
        photoItem.setChecked(false);
        detailItems.add(photoItem);

        photoItem = new AlbumDetailItem();
        photoItem.setChecked(false);
        photoItem.setTitle(photoInfo.getFormatDay());
        photoItem.setRemark(DateUtils.formatDateLabel(photoInfo.getCreateTime()));
        photoItem.setType(0);
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        photos.add(photoInfo);
        photoItem.setPhotos(photos);
        detailItems.add(photoItem);
    }

    // 打开选择照片页面
    private void openChoosePhoto(AlbumProduct product, AlbumProductPackage productPkg, int count, boolean isTemplate) {
        // The selection is a shared static list; clearing it stops photos picked in an earlier
        // session from being carried into this one.
        ChoosePhoto.selectedPhotos.clear();

        Intent intent = new Intent(getCurrentActivity(), ChoosePhotoFromMyAlbumActivity.class);
        intent.putExtra("from", ChoosePhoto.TYPE_UNSET);
        intent.putExtra("photo_num", count);
        intent.putExtra("isShowHowUpload", false);
        intent.putExtra("is_template", isTemplate);
        if (productPkg != null) {
            intent.putExtra("package", productPkg);
        }
        intent.putExtra("albumProduct", product);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 添加图片
     */
    private void appendPhotos(List<PhotoInfo> photos) {
        if (photos == null || photos.size() < 1) {
            return;
        }
        boolean isFirstPhoto = false;
        String previousSectionDate = "";// 记录上图片的日期，锁定新的日期标签
        // When rows already exist, the last row is the photo row of the latest day, so a page that
        // continues the same day extends that row instead of adding a second header.
        if (detailItems.size() > 0) {// 如果已添加过照片
            previousSectionDate = detailItems.get(detailItems.size() - 1).getTitle();
        } else {// 第一张照片
            // On an empty list the first photo opens its own section here, so the loop below must
            // skip it once, or it would be added twice.
            isFirstPhoto = true;
            PhotoInfo firstPhoto = photos.get(0);
            addDateSection(firstPhoto);
            previousSectionDate = firstPhoto.getFormatDay();
        }
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo photoInfo = photos.get(i);
            if (photoInfo.getFormatDay().equals(previousSectionDate)) {
                if (isFirstPhoto) {
                    isFirstPhoto = false;
                    continue;
                }
                detailItems.get(detailItems.size() - 1).getPhotos().add(photoInfo);
            } else {
                previousSectionDate = photoInfo.getFormatDay();
                addDateSection(photoInfo);
            }
        }
    }

    /**
     * Shows the upload button with the pending count, capped at "99+" (120 pending shows "99+", 5
     * shows "5"), and hides the button when nothing is pending. It does nothing until the upload
     * manager exists, and it null-checks the views because onResume can run it before or after
     * they are bound.
     */
    private void refreshUploadBadge() {
        if (uploadManager != null) {
            int uncompleteCount = uploadManager.getUploadCount();
            if (uncompleteCount > 0) {
                if (uploadButton != null) {
                    uploadButton.setVisibility(View.VISIBLE);
                }
                if (redCircleText != null) {
                    if (uncompleteCount > 99) {
                        redCircleText.setText("99+");
                    } else {
                        redCircleText.setText(uncompleteCount + "");
                    }
                }
            } else {
                if (uploadButton != null) {
                    uploadButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Has to run after addHeader, so the header view is already on the list when the adapter is
     * set; the same header is passed to the adapter as well.
     */
    private void initAdapter() {
        detailItems = new ArrayList<AlbumDetailItem>();
        photoAdapter = new MyAlbumPhotoListAdapter(getCurrentActivity(), detailItems, headerView);
        photoAdapter.setSelectMode(false);
        listView.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();

        // Starts the shared static list empty for this screen; requestAllPhotos fills it later.
        allPhotos = new ArrayList<PhotoInfo>();
    }

    private void setListeners() {
        // Pull-down reloads from page 1; pull-up asks for the page in currentPage.
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                refreshPhotos();
            }

            @Override
            public void onLoadMore() {
                loadMorePhotos();
            }
        });

        // Type 2 opens the camera path and type 1 the phone gallery path of the same upload
        // screen; both send "from" 2 and close the options sheet once launched.
        takePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), MyAlbumUploadPhotoActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("from", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
                uploadOptionsLayout.setVisibility(View.GONE);
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), MyAlbumUploadPhotoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("from", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
                uploadOptionsLayout.setVisibility(View.GONE);
            }
        });

        // Opens the pending-upload list with request code 99; onActivityResult reads its result
        // extras to decide whether to reload photos or the badge.
        uploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), UploadPhotoListActivity.class);
                intent.putExtra("class_name", "com.dordatec.mellera.v3.ui.myalbum.MyAlbumActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 99);
            }
        });

        uploadOptionsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uploadOptionsLayout.setVisibility(View.GONE);
            }
        });

        // The label shows the current mode: "删除" enters select mode, "取消" leaves it, and "导入" (set
        // when the album is empty) opens the import sheet.
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editButton.getText().equals("取消")) {
                    resetEditMode();
                } else if (editButton.getText().equals("删除")) {
                    if (detailItems == null || detailItems.size() <= 0) {
                        showToast("暂无照片可删除");
                        return;
                    }
                    // Pull-to-refresh is turned off while selecting because a reload would clear
                    // detailItems and lose the checked photos.
                    listView.setPullRefreshEnable(false);
                    productScrollView.setVisibility(View.GONE);
                    editButton.setText("取消");
                    photoAdapter.setSelectMode(true);
                    photoAdapter.setAllChecked(false);
                    photoAdapter.notifyDataSetChanged();
                    bottomBar.setVisibility(View.VISIBLE);
                    commitButton.setText("删除");
                    commitButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
                    photoCountText.setText("已选择0张");
                } else if (editButton.getText().equals("导入")) {
                    uploadOptionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The commit button's label shows its role: "导入" in browse mode and "删除" in select mode.
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commitButton.getText().equals("导入")) {
                    uploadOptionsLayout.setVisibility(View.VISIBLE);
                } else if (commitButton.getText().equals("删除")) {
                    // Disabled until the dialog closes, so a second tap cannot open a second
                    // dialog; every close path enables it again.
                    commitButton.setEnabled(false);
                    int count = photoAdapter.getCheckedCount();
                    if (count > 0) {
                        showDeleteConfirm(count);
                    } else {
                        Constants.showToastText((Context) getCurrentActivity(), "请选择您要删除的照片");
                        commitButton.setEnabled(true);
                    }
                }
            }
        });

        packageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                packageLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示删除提示对话框
     */
    private void showDeleteConfirm(int count) {
        deleteDialog = new CommonDialog(getCurrentActivity());
        deleteDialog.setOperationListener(new CommonDialog.OnOperationListener() {

            @Override
            public void onRightClick() {
                deleteSelectedPhotos();
                dismissCommonDialog();
            }

            @Override
            public void onLeftClick() {
                dismissCommonDialog();
            }

            @Override
            public void onCenterClick() {
            }
        });

        deleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (commitButton != null) {
                    commitButton.setEnabled(true);
                }
            }
        });

        deleteDialog.show();
        deleteDialog.setMessageText("确认删除" + count + "张照片?");
        deleteDialog.setTwoButtons("取消", "确定");
    }

    /**
     * 请求删除照片
     */
    private void requestDeletePhotos(final String ids) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ids", ids);
        AppRequestManager.getInstance(getCurrentActivity()).deleteMyAlbum(parameters, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // 页面已关闭则不处理
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                showProgressShowDialog(false, "");
                isDeleting = false;
                Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // 页面已关闭则不处理
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.result);
                        if (jsonObject.getInt("result") == 0) {
                            Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_success);

                            // 发送更新我的相册事件
                            UpdateMyAlbumEvent event = new UpdateMyAlbumEvent();
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);
                            listView.postInvalidate();
                            refreshPhotos();
                        } else {
                            Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_failed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToastResource(R.string.toast_parse_error);
                    }
                }
                resetEditMode();
                showProgressShowDialog(false, "");
                isDeleting = false;
            }
        });
    }

    /**
     * 重置编辑状态
     */
    private void resetEditMode() {
        listView.setPullRefreshEnable(true);
        productScrollView.setVisibility(View.VISIBLE);
        editButton.setText("删除");
        photoAdapter.setSelectMode(false);
        photoAdapter.setAllChecked(false);
        photoAdapter.notifyDataSetChanged();
        bottomBar.setVisibility(View.VISIBLE);
        commitButton.setText("导入");
        commitButton.setBackgroundResource(R.drawable.common_dialog_green_bg);

        photoCountText.setText("已上传" + totalPhotoNum + "张");
    }

    /**
     * 删除选中照片
     */
    private void deleteSelectedPhotos() {
        String ids = photoAdapter.getCheckedPhotoPaths();
        if (StringUtil.isEmpty(ids)) {
            return;
        }
        showProgressShowDialog(true, "删除相片中...");
        if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            showProgressShowDialog(false, "");
            return;
        }
        if (isDeleting) {
            return;
        }
        isDeleting = true;
        requestDeletePhotos(ids);
    }

    /**
     * Binds the views that setListeners and initAdapter use later, so onCreate must call it first.
     */
    private void initContentViews() {
        initViews();
        setTitleText("我的相册");
        setProgressVisible(true);

        editButton = (TextView) findViewById(R.id.common_background_tv);
        editButton.setText("删除");
        editButton.setVisibility(View.VISIBLE);

        bottomBar = (RelativeLayout) findViewById(R.id.id_bottomview);
        commitButton = (TextView) findViewById(R.id.id_commit);
        photoCountText = (TextView) findViewById(R.id.id_text);

        uploadOptionsLayout = (RelativeLayout) findViewById(R.id.id_upload_rl);
        takePhotoButton = (TextView) findViewById(R.id.id_take_photo);
        albumButton = (TextView) findViewById(R.id.id_album);

        packageLayout = (LinearLayout) findViewById(R.id.id_package_view);
        // Scales a 98-pixel top gap from a 1280-pixel-tall reference to the real screen height; at
        // a height of 1920 the padding is 98 * 1920 / 1280 = 147.
        packageLayout.setPadding(0, 98 * Constants.screenHeight / 1280, 0, 0);
        packageView = new AlbumProductPackageView(getCurrentActivity(), packageLayout);

        listView = (PinnedSectionListView) findViewById(R.id.id_list);
        listView.setShadowVisible(false);
        addHeader();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pauses image loading while the list is being flung, using the loader's shared settings
        // for the two flags.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), ImageLoderConfigUtils.debugLogging, ImageLoderConfigUtils.cacheEnabled));

        initUploadViews();
    }

    private void initUploadViews() {
        uploadButton = findViewById(R.id.upload_button);
        redCircleText = (TextView) findViewById(R.id.red_circle_textview);
        refreshUploadBadge();
    }

    /**
     * The header holds the horizontal product strip; productContainer gets one child per product
     * in renderProductList.
     */
    private void addHeader() {
        headerView = getLayoutInflater().inflate(R.layout.my_album_header_layout, null);
        listView.addHeaderView(headerView);
        productContainer = (LinearLayout) headerView.findViewById(R.id.id_album_product);
        productScrollView = (HorizontalScrollView) headerView.findViewById(R.id.id_horizontalscrollview);
    }

    /**
     * Any reload leaves select mode first, because page 1 clears detailItems and the checked state
     * with it.
     */
    private void refreshPhotos() {
        if (photoAdapter.isSelectMode()) {
            resetEditMode();
        }
        if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            setProgressVisible(false);
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        // If a page request is already pending, currentPage is left alone and no new page request
        // is sent, but the full-list request below is still made.
        if (!isLoadingPhotos) {
            isLoadingPhotos = true;
            currentPage = 1;
            requestPhotoPage();
        }
        requestAllPhotos();
    }

    // 加载更多照片
    private void loadMorePhotos() {
        if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            showProgressLayout(8, "");
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        if (isLoadingPhotos) {
            return;
        }
        isLoadingPhotos = true;
        requestPhotoPage();
    }

    /**
     * 请求时光册产品
     */
    private void requestAlbumProducts() {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        AppRequestManager.getInstance(getCurrentActivity()).getTimeAlbumPros(parameters, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // 页面已关闭则不处理
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || response == null) {
                    return;
                }
                DebugLog.logInfo("requestTimeAlbumProductList", "requestTimeAlbumProductList---" + response.result);
                ConnResult<List<AlbumProduct>> connResult = JsonParseUtil.getAlbumProductList(response.result);
                if (connResult != null && connResult.getResultCode() == 0) {
                    List<AlbumProduct> list = connResult.getResultData();
                    if (list != null && list.size() > 0) {
                        if (albumProducts != null && albumProducts.size() > 0) {
                            albumProducts.clear();
                        }
                        if (albumProducts == null) {
                            albumProducts = new ArrayList<AlbumProduct>();
                        }
                        albumProducts.addAll(list);
                        renderProductList();
                    }
                }
            }
        });
    }

    /**
     * 获取所有照片
     */
    private void requestAllPhotos() {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        AppRequestManager.getInstance(getCurrentActivity()).getMyAlbumList(parameters, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // 页面已关闭则不处理
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || response == null) {
                    return;
                }
                DebugLog.logInfo("getAllPhotoList", "getAllPhotoList---" + response.result);
                try {
                    JSONObject jsonObject = new JSONObject(response.result);
                    int status = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
                    if (status == 0) {
                        ArrayList<PhotoInfo> photos = parsePhotoList(jsonObject);
                        if (photos != null && photos.size() > 0) {
                            if (allPhotos != null && allPhotos.size() > 0) {
                                allPhotos.clear();
                            }
                            if (allPhotos == null) {
                                allPhotos = new ArrayList<PhotoInfo>();
                            }
                            allPhotos.addAll(photos);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求当前页的相片
     */
    private void requestPhotoPage() {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("currentPage", currentPage);
        AppRequestManager.getInstance(getCurrentActivity()).getMyAlbumList(parameters, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // 页面已关闭则不处理
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                showProgressLayout(8, "");
                // The loading flag is cleared on failure too, otherwise every later refresh and
                // load-more would be skipped.
                isLoadingPhotos = false;
                listView.stopRefresh();
                listView.stopLoadMore();
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // 页面已关闭则不处理
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                if (response != null) {
                    DebugLog.logInfo("requestMyAlbumList", "requestMyAlbumList---" + response.result);
                    try {
                        JSONObject jsonObject = new JSONObject(response.result);
                        int status = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
                        if (status == 0) {
                            if (currentPage == 1) {
                                // totalNum is read only from page 1, so the total and the product
                                // buttons change only on a full reload.
                                totalPhotoNum = JsonParseUtilBase.getInt(jsonObject, "totalNum");
                                updateProductButtons();
                                if (photoCountText != null) {
                                    photoCountText.setText("已上传" + totalPhotoNum + "张");
                                }
                            }
                            if (currentPage == 1 && detailItems != null) {
                                detailItems.clear();
                            }
                            ArrayList<PhotoInfo> photos = parsePhotoList(jsonObject);
                            if (photos != null && photos.size() > 0) {
                                appendPhotos(photos);
                                currentPage++;
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            // In select mode the empty-state check is skipped so edit and
                            // bottom-bar labels set by select mode are kept.
                            if (!photoAdapter.isSelectMode()) {
                                updateEmptyState();
                            }
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
                showProgressLayout(8, "");
                isLoadingPhotos = false;
            }
        });
    }

    /**
     * Runs after currentPage has been advanced, so currentPage is still 1 only when the first page
     * came back empty. In that case a type 2 placeholder row is added, the edit button becomes
     * "导入" and the bottom bar is hidden; after any page with photos it shows "删除" and the bar.
     */
    private void updateEmptyState() {
        if (currentPage == 1) {
            if (detailItems != null && detailItems.size() > 0) {
                bottomBar.setVisibility(View.VISIBLE);
                editButton.setText("删除");
            } else {
                editButton.setText("导入");

                AlbumDetailItem tips = new AlbumDetailItem();
                tips.type = 2;
                detailItems.add(tips);
                photoAdapter.notifyDataSetChanged();

                bottomBar.setVisibility(View.GONE);
            }
        } else {
            editButton.setText("删除");
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染商品列表
     */
    private void renderProductList() {
        if (albumProducts == null || albumProducts.size() <= 0) {
            return;
        }
        if (productContainer == null) {
            return;
        }
        for (int i = 0; i < albumProducts.size(); i++) {
            new AlbumProductItemView(getCurrentActivity(), albumProducts.get(i), totalPhotoNum, productContainer);
        }
        View view = new View(getCurrentActivity());
        view.setBackgroundColor(getResources().getColor(R.color.color_white));
        LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getCurrentActivity(), 10.0F), LinearLayout.LayoutParams.MATCH_PARENT);
        productContainer.addView(view, tempParams);
        productScrollView.setVisibility(View.VISIBLE);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 更新商品列表的按钮(可定制/照片数不够)
     */
    private void updateProductButtons() {
        if (albumProducts == null || albumProducts.size() <= 0) {
            return;
        }
        if (productContainer == null) {
            return;
        }
        View view;// 每个商品
        TextView deal;// 定制/照片不够按钮
        AlbumProduct product;
        for (int i = 0; i < albumProducts.size(); i++) {
            view = productContainer.getChildAt(i);
            deal = (TextView) view.findViewById(R.id.id_deal);
            product = albumProducts.get(i);
            if (totalPhotoNum <= 0 || product.getPhotoNum() > totalPhotoNum) {
                deal.setText("照片数不够");
                deal.setTextColor(getResources().getColor(R.color.common_gray_text));
                deal.setBackgroundResource(R.drawable.common_dialog_grey_bg_15);
            } else {
                deal.setText("可定制");
                deal.setTextColor(getResources().getColor(R.color.color_white));
                deal.setBackgroundResource(R.drawable.common_dialog_blue_bg_15);
            }
        }
    }

    // 解析时光册照片
    protected ArrayList<PhotoInfo> parsePhotoList(JSONObject jsonObject) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        PhotoInfo photoInfo;
        JSONArray photoArray = Tools.getJSONArray(jsonObject, "list");
        JSONObject temp;
        for (int i = 0; i < photoArray.length(); i++) {
            temp = photoArray.optJSONObject(i);
            photoInfo = new PhotoInfo();
            photoInfo.setId(JsonParseUtilBase.getLong(temp, "id"));
            photoInfo.setFormatDay(JsonParseUtilBase.getStringOrEmpty(temp, "formatDay"));
            photoInfo.setCreateTime(JsonParseUtilBase.getStringOrEmpty(temp, "createTime"));
            photoInfo.setLogoUrl(JsonParseUtilBase.getStringOrEmpty(temp, "logoUrl"));
            photoInfo.setUrl(JsonParseUtilBase.getStringOrEmpty(temp, "url"));
            photoInfo.setState(0);
            photoInfo.setName(JsonParseUtilBase.getStringOrEmpty(temp, "name"));
            photoInfo.setSelected(false);
            photoInfo.setDescription(JsonParseUtilBase.getStringOrEmpty(temp, "description"));
            photos.add(photoInfo);
        }
        return photos;
    }

    /**
     * 显示选择数量
     */
    public void updateSelectedCount(int totalCount) {
        photoCountText.setText("已选择" + totalCount + "张");
    }

    /**
     * 时光册商品点击
     */
    public void onAlbumProductSelected(AlbumProduct product) {
        if (product == null) {
            return;
        }
        if (totalPhotoNum < 0 || product.getPhotoNum() > totalPhotoNum) {
            showToast("你相册中的照片数不够哦，快去添加照片吧");
            return;
        }
        selectedProduct = product;
        if (product.isTemplate()) {// 动态模板
            if (product.getPackages() == null || product.getPackages().size() <= 0) {
                showToast("模板获取失败");
            } else {
                if (product.getPackages().size() == 1) {// 只有一个套餐
                    openChoosePhoto(product, product.getPackages().get(0), product.getPhotoNum(), true);
                } else {// 多个套餐
                    packageLayout.setVisibility(View.VISIBLE);
                    packageView.setPackageData(product.getPackages());
                }
            }
        } else {// 固定样式
            openChoosePhoto(product, null, product.getPhotoNum(), false);
        }
    }

    /**
     * 打开图片浏览
     */
    public void openPictureBrowser(String imagePath) {
        Intent intent = new Intent(getCurrentActivity(), MyAlbumPictureBrowserActivity.class);
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_BROWSE_PICTURE);
    }

    @Override
    public void dismissCommonDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (commitButton != null) {
            commitButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BROWSE_PICTURE:
                    refreshPhotos();
                    break;

                case REQUEST_UPLOAD_PHOTO:
                    refreshUploadBadge();
                    break;

                case 99:
                    if (data.getBooleanExtra("isRefreshPhotoList", false)) {
                        refreshPhotos();
                    }
                    if (data.getBooleanExtra("isRefreshRedCircle", false)) {
                        refreshUploadBadge();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 套餐点击事件
     */
    @Subscribe(priority = 1)
    public void onAlbumPackageEvent(AlbumProductPackage package1) {
        packageLayout.setVisibility(View.GONE);
        openChoosePhoto(selectedProduct, package1, package1.getCount(), true);
        EventBus.getDefault().cancelEventDelivery(package1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are bound before listeners and the adapter use them, the header
        // is added before the adapter is set, and EventBus is registered last, after all the views
        // its handlers touch exist.
        setContentView(R.layout.my_album_layout);
        showProgressLayout(0, "");
        adjustHeadHeight();
        initContentViews();
        setListeners();
        initAdapter();
        loadMorePhotos();
        requestAllPhotos();
        requestAlbumProducts();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // allPhotos is static, so it is cleared and set to null here; otherwise it would keep the
        // photo list after the screen closes.
        if (allPhotos != null) {
            allPhotos.clear();
            allPhotos = null;
        }
        ImageLoader.getInstance().clearMemoryCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (packageLayout.getVisibility() == View.VISIBLE) {
                packageLayout.setVisibility(View.GONE);
            } else if (uploadOptionsLayout.getVisibility() == View.VISIBLE) {
                uploadOptionsLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        initUploadManager();
        super.onResume();
    }

    /**
     * 上传事件
     */
    @Subscribe(priority = 2)
    public void onUploadEvent(UploadPhotoEvent event) {
        DebugLog.logInfo("UploadPhotoEvent", "UploadPhotoEvent----2");
        if (event.isFileUpdated()) {
            refreshPhotos();
        }
        if (event.isAlbumChanged()) {
            refreshUploadBadge();
        }

        if (event.isListChanged()) {
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
