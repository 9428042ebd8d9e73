/*
 * Shows the signed-in user's custom album orders as a paged pull-to-refresh list, and lets the
 * user confirm, cancel or rename an order through dialogs. Orders are fetched by POST one page at
 * a time and parsed into the list the adapter shows. After any successful update the list reloads
 * from page 1. One `loading` flag lets only one fetch or update run at a time: callers set it
 * before sending, and the network callbacks clear it. Two optional progress listeners, set by the
 * host, receive show and hide calls.
 */
package com.dordatec.mellera.v3.ui.album.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumOrderInfo;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.album.AlbumOrderRecordActivity;
import com.dordatec.mellera.v3.ui.album.adapter.OrderAlbumAdapter;
import com.dordatec.mellera.v3.ui.album.callback.OnAlbumDialogListener;
import com.dordatec.mellera.v3.ui.album.view.AlbumReadOrderDialog;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnProgressStrListener;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OrderAlbumIntroductionActivity;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.AddAlbumDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateOrderFragment extends BaseFragment implements
        OnAlbumDialogListener, XListView.IXListViewListener {
    private XListView listView;
    private OrderAlbumAdapter adapter;
    private OnProgressStrListener progressStrListener;
    private OnProgressListener progressListener;
    /**
     * The same list instance is handed to the adapter in initAdapter, so it is only ever cleared
     * or appended to and then followed by notifyDataSetChanged.
     */
    private List<AlbumOrderInfo> orderList;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, and
     * reload resets it to 1.
     */
    private int page = 1;
    /**
     * Set by the calling entry points before a fetch or update is sent, and cleared in each
     * network callback. While it is true, new requests are ignored.
     */
    private boolean loading = false;
    private AlbumReadOrderDialog readOrderDialog;
    private AddAlbumDialog addAlbumDialog;
    /**
     * Order counts from the latest page response, formatted into orderNumView.
     */
    private int completedNum;
    private int rejectNum;
    private int inProgressNum;
    private RelativeLayout orderCountLayout;
    private TextView orderNumView;
    private RelativeLayout emptyLayout;
    private TextView introductionView;
    /**
     * Action codes for sendOrderAction: cancel sends status 5, confirm sends status 3, and rename
     * sends the new album name.
     */
    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_CONFIRM = 1;
    public static final int ACTION_RENAME = 2;

    /**
     * A null array gives an empty list. An element that is not an object throws JSONException.
     * Missing keys fall back to 0, an empty string, or "No" for orderNo. createTime is read from
     * customTime.
     */
    private ArrayList<AlbumOrderInfo> parseAlbumOrders(JSONArray orderArray) throws JSONException {
        ArrayList<AlbumOrderInfo> orderList = new ArrayList<AlbumOrderInfo>();
        if (orderArray != null) {
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject object = orderArray.getJSONObject(i);
                AlbumOrderInfo order = new AlbumOrderInfo();
                order.setAlbumId(object.optLong("albumId"));
                order.setAlbumLogoUrl(object.optString("albumLogoUrl"));
                order.setAlbumName(object.optString("albumName"));
                order.setStatus(object.optInt("status"));
                order.setImageLogoUrl(object.optString("imageLogoUrl"));
                order.setCustomerName(object.optString("customerName"));
                order.setCreateTime(object.optString("customTime"));
                order.setCustomDesc(object.optString("customDesc"));
                order.setOrderNo(object.optString("orderNo", "No"));
                order.setRejectMsg(object.optString("rejectMsg"));
                // The package fields arrive flat on the order object and are grouped into an
                // AlbumPackage here. The three prices default to 0 when absent.
                AlbumPackage aPackage = new AlbumPackage();
                aPackage.setName(object.optString("packageName"));
                aPackage.setPhotoNum(object.optInt("photoNum"));
                aPackage.setPrice(object.optDouble("customPrice", 0));
                aPackage.setPrincipalPrice(object.optDouble("principalPrice", 0));
                aPackage.setTeacherPrice(object.optDouble("teacherPrice", 0));
                order.setAlbumPackage(aPackage);
                orderList.add(order);
            }
        }
        return orderList;
    }

    /**
     * 处理订单请求
     */
    private void sendOrderAction(int index, int what, String title) {
        // Callers must already have set loading to true. index must be a valid position in
        // orderList, because both parameter builders read the album id from it.
        showProgressStr(true, "请求中...");
        JSONObject object = null;
        switch (what) {
            case ACTION_CANCEL:
                object = buildStatusParams(index, 5);
                break;
            case ACTION_CONFIRM:
                object = buildStatusParams(index, 3);
                break;
            case ACTION_RENAME:
                object = buildRenameParams(index, title);
                break;
        }
        AppRequestManager.getInstance(getActivity()).updateCustomAlbum(object, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                showProgressStr(false, "");
                loading = false;
                Constants.showToastRes(getActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressStr(false, "");
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // A missing result key reads as -1 and counts as failure. On success both
                        // dialogs are dismissed, whichever was used. loading is cleared before
                        // reload, since reload returns early while loading is true.
                        if (object.optInt("result", -1) == 0) {
                            dismissDialog(readOrderDialog);
                            dismissDialog(addAlbumDialog);
                            loading = false;
                            reload();
                            return;
                        } else {
                            // After the failure toast, control falls through to clear loading. A
                            // parse error also ends there.
                            Constants.showToastText(getActivity(),
                                    "操作失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loading = false;
            }
        });
    }

    /**
     * 取消弹窗
     */
    private void dismissDialog(AlertDialog dialog) {
        // Either dialog field may still be null if that dialog was never opened.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 控制progress
     */
    private void showProgressStr(boolean isShow, String text) {
        // Does nothing when no listener has been set. Hiding also passes the text through.
        if (isShow && progressStrListener != null) {
            progressStrListener.showProgress(text);
        } else if (progressStrListener != null) {
            progressStrListener.hideProgress(text);
        }
    }

    /**
     * 控制progress
     */
    private void toggleProgress(boolean isShow) {
        if (isShow && progressListener != null) {
            progressListener.onProgressShow();
        } else if (progressListener != null) {
            progressListener.onProgressDismiss();
        }
    }

    /**
     * Shared by cancel and confirm, which differ only in the status value. The user fields come
     * from the current UserInfo, and id is the order's numeric album id.
     */
    private JSONObject buildStatusParams(int index, int status) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("userType", UserInfo.getCurrentUser().getUserType());
            params.putOpt("userId", UserInfo.getCurrentUser().getUserId());
            params.putOpt("imei", Constants.getHashedDeviceId());
            params.putOpt("account", UserInfo.getCurrentUser().getAccount());
            params.putOpt("id", orderList.get(index).getAlbumId());
            params.putOpt("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private JSONObject buildRenameParams(int index, String albumName) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("userType", UserInfo.getCurrentUser().getUserType());
            params.putOpt("userId", UserInfo.getCurrentUser().getUserId());
            params.putOpt("imei", Constants.getHashedDeviceId());
            // Unlike buildStatusParams, account and id are sent here as strings.
            params.putOpt("account", String.valueOf(UserInfo.getCurrentUser().getAccount()));
            params.putOpt("id", String.valueOf(orderList.get(index).getAlbumId()));
            params.putOpt("albumName", albumName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void bindClickListeners() {
        // The count bar opens the order record screen. CLEAR_TOP with SINGLE_TOP reuses an
        // instance already in the task instead of stacking a new one.
        orderCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        AlbumOrderRecordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // The introduction link opens the introduction screen with a fixed productId extra.
        introductionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        OrderAlbumIntroductionActivity.class);
                intent.putExtra("productId", "6");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        // Must run after initViews, because listView is found there. The adapter gets this
        // fragment as its callback.
        orderList = new ArrayList<AlbumOrderInfo>();
        adapter = new OrderAlbumAdapter(getActivity(), orderList, this);
        listView.setAdapter(adapter);
    }

    /**
     * 确认订单
     */
    private void confirmOrder(int position) {
        // When offline it returns silently. A request already in flight also blocks a second
        // confirm.
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        sendOrderAction(position, ACTION_CONFIRM, "");
    }

    /**
     * 查看订单
     */
    public void showReadOrderDialog(int position) {
        // The fragment is the dialog's listener, so the dialog's negative and positive buttons
        // come back through onNegativeClick and onPositiveClick with this same position.
        readOrderDialog = new AlbumReadOrderDialog(getActivity(), orderList.get(position), position);
        readOrderDialog.setListener(this);
        readOrderDialog.show();
    }

    /**
     * 修改名称
     */
    public void showRenameDialog(final int position) {
        // A new dialog is made on each call and kept in the field, so the success callback in
        // sendOrderAction can dismiss it.
        addAlbumDialog = new AddAlbumDialog(getActivity());
        addAlbumDialog.show();
        addAlbumDialog.setCanceledOnTouchOutside(true);
        addAlbumDialog.setMessageText("修改相册名称");
        addAlbumDialog.setMaxLength(Constants.ALBUM_NAME_MAX_LENGTH);
        Constants.showSoftInput(getActivity());
        Constants.setDialogWidth(addAlbumDialog);
        // The name is read when the button is pressed. The dialog stays open until the update
        // succeeds, and repeated taps during a request are ignored through loading.
        addAlbumDialog.setCreateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectionDetector
                        .isNetworkAvailable(getActivity())) {
                    return;
                }
                if (loading) {
                    return;
                }
                loading = true;
                sendOrderAction(position, ACTION_RENAME, addAlbumDialog.getAlbumName());
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(int position) {
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        sendOrderAction(position, ACTION_CANCEL, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK triggers a reload from page 1. Other results are
        // passed through unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // rootView must already be inflated, which onCreate does before calling this.
        showErrorPage(View.GONE, "");
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.img_null_p);
        introductionView = (TextView) rootView.findViewById(R.id.id_order_album);
        listView = (XListView) rootView.findViewById(R.id.album_list);
        // An 8dp-high blank header view with width -1 (MATCH_PARENT) adds a gap above the first
        // row.
        View view = new View(getActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtil
                .dip2px(getActivity(), 8f)));
        listView.addHeaderView(view);
        orderCountLayout = (RelativeLayout) rootView
                .findViewById(R.id.id_order_count);
        orderNumView = (TextView) rootView.findViewById(R.id.id_order_num);
        toggleProgress(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The order count bar is shown only to teachers.
        if (UserInfo.getCurrentUser().isTeacher()){
            orderCountLayout.setVisibility(View.VISIBLE);
        } else {
            orderCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after page may have advanced in fetchOrders. If page 1 returns orders, page is 2 by the
     * time this runs, and the else branch hides both views. If page 1 returns nothing, page stays
     * 1: parents see emptyLayout, and everyone else sees the error page text.
     */
    private void updateEmptyView() {
        if (page == 1) {
            if (orderList != null && orderList.size() > 0 ) {
                showErrorPage(View.GONE, "");
                emptyLayout.setVisibility(View.GONE);
            } else if (UserInfo.getCurrentUser().isParent()) {
                emptyLayout.setVisibility(View.VISIBLE);
                showErrorPage(View.GONE, "");
            } else {
                showErrorPage(View.VISIBLE, "暂时木有相册哦");
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            showErrorPage(View.GONE, "");
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated here, not in onCreateView, and loading starts here. The same
        // view and its data are then reused whenever the fragment's view is recreated.
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.album_order_fragment, null);
        initViews();
        bindClickListeners();
        initAdapter();
        loadOrders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The reused rootView may still be attached to an earlier container, and it cannot be
        // added again while it has a parent. removeAllViews detaches every child of that
        // container.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onNegativeClick(int index) {
        cancelOrder(index);
    }

    @Override
    public void onPositiveClick(int index) {
        confirmOrder(index);
    }

    /**
     * Until these are set, every progress call is a no-op.
     */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressStrListener(OnProgressStrListener progressListener) {
        this.progressStrListener = progressListener;
    }

    private void loadOrders() {
        toggleProgress(true);
        // When offline, the progress is hidden again, the list stopped and nothing is sent.
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            toggleProgress(false);
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        // A fetch or update in flight blocks a new fetch. In that case the progress shown above is
        // left as it is.
        if (loading) {
            return;
        }
        loading = true;
        fetchOrders();
    }

    private void fetchOrders() {
        // The user type fills the %d in the path. The remaining identity fields and the page
        // number go in the POST body.
        String url = UrlUtil.buildUrl(
                "app/customAlbum/album/%d/query",
                UserInfo.getCurrentUser().getUserType());
        DebugLog.logInfo("GET_PRIVATE_ALBUM_LIST", url);
        HttpUtils http = new HttpUtils();
        // Cache expiry 0 means no cached response is reused for this request.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("imei", Constants.getHashedDeviceId());
        params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        params.addBodyParameter("userId",
                String.valueOf(UserInfo.getCurrentUser().getUserId()));
        params.addBodyParameter("userType",
                String.valueOf(UserInfo.getCurrentUser().getUserType()));
        params.addBodyParameter("page", String.valueOf(page));
        // Parent members also send isDone=1.
        if (UserInfo.getCurrentUser().isParentMember()) {
            params.addBodyParameter("isDone", "1");
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        toggleProgress(false);
                        loading = false;
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        Constants.showToastRes(getActivity(), R.string.toast_request_failed);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        toggleProgress(false);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (responseInfo != null) {
                            DebugLog.logInfo("getAlbumOrderList", responseInfo.result);
                            try {
                                JSONObject object = new JSONObject(
                                        responseInfo.result);
                                // getInt throws if result is missing. The catch below still lets
                                // loading be cleared at the end.
                                if (object.getInt("result") == 0) {
                                    JSONObject resultInfo = object
                                            .getJSONObject("resultInfo");
                                    completedNum = resultInfo.optInt("isCompletedNum", 0);
                                    rejectNum = resultInfo.optInt("isRejectNum", 0);
                                    inProgressNum = resultInfo
                                            .optInt("inProgressNum", 0);
                                    // The fragment may be detached by the time the response
                                    // arrives, so resources are read only while getActivity is
                                    // non-null. The format string takes the in-progress, completed
                                    // and rejected counts, in that order.
                                    if (getActivity() != null) {
                                        final String va = getResources()
                                                .getString(
                                                        R.string.text_album_order_count);
                                        String str = String.format(va,
                                                inProgressNum, completedNum,
                                                rejectNum);
                                        orderNumView.setText(str);
                                    }
                                    // A page-1 response replaces the list rather than appending,
                                    // so refresh and reload do not duplicate rows.
                                    if (page == 1) {
                                        orderList.clear();
                                    }
                                    ArrayList<AlbumOrderInfo> albumOrders = parseAlbumOrders(
                                            resultInfo.optJSONArray("albums"));
                                    // parseAlbumOrders never returns null, so only size matters
                                    // here. Example: page 1 returns 10 orders, so page becomes 2
                                    // and load-more stays on. If page 2 then returns none, page
                                    // stays 2 and load-more is turned off.
                                    if (albumOrders != null
                                            && albumOrders.size() > 0) {
                                        orderList.addAll(albumOrders);
                                        page++;
                                        listView.setPullLoadEnable(true);
                                    } else {
                                        listView.setPullLoadEnable(false);
                                    }
                                    updateEmptyView();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // For a non-zero result, the server's failInfo text is shown
                                    // and the list is left unchanged.
                                    Constants.showToastText(
                                            getActivity(),
                                            object.optString("failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after success, a non-zero result, a null response or a parse
                        // error alike.
                        loading = false;
                    }
                });
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    public void reload() {
        // Checking loading first keeps page from being reset during an in-flight fetch. Otherwise
        // that response would read page as 1 and clear the list.
        if (loading) {
            return;
        }
        page = 1;
        loadOrders();
    }
}
