/*
 * Shows one album order's photos in a paged pull-to-refresh list and lets teachers delete selected
 * photos, queue new ones for upload and submit the album, while parents get no bottom bar or edit
 * button. onCreate reads the order from the start intent, binds views and the adapter, then
 * requests the first page and, separately, the full photo list into the static photoList. Page
 * loads, deletes and submits share the isRequesting flag, and their success paths clear it before
 * reloadPhotos so the list restarts at page 1. Picked or camera photos become UploadFile entries
 * in the static uploadFiles, and a MSG_UPLOAD message hands them to the upload manager. EventBus
 * upload events and results from the upload list screen then mark changes, reload photos or redraw
 * the pending-count badge.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.bean.album.UploadPhotoEvent;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.OrderPhotoListAdapter;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumOrderDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    public static final String TAG = "AlbumDetailTeacherActivity";
    /**
     * Request code used when opening the picture browser; an OK result for it reloads the photos
     * in onActivityResult.
     */
    public static final int REQUEST_REFRESH = 4;
    /**
     * Message code posted once a batch of UploadFile objects is ready in uploadFiles;
     * handleMessage hands that batch to the upload manager.
     */
    public static final int MSG_UPLOAD = 10;
    /**
     * Static copy of every photo in the album, filled by sendAllPhotoRequest apart from the paged
     * list; initAdapter makes a new one and onDestroy clears and nulls it, so it lives only while
     * an instance is open.
     */
    public static ArrayList<PhotoInfo> photoList;
    /**
     * Static batch of pending uploads, rebuilt for each picker or camera result and read by
     * handleMessage when MSG_UPLOAD arrives.
     */
    public static List<UploadFile> uploadFiles;
    private TextView cancelButton;
    private PopupWindow popupWindow;
    /**
     * Path of the photo being queued; overwritten for each selected path on the background thread
     * and kept between results.
     */
    private String picPath;
    private long albumId;
    private String albumName;
    private int orderType;
    private TextView redCircleText;
    private View uploadButton;
    private RelativeLayout bottomView;
    private TextView commitButton;
    private TextView countText;
    /**
     * Total photo count taken from the info code of each successful page response; it drives the
     * bottom bar text and both commit checks.
     */
    private int photoCount;
    private int packageNum;
    private String refuseReason;
    private String orderNo;
    private String userAccount;
    private UploadManager uploadManager;
    protected PickPhotoUtil pickPhotoUtil;
    private ImageButton editButton;
    private ArrayList<PhotoInfo> photos;
    private OrderPhotoListAdapter photoAdapter;
    private XListView photoListView;
    private LinearLayout deleteLayout;
    private TextView deleteButton;
    /**
     * Set when photos were deleted, the album was submitted or the upload side reports a change;
     * leaving the screen then sets result code -1.
     */
    private boolean albumListChanged = false;
    /**
     * Next page to request; 1 means the next response replaces the list, and each non-empty page
     * moves it on by one.
     */
    private int pageIndex = 1;
    private boolean returnToHome = false;
    private boolean returnToList = false;
    /**
     * Shared busy flag for page loads, deletes and submits; each sets it before its request and
     * clears it in its callbacks, so a second such call made meanwhile does nothing.
     */
    private boolean isRequesting = false;

    /**
     * Nulls the field after dismissing, so a later call with no popup open does nothing; the
     * popup's own dismiss listener also lands here.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Posts the progress-dialog call to the UI thread so the network callbacks can use it.
     */
    private void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                AlbumOrderDetailActivity.this.showProgressShowDialog(false, "");
            }
        });
    }

    /**
     * Starts again from page 1 so the first page replaces the list, unless a request is running.
     * The full list is fetched as well, to keep the static photoList in step.
     */
    private void reloadPhotos() {
        if (!this.isRequesting) {
            this.pageIndex = 1;
        }
        // Both requests go out together; only the paged one honours isRequesting, the full-list
        // one runs regardless.
        loadPhotoPage();
        loadAllPhotos();
    }

    /**
     * Teachers only: shows the upload button with the pending count, capped as text, so 150 shows
     * "99+" and 7 shows "7", and hides the button when nothing is pending. For other users, or
     * before the manager exists, it changes nothing.
     */
    private void refreshRedCircle() {
        if (UserInfo.getCurrentUser().isTeacher() && this.uploadManager != null) {
            int count = this.uploadManager.getUploadCount();
            if (count > 0) {
                if (this.uploadButton != null) {
                    this.uploadButton.setVisibility(View.VISIBLE);
                }
                if (this.redCircleText != null) {
                    if (count > 99) {
                        this.redCircleText.setText("99+");
                    } else {
                        this.redCircleText.setText("" + count);
                    }
                }
            } else if (this.uploadButton != null) {
                this.uploadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The manager is fetched once per instance and kept; onResume calls this so the badge is
     * redrawn each time the screen returns to the front.
     */
    private void initUploadManager() {
        if (this.uploadManager == null) {
            this.uploadManager = UploadService.getUploadManager(getApplicationContext());
        }
        refreshRedCircle();
    }

    /**
     * Runs on the UI thread because the network callbacks call it. Teachers see the edit button
     * only while the list holds photos and orderType is neither 6 nor 7; every other user never
     * sees it.
     */
    private void updateEditButtonVisibility() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (UserInfo.getCurrentUser().isTeacher()) {
                    if (AlbumOrderDetailActivity.this.photos == null || AlbumOrderDetailActivity.this.photos.size() <= 0 || AlbumOrderDetailActivity.this.orderType == 6 || AlbumOrderDetailActivity.this.orderType == 7) {
                        AlbumOrderDetailActivity.this.editButton.setVisibility(View.GONE);
                    } else {
                        AlbumOrderDetailActivity.this.editButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    AlbumOrderDetailActivity.this.editButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a full-screen confirmation popup shown at the bottom of the list's root view. The
     * close area and cancel dismiss it; delete reads the selected ids from the adapter and, when
     * there are any, starts the request while the popup stays open until a success dismisses it.
     */
    private void showDeletePopup(Context context, String msg) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.delete_popup, null);
        this.popupWindow = new PopupWindow(contentView, -1, -1);
        this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_transparent));
        this.popupWindow.setFocusable(true);
        this.popupWindow.setAnimationStyle(R.anim.sharepopup);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                AlbumOrderDetailActivity.this.dismissPopup();
            }
        });
        this.popupWindow.update();
        this.popupWindow.showAtLocation(this.photoListView.getRootView(), Gravity.BOTTOM, 0, 0);
        View scanView = contentView.findViewById(R.id.close_view);
        TextView txt = (TextView) contentView.findViewById(R.id.txt);
        TextView deleteView = (TextView) contentView.findViewById(R.id.btn_delete);
        TextView cancelView = (TextView) contentView.findViewById(R.id.btn_cancel);
        txt.setText(msg);
        scanView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlbumOrderDetailActivity.this.dismissPopup();
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlbumOrderDetailActivity.this.dismissPopup();
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String ids = AlbumOrderDetailActivity.this.photoAdapter.getSelectedPhotoIds();
                if (!StringUtil.isEmpty(ids)) {
                    AlbumOrderDetailActivity.this.startDeletePhotos(ids);
                }
            }
        });
    }

    /**
     * Does nothing with no network or while another request is busy, so a double tap on delete
     * sends one request.
     */
    private void startDeletePhotos(String ids) {
        if (ConnectionDetector.isNetworkAvailable(getCurrentActivity()) && !this.isRequesting) {
            this.isRequesting = true;
            sendDeleteRequest(ids);
        }
    }

    /**
     * Posts albumId and the adapter's id string to the delete endpoint. A result of 0 leaves edit
     * mode, hides the delete bar and reloads from page 1; any other result shows a failure toast
     * and leaves the popup and selection as they are.
     */
    private void sendDeleteRequest(String ids) {
        showProgressShowDialog(true, "删除相片中...");
        String s = UrlUtil.buildUrl("app/customAlbum/albumPhotos/delete");
        RequestParams params = AppRequestManager.buildCommonParams();
        params.addBodyParameter("albumId", String.valueOf(this.albumId));
        params.addBodyParameter("ids", ids);
        HttpUtils https = new HttpUtils();
        https.configCurrentHttpCacheExpiry(0);
        https.send(HttpRequest.HttpMethod.POST, s, params, new RequestCallBack<String>() {
            // Failure clears the busy flag so the user can try again.
            public void onFailure(HttpException arg0, String arg1) {
                AlbumOrderDetailActivity.this.hideProgress();
                AlbumOrderDetailActivity.this.isRequesting = false;
                Constants.showToastRes(AlbumOrderDetailActivity.this.getCurrentActivity(), R.string.toast_request_failed);
            }

            public void onSuccess(ResponseInfo<String> result) {
                AlbumOrderDetailActivity.this.hideProgress();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.result);
                        if (jsonObject.optInt("result", -1) == 0) {
                            Constants.showToastRes(AlbumOrderDetailActivity.this.getCurrentActivity(), R.string.toast_delete_photo_success);
                            AlbumOrderDetailActivity.this.dismissPopup();
                            AlbumOrderDetailActivity.this.photoAdapter.setEditMode(false);
                            AlbumOrderDetailActivity.this.setDeleteBarVisible(false);
                            AlbumOrderDetailActivity.this.albumListChanged = true;
                            // The flag must be clear before reloadPhotos; otherwise loadPhotoPage
                            // would see a busy screen, keep the old pageIndex and skip the reload.
                            AlbumOrderDetailActivity.this.isRequesting = false;
                            AlbumOrderDetailActivity.this.reloadPhotos();
                        } else {
                            Constants.showToastRes(AlbumOrderDetailActivity.this.getCurrentActivity(), R.string.toast_delete_photo_failed);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged; the flag is still cleared below.
                        e.printStackTrace();
                    }
                }
                // Runs whatever the outcome; the reload's own callback checks the button again
                // once the new list arrives.
                AlbumOrderDetailActivity.this.updateEditButtonVisibility();
                AlbumOrderDetailActivity.this.isRequesting = false;
            }
        });
    }

    /**
     * Must run after bindViews, since it touches editButton and bottomView. The adapter is given
     * the same photos list that page responses fill, so notifyDataSetChanged is enough to show new
     * pages.
     */
    private void initAdapter() {
        refreshBottomBar();
        if (this.orderType == 6 || this.orderType == 7) {
            this.editButton.setVisibility(View.GONE);
        }
        // Starts a fresh static list for this screen, replacing whatever an earlier instance left.
        photoList = new ArrayList();
        this.photos = new ArrayList();
        this.photoAdapter = new OrderPhotoListAdapter(this, this.photos, this.pickPhotoUtil);
        this.photoListView.setAdapter(this.photoAdapter);
        this.photoAdapter.setListType(this.orderType);
    }

    /**
     * Wires clicks; the views must already be bound by bindViews, or these calls hit null fields.
     */
    private void bindListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Result -1 is set only when albumListChanged was raised, otherwise the result is
                // left alone.
                if (AlbumOrderDetailActivity.this.albumListChanged) {
                    AlbumOrderDetailActivity.this.setResult(-1);
                }
                // Where backToMain goes depends on the two flags read from the start intent.
                Constants.backToMain(AlbumOrderDetailActivity.this, AlbumOrderDetailActivity.this.returnToHome, AlbumOrderDetailActivity.this.returnToList);
            }
        });
        this.editButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlbumOrderDetailActivity.this.toggleEditMode();
            }
        });
        this.deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With nothing selected it only shows a toast; otherwise the prompt carries the
                // count, so 3 selected photos give a prompt to delete 3.
                int selectNum = AlbumOrderDetailActivity.this.photoAdapter.countSelected();
                if (selectNum > 0) {
                    AlbumOrderDetailActivity.this.showDeletePopup(AlbumOrderDetailActivity.this.getCurrentActivity(), "确认删除这" + selectNum + "张相片？");
                } else {
                    Constants.showToastText(AlbumOrderDetailActivity.this.getCurrentActivity(), "请选择您要删除的相片");
                }
            }
        });
        this.cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlbumOrderDetailActivity.this.photoAdapter.setEditMode(false);
                AlbumOrderDetailActivity.this.photoAdapter.setAllSelected(false);
                AlbumOrderDetailActivity.this.photoAdapter.notifyDataSetChanged();
                AlbumOrderDetailActivity.this.setDeleteBarVisible(false);
            }
        });
        this.commitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // This check uses AlbumPackage.adjustCount(packageNum), while refreshBottomBar
                // enables the button by getMaxPhotoCount(); the two limits are separate, and once
                // photoCount reaches the first one the submit is refused with a toast.
                if (AlbumOrderDetailActivity.this.photoCount >= AlbumPackage.adjustCount(AlbumOrderDetailActivity.this.packageNum)) {
                    Constants.showToastText(AlbumOrderDetailActivity.this.getCurrentActivity(), "照片数量太多");
                } else {
                    AlbumOrderDetailActivity.this.startSubmit();
                }
            }
        });
        this.uploadButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the upload list with request code 99; its result flags are read in the 99
                // case of onActivityResult.
                Intent intent = new Intent(AlbumOrderDetailActivity.this.getCurrentActivity(), UploadPhotoListActivity.class);
                intent.putExtra("class_name", "com.dordatec.mellera.v3.ui.album.AlbumOrderDetailActivity");
                intent.addFlags(67108864);
                intent.addFlags(536870912);
                AlbumOrderDetailActivity.this.startActivityForResult(intent, 99);
            }
        });
    }

    /**
     * With an empty list it only shows a toast. Turning edit mode off also clears every selection
     * and hides the delete bar; turning it on starts with nothing selected.
     */
    private void toggleEditMode() {
        if (this.photos == null || this.photos.size() <= 0) {
            Constants.showToastText(this, "无相片可以删除");
        } else if (this.photoAdapter.isEditMode()) {
            this.photoAdapter.setEditMode(false);
            this.photoAdapter.setAllSelected(false);
            this.photoAdapter.notifyDataSetChanged();
            setDeleteBarVisible(false);
        } else {
            this.photoAdapter.setEditMode(true);
            this.photoAdapter.setAllSelected(false);
            this.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the album update body from the current user's type, id and account, the hashed device
     * id, this albumId and status 6. putOpt skips a null value, so a missing field is left out
     * rather than failing.
     */
    private JSONObject buildSubmitJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("userType", UserInfo.getCurrentUser().getUserType());
            jsonObject.putOpt("userId", UserInfo.getCurrentUser().getUserId());
            jsonObject.putOpt("imei", Constants.getHashedDeviceId());
            jsonObject.putOpt("account", UserInfo.getCurrentUser().getAccount());
            jsonObject.putOpt("id", Long.valueOf(this.albumId));
            jsonObject.putOpt("status", Integer.valueOf(6));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the status-6 update. On a result of 0 the screen enters the submitted state: orderType
     * becomes 6, which hides the upload button, greys the commit button through refreshBottomBar
     * and keeps the edit button hidden, then the photos reload from page 1.
     */
    private void submitAlbum() {
        showProgressShowDialog(true, "提交相册中");
        JSONObject jsonObject = buildSubmitJson();
        AppRequestManager.getInstance(getCurrentActivity()).updateCustomAlbum(jsonObject, new RequestCallBack<String>() {
            public void onFailure(HttpException arg0, String arg1) {
                AlbumOrderDetailActivity.this.showProgressShowDialog(false, "");
                AlbumOrderDetailActivity.this.isRequesting = false;
                Constants.showToastRes(AlbumOrderDetailActivity.this.getCurrentActivity(), R.string.toast_request_failed);
            }

            public void onSuccess(ResponseInfo<String> result) {
                AlbumOrderDetailActivity.this.showProgressShowDialog(false, "");
                if (result != null) {
                    DebugLog.logInfo("json", result.result);
                    try {
                        JSONObject jsonData = new JSONObject(result.result);
                        if (jsonData.optInt("result", -1) == 0) {
                            Constants.showToastText(AlbumOrderDetailActivity.this.getCurrentActivity(), "发送成功！");
                            AlbumOrderDetailActivity.this.orderType = 6;
                            AlbumOrderDetailActivity.this.uploadButton.setVisibility(View.GONE);
                            AlbumOrderDetailActivity.this.photoAdapter.setListType(AlbumOrderDetailActivity.this.orderType);
                            AlbumOrderDetailActivity.this.refreshBottomBar();
                            AlbumOrderDetailActivity.this.albumListChanged = true;
                            // Cleared before reloadPhotos for the same reason as in the delete
                            // callback: a busy flag would stop the reload.
                            AlbumOrderDetailActivity.this.isRequesting = false;
                            AlbumOrderDetailActivity.this.reloadPhotos();
                        } else {
                            Constants.showToastText(AlbumOrderDetailActivity.this.getCurrentActivity(), "发送失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AlbumOrderDetailActivity.this.isRequesting = false;
            }
        });
    }

    /**
     * Order matters: initViews runs first, the title is set from the shortened name, and
     * bindUploadViews runs last so refreshRedCircle can reach the badge views.
     */
    private void bindViews() {
        initViews();
        // Names of 10 or more characters keep the first 10 plus "...", so "ABCDEFGHIJKL" becomes
        // "ABCDEFGHIJ..." and exactly 10 characters also gain the dots. The field itself is
        // overwritten, so upload records built later carry the shortened name. The start intent
        // must supply album_name, since a null here throws.
        if (this.albumName.length() >= 10) {
            this.albumName = this.albumName.substring(0, 10) + "...";
        }
        setTitleText(this.albumName);
        this.bottomView = (RelativeLayout) findViewById(R.id.id_bottomview);
        this.commitButton = (TextView) findViewById(R.id.id_commit);
        this.countText = (TextView) findViewById(R.id.id_text);
        this.editButton = (ImageButton) findViewById(R.id.btn_delete_xc);
        ViewAdapter.adaptView(this.editButton);
        this.deleteLayout = (LinearLayout) findViewById(R.id.delete_ll);
        this.deleteButton = (TextView) findViewById(R.id.tv_delete);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // Initial visibility only; updateEditButtonVisibility and initAdapter refine it from the
        // list and orderType.
        if (UserInfo.getCurrentUser().isTeacher()) {
            this.editButton.setVisibility(View.VISIBLE);
        } else {
            this.editButton.setVisibility(View.GONE);
        }
        this.photoListView = (XListView) findViewById(R.id.photo_list);
        // Both pull directions start on; a page response with no photos turns load-more off and a
        // non-empty one turns it back on.
        this.photoListView.setPullLoadEnable(true);
        this.photoListView.setPullRefreshEnable(true);
        this.photoListView.setXListViewListener(this);
        // Lets the image loader pause while the list scrolls, as decided by the two configuration
        // flags passed in.
        this.photoListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), ImageLoderConfigUtils.debugLogging, ImageLoderConfigUtils.cacheEnabled));
        bindUploadViews();
    }

    /**
     * Needs the upload manager to show a count; on first creation it is still null here, so the
     * badge stays as laid out until onResume fetches the manager.
     */
    private void bindUploadViews() {
        this.uploadButton = findViewById(R.id.upload_button);
        this.redCircleText = (TextView) findViewById(R.id.red_circle_textview);
        refreshRedCircle();
    }

    /**
     * With no network it only hides the progress and stops the list. A load already running makes
     * this call do nothing.
     */
    private void loadPhotoPage() {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setProgressVisible(false);
            this.photoListView.stopRefresh();
            this.photoListView.stopLoadMore();
        } else if (!this.isRequesting) {
            // Set before sending so a pull gesture during the request cannot start a second one.
            this.isRequesting = true;
            sendPhotoRequest();
        }
    }

    /**
     * Requests page pageIndex of this album. On a result of 0, page 1 clears the list first, a
     * non-empty page is appended and advances pageIndex, and an empty page turns load-more off.
     * Example: after reloadPhotos pageIndex is 1; its response replaces the list and pageIndex
     * becomes 2, so the next load-more asks for page 2.
     */
    private void sendPhotoRequest() {
        setProgressVisible(true);
        AppRequestManager.getInstance(getCurrentActivity()).queryAlbumPhotos(String.valueOf(this.albumId), String.valueOf(this.pageIndex), new RequestCallBack<String>() {
            public void onFailure(HttpException arg0, String arg1) {
                AlbumOrderDetailActivity.this.setProgressVisible(false);
                AlbumOrderDetailActivity.this.isRequesting = false;
                AlbumOrderDetailActivity.this.photoListView.stopRefresh();
                AlbumOrderDetailActivity.this.photoListView.stopLoadMore();
                AlbumOrderDetailActivity.this.updateEditButtonVisibility();
                Constants.showToastRes(AlbumOrderDetailActivity.this.getCurrentActivity(), R.string.toast_request_failed);
            }

            public void onSuccess(ResponseInfo<String> result) {
                AlbumOrderDetailActivity.this.setProgressVisible(false);
                AlbumOrderDetailActivity.this.photoListView.stopRefresh();
                AlbumOrderDetailActivity.this.photoListView.stopLoadMore();
                // Responses arriving after the screen started finishing are dropped, though the
                // list gestures, the edit button and the flag are still reset.
                if (result != null && !AlbumOrderDetailActivity.this.getCurrentActivity().isFinishing()) {
                    ConnResult<List<PhotoInfo>> connR = JsonParseUtil.getPhotoPage(result.result);
                    if (connR != null) {
                        if (connR.getResultCode() == 0) {
                            // The info code is taken as the album's total photo count, and the
                            // bottom bar is redrawn from it before the list changes.
                            AlbumOrderDetailActivity.this.photoCount = connR.getInfoCode();
                            AlbumOrderDetailActivity.this.refreshBottomBar();
                            if (AlbumOrderDetailActivity.this.pageIndex == 1) {
                                AlbumOrderDetailActivity.this.photos.clear();
                            }
                            List<PhotoInfo> dataList = connR.getResultData();
                            if (dataList == null || dataList.size() <= 0) {
                                AlbumOrderDetailActivity.this.photoListView.setPullLoadEnable(false);
                            } else {
                                if (AlbumOrderDetailActivity.this.photos != null) {
                                    AlbumOrderDetailActivity.this.photos.addAll(dataList);
                                }
                                AlbumOrderDetailActivity.this.pageIndex = AlbumOrderDetailActivity.this.pageIndex + 1;
                                AlbumOrderDetailActivity.this.photoListView.setPullLoadEnable(true);
                            }
                            AlbumOrderDetailActivity.this.photoAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero result shows the server's message and keeps the current
                            // list and page.
                            Constants.showToastText(AlbumOrderDetailActivity.this.getCurrentActivity(), connR.getFailInfo());
                        }
                    }
                }
                // Runs on every successful callback, after the list has changed, so the edit
                // button matches the current photos.
                AlbumOrderDetailActivity.this.updateEditButtonVisibility();
                AlbumOrderDetailActivity.this.isRequesting = false;
            }
        });
    }

    /**
     * Fetches silently: with no network nothing happens and no message is shown.
     */
    private void loadAllPhotos() {
        if (ConnectionDetector.isNetworkAvailable(this)) {
            sendAllPhotoRequest();
        }
    }

    private void sendAllPhotoRequest() {
        // Uses the same query with an empty page value and replaces the static photoList with the
        // result. It ignores isRequesting and failures, an empty result leaves the previous
        // photoList untouched, and a nulled photoList is recreated.
        AppRequestManager.getInstance(getCurrentActivity()).queryAlbumPhotos(String.valueOf(this.albumId), "", new RequestCallBack<String>() {
            public void onFailure(HttpException arg0, String arg1) {
            }

            public void onSuccess(ResponseInfo<String> result) {
                if (result != null && !AlbumOrderDetailActivity.this.getCurrentActivity().isFinishing()) {
                    DebugLog.logInfo("json", result.result);
                    ConnResult<List<PhotoInfo>> connR = JsonParseUtil.getPhotoPage(result.result);
                    if (connR != null && connR.getResultCode() == 0) {
                        List<PhotoInfo> dataList = connR.getResultData();
                        if (dataList != null && dataList.size() > 0) {
                            if (AlbumOrderDetailActivity.photoList != null && AlbumOrderDetailActivity.photoList.size() > 0) {
                                AlbumOrderDetailActivity.photoList.clear();
                            }
                            if (AlbumOrderDetailActivity.photoList == null) {
                                AlbumOrderDetailActivity.photoList = new ArrayList();
                            }
                            AlbumOrderDetailActivity.photoList.addAll(dataList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Parents never see the bar. Others see the photo-count text formatted with photoCount and the
     * maximum, with the refuse reason added on a new line in red when orderType is 4 and a reason
     * was given. Commit is disabled for orderType 6 or 7; otherwise it is enabled only once
     * photoCount reaches getMaxPhotoCount(). Example: packageNum 20 gives 30, so 29 photos leave
     * it grey and 30 turn it green.
     */
    private void refreshBottomBar() {
        if (UserInfo.getCurrentUser().isParent()) {
            this.bottomView.setVisibility(View.GONE);
            return;
        }
        this.bottomView.setVisibility(View.VISIBLE);
        String photoString = getResources().getString(R.string.text_photo_count);
        String strTex = String.format(photoString, new Object[]{Integer.valueOf(this.photoCount), Integer.valueOf(getMaxPhotoCount())});
        if (this.orderType == 4 && StringUtil.isNotEmpty(this.refuseReason)) {
            this.countText.setText(StringUtil.buildColoredText(strTex + "\n", this.refuseReason, getResources().getColor(R.color.color_rank_red)));
        } else {
            this.countText.setText(strTex);
        }
        if (this.orderType == 6 || this.orderType == 7) {
            this.commitButton.setTextColor(getResources().getColor(R.color.common_gray_text));
            this.commitButton.setBackgroundResource(R.drawable.bottom_gray);
            this.commitButton.setEnabled(false);
        } else if (this.photoCount >= getMaxPhotoCount()) {
            this.commitButton.setTextColor(getResources().getColor(R.color.color_white));
            this.commitButton.setBackgroundResource(R.drawable.bottom_green);
            this.commitButton.setEnabled(true);
        } else {
            this.commitButton.setTextColor(getResources().getColor(R.color.common_gray_text));
            this.commitButton.setBackgroundResource(R.drawable.bottom_gray);
            this.commitButton.setEnabled(false);
        }
    }

    /**
     * Ten more than the package number: a package of 0 gives 10, a package of 20 gives 30.
     */
    private int getMaxPhotoCount() {
        return this.packageNum + 10;
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1 and also refreshes the static full list.
        reloadPhotos();
    }

    public void openPictureBrowser(int position) {
        Intent intent = new Intent(getCurrentActivity(), PictureBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("album_type", 2);
        bundle.putInt("IMAGE_FROM", 1);
        bundle.putInt("IMAGE_INDEX", position);
        intent.putExtras(bundle);
        // Request code 4 is REQUEST_REFRESH, so an OK result from the browser reloads the photos.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onLoadMore() {
        // Pull-up asks for pageIndex as it stands, without resetting, so it appends the next page.
        loadPhotoPage();
    }

    public void startSubmit() {
        // Same guard as delete: no network or a busy flag makes the tap do nothing.
        if (ConnectionDetector.isNetworkAvailable(getCurrentActivity()) && !this.isRequesting) {
            this.isRequesting = true;
            submitAlbum();
        }
    }

    public void setDeleteBarVisible(boolean isVisible) {
        if (isVisible) {
            this.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            this.deleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when no manager exists yet or nothing is uploading; otherwise it shows a wait
     * toast before returning false, so callers get the message as a side effect.
     */
    public boolean isUploadIdle() {
        if (this.uploadManager == null || !this.uploadManager.hasActiveUploads()) {
            return true;
        }
        Constants.showToastText(getCurrentActivity(), "正在火速上传中，请稍等片刻哦");
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPLOAD:
                this.uploadManager.addUploadFiles(uploadFiles);
                this.uploadManager.startUpload();
                refreshRedCircle();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with code -1 are handled, and super runs only inside this branch; the
        // empty-selection path below returns before reaching it.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // Request code 1 reads every path in Bimp.selectedPaths. The batch is built on
                    // a new thread and handed over by a MSG_UPLOAD message; the static uploadFiles
                    // is reused, so it is cleared first to drop the previous batch.
                    if (Bimp.selectedPaths.size() != 0) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (AlbumOrderDetailActivity.uploadFiles == null) {
                                    AlbumOrderDetailActivity.uploadFiles = new ArrayList();
                                } else {
                                    AlbumOrderDetailActivity.uploadFiles.clear();
                                }
                                for (int i = 0; i < Bimp.selectedPaths.size(); i++) {
                                    AlbumOrderDetailActivity.this.picPath = Bimp.selectedPaths.get(i);
                                    // Empty paths are skipped. Each kept path gets file and
                                    // thumbnail object keys from two separate buildObjectKey
                                    // calls, a unique name, and this album's id and name.
                                    if (StringUtil.isNotEmpty(AlbumOrderDetailActivity.this.picPath)) {
                                        UploadFile uploadFile = new UploadFile();
                                        String urlPath = OSSUtils.buildObjectKey("/CustomAlbum", AlbumOrderDetailActivity.this.orderNo, AlbumOrderDetailActivity.this.userAccount);
                                        String thumbnailUrlPath = OSSUtils.buildObjectKey("/CustomAlbum", AlbumOrderDetailActivity.this.orderNo, AlbumOrderDetailActivity.this.userAccount);
                                        uploadFile.setFileName(urlPath);
                                        uploadFile.setLogoName(thumbnailUrlPath);
                                        uploadFile.setAlbumId(String.valueOf(AlbumOrderDetailActivity.this.albumId));
                                        uploadFile.setAlbumName(AlbumOrderDetailActivity.this.albumName);
                                        uploadFile.setJudgeSize(1);
                                        uploadFile.setQuality(1);
                                        uploadFile.setAlbumType(1);
                                        uploadFile.setPicPath(AlbumOrderDetailActivity.this.picPath);
                                        uploadFile.setName(OSSUtils.buildUniqueName(""));
                                        uploadFile.setUploadStatus(1);
                                        uploadFile.setType(0);
                                        AlbumOrderDetailActivity.uploadFiles.add(uploadFile);
                                    }
                                }
                                Message message = new Message();
                                message.what = AlbumOrderDetailActivity.MSG_UPLOAD;
                                AlbumOrderDetailActivity.this.handler.sendMessage(message);
                            }
                        }).start();
                        // Runs at once on the calling thread, while the batch may still be being
                        // built.
                        this.pickPhotoUtil.dismissPopup();
                        break;
                    }
                    // Nothing selected: returns without calling super.
                    return;
                case 2:
                    // Without data the previous picPath stays in use.
                    if (data != null) {
                        this.picPath = data.getStringExtra("image_path");
                    }
                    DebugLog.logInfo("FROM_TAKE_PHOTO", "FROM_TAKE_PHOTO: picPath = " + this.picPath);
                    if (StringUtil.isNotEmpty(this.picPath)) {
                        UploadFile uploadFile = new UploadFile();
                        String urlPath = OSSUtils.buildObjectKey("/CustomAlbum", this.orderNo, this.userAccount);
                        String thumbnailUrlPath = OSSUtils.buildObjectKey("/CustomAlbum", this.orderNo, this.userAccount);
                        uploadFile.setFileName(urlPath);
                        uploadFile.setLogoName(thumbnailUrlPath);
                        uploadFile.setAlbumId(String.valueOf(this.albumId));
                        uploadFile.setAlbumName(this.albumName);
                        uploadFile.setJudgeSize(1);
                        uploadFile.setQuality(1);
                        uploadFile.setAlbumType(1);
                        uploadFile.setPicPath(this.picPath);
                        uploadFile.setName(OSSUtils.buildUniqueName(""));
                        uploadFile.setUploadStatus(1);
                        uploadFile.setType(0);
                        // A camera shot replaces the batch, as gallery picks do: the manager has
                        // the earlier files already.
                        uploadFiles.clear();
                        uploadFiles.add(uploadFile);
                        if (uploadFiles.size() > 0) {
                            // The camera path is also added to Bimp.selectedPaths, which onDestroy
                            // clears.
                            Bimp.selectedPaths.add(this.picPath);
                            Message message = new Message();
                            message.what = MSG_UPLOAD;
                            this.handler.sendMessage(message);
                        } else {
                            Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
                        }
                    } else {
                        Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
                    }
                    this.pickPhotoUtil.dismissPopup();
                    break;
                case REQUEST_REFRESH:
                    reloadPhotos();
                    break;
                case 99:
                    // Reads three flags from the upload list's result; each triggers its own
                    // update independently.
                    if (data.getBooleanExtra("isRefreshAlbumList", false)) {
                        this.albumListChanged = true;
                    }
                    if (data.getBooleanExtra("isRefreshPhotoList", false)) {
                        reloadPhotos();
                    }
                    if (data.getBooleanExtra("isRefreshRedCircle", false)) {
                        refreshRedCircle();
                        break;
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_detail_list_layout);
        this.orderType = getIntent().getIntExtra("type", -1);
        this.packageNum = getIntent().getIntExtra("package_num", 0);
        this.albumId = getIntent().getLongExtra("album_id", 0);
        this.albumName = getIntent().getStringExtra("album_name");
        this.refuseReason = getIntent().getStringExtra("refuse_reason");
        this.orderNo = getIntent().getStringExtra("ORDER_NO");
        this.userAccount = UserInfo.getCurrentUser().getAccount();
        this.returnToHome = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
        this.returnToList = getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);
        // Created before initAdapter, which passes it to the adapter.
        this.pickPhotoUtil = new PickPhotoUtil(this, getWindow().getDecorView(), true);
        // A fresh static batch, so the camera path can clear and fill it even before any picker
        // result.
        uploadFiles = new ArrayList();
        adjustHeadHeight();
        bindViews();
        bindListeners();
        initAdapter();
        loadPhotoPage();
        loadAllPhotos();
        // Registered last, and unregistered in onDestroy, so upload events reach only a fully
        // built screen.
        EventBus.getDefault().register((Object) this);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static selection lists and photoList so the next screen starts empty.
        Bimp.selectedPaths.clear();
        Bimp.tempPaths.clear();
        if (photoList != null) {
            photoList.clear();
            photoList = null;
        }
        EventBus.getDefault().unregister((Object) this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key code 4 is handled; other keys return false without passing to super.
        if (keyCode != 4) {
            return false;
        }
        if (this.albumListChanged) {
            // Mirrors the back button's click handler.
            setResult(-1);
        }
        Constants.backToMain(this, this.returnToHome, this.returnToList);
        return true;
    }

    @Override
    protected void onResume() {
        // The manager is obtained before super.onResume and the badge redrawn each time the screen
        // comes back.
        initUploadManager();
        super.onResume();
    }

    @Subscribe(priority = 2)
    public void onUploadEvent(UploadPhotoEvent event) {
        DebugLog.logInfo("UploadPhotoEvent", "UploadPhotoEvent----2");
        // The logo flag marks the album list changed, the file flag reloads the photos, and the
        // album flag redraws the badge.
        boolean refreshAlbumList = event.isLogoUpdated();
        boolean refreshPhotoList = event.isFileUpdated();
        boolean refreshRedCircle = event.isAlbumChanged();
        boolean abandeAll = event.isListChanged();
        if (refreshAlbumList) {
            this.albumListChanged = true;
        }
        if (refreshPhotoList) {
            reloadPhotos();
        }
        if (refreshRedCircle) {
            refreshRedCircle();
        }
        if (abandeAll) {
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
