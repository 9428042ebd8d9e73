/*
 * Shows one order's details. onCreate reads the order id and type from the launching intent, binds
 * every section's views and shows a progress layout, and then a subclass calls loadOrderDetail to
 * fetch the order. A successful response is parsed into orderBase, written into all text views by
 * refreshViews, and handed to onOrderDetailLoaded, where subclasses choose which sections and
 * buttons to show. While an order awaits payment or completion with time left, a background thread
 * posts a message every second, and updateCountdown ticks the remaining time down until the order
 * is marked closed. Cancelling goes through a confirmation dialog and a cancel request, and
 * leaving returns RESULT_OK if the order was closed on this page.
 */
package com.dordatec.mellera.v3.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.order.OrderBase;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.score.ScoreConfirmOrderRaffleActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情Activity
 */
public class OrderDetailBaseActivity extends BaseActivity {
    // 订单id
    private String orderId;
    // 订单类型
    private int orderType;

    //数据相关
    protected OrderBase orderBase;
    /**
     * Background thread that posts the once-a-second tick. It is null before startCountdown runs
     * and again after stopCountdown.
     */
    private Thread countdownThread;
    /**
     * Shared between the UI thread and the countdown loop, which polls it after each sleep and
     * ends once it is true.
     */
    private boolean countdownStopped;

    // 标志位
    private boolean orderClosed;

    // 操作区域
    protected RelativeLayout bottomView;
    /**
     * Its click goes to onCommitClick, which starts payment or, for a type 1 order awaiting
     * completion, opens the raffle confirmation.
     */
    protected TextView commitButton;
    protected TextView cancelButton;

    /**
     * Current cancel confirmation dialog. showCancelDialog creates a new one on each call, and
     * dismissCancelDialog closes whichever one is current.
     */
    protected CommonDialog commonDialog2;
    /**
     * Amount-due line in the bottom bar. refreshViews fills it for pending orders, and subclass
     * hooks run afterwards and may overwrite it.
     */
    protected TextView needPayText;

    /**
     * Reparses a time in yyyy-MM-dd HH:mm:ss form and prints it with the given pattern; for
     * example, the pattern yyyy-MM-dd HH:mm drops the seconds. An empty input yields an empty
     * string, and input that does not parse is returned unchanged, so the view still shows the raw
     * server text.
     */
    public static String formatDate(String formatter, String time) {
        String result = "";

        if (StringUtil.isEmpty(time)) {
            return result;
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date curDate;

            try {
                curDate = df.parse(time);
                // A second formatter is built for output, while parsing above always uses the
                // server's fixed pattern.
                df = new SimpleDateFormat(formatter);
                result = df.format(curDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }

            return result;
        }

    }

    // 订单内容布局
    protected LinearLayout contentLayout;
    //  1产品订单
    protected LinearLayout productLayout;
    protected TextView productTypeText;
    protected TextView statusText;
    /**
     * Shows the remaining time as (剩...). It is refreshed on each tick and hidden once the order
     * closes.
     */
    protected TextView leftTimeText;
    /**
     * Shows a bundled drawable for order types 4 and 2; for every other type it shows the
     * thumbnail, loaded with imageOptions.
     */
    protected ImageView packageLogo;
    protected TextView packageTypeText;
    protected TextView packageNameText;
    protected TextView packagePriceText;
    protected TextView packageNumText;
    //  2视频定制
    protected LinearLayout videoTimeLayout;
    protected TextView videoStartTimeText;
    protected TextView videoEndTimeText;
    //  3优惠券
    protected LinearLayout couponLayout;
    protected TextView couponPriceText;
    protected TextView couponStatusText;
    protected TextView couponDescriptionText;
    //  4订单
    protected LinearLayout orderLayout;
    protected TextView orderNoText;
    protected TextView orderCreateTimeText;
    protected TextView orderPriceText;
    //  5送货地址
    protected LinearLayout addressLayout;
    protected TextView receiverNameText;
    protected TextView receiverPhoneText;
    protected TextView detailAddressText;
    //  6物流信息
    protected LinearLayout emsLayout;
    protected TextView emsCompanyText;
    protected TextView emsNumberText;

    // 图片加载配置
    private DisplayImageOptions imageOptions;

    /**
     * The views are bound here before anything touches them, but no request starts here, so each
     * subclass calls loadOrderDetail after super.onCreate. A missing type extra defaults to 0.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_base_layout);
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getIntExtra("type", 0);
        showProgressLayout(View.VISIBLE, "");
        initView();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Ends the tick loop so that it stops posting messages for this activity once it is gone.
        stopCountdown();
        super.onDestroy();
    }

    /**
     * Routes the two bottom buttons to the overridable hooks, and the title's back button to
     * exitPage, the same path the hardware back key takes.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommitClick();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    /**
     * 调取接口 取消订单
     */
    private void requestCancelOrder() {
        // Uses the id and type stored in orderBase, so this must only run after a detail response
        // has been parsed. showCancelDialog shows the loading dialog before calling this.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("orderId", orderBase.getOrderId());
        hashMap.put("type", orderBase.getType());
        AppRequestManager.getInstance(getCurrentActivity()).cancelOrder(hashMap, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Responses can arrive after the user has left, so nothing is touched on a missing
                // or finishing activity.
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                // A null response leaves the order unchanged but still closes the loading dialog
                // below.
                if (responseInfo != null) {
                    DebugLog.logInfo("requestCancelOrder", "requestCancelOrder---" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int resultCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
                        // Result 0 means the server cancelled the order, and the page switches to
                        // its closed state locally instead of reloading. Any other code shows the
                        // server's failInfo text.
                        if (resultCode == 0) {
                            onOrderClosed();
                        } else {
                            String error = JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo");
                            showToast(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    private void dismissCancelDialog() {
        if (commonDialog2 != null && commonDialog2.isShowing()) {
            commonDialog2.dismiss();
        }
    }

    private void jumpToPay() {

        // Type 1 orders go to product payment, with the amount formatted by formatPercentage and
        // the fixed arguments 2 and 0. Type 3 orders go to online payment with the raw amount.
        // Other types start no payment.
        if (orderType == 1) {
            OnlinePayActivity.startProductPayment(getCurrentActivity(), orderBase.getOrderId(), orderBase.getName(), AppCommonUtil.formatPercentage(orderBase.getAmount()), 2, 0);
        } else if (orderType == 3) {
            OnlinePayActivity.startOnlinePayment(getCurrentActivity(), orderBase.getOrderId(), orderBase.getAmount(), 0);
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Runs after setContentView, because every lookup below needs the inflated
        // order_detail_base_layout.
        initViews();
        adjustHeadHeight();
        setTitleText("订单详情");

        // 操作区域
        bottomView = (RelativeLayout) findViewById(R.id.id_bottomview);
        commitButton = (TextView) findViewById(R.id.id_commit);
        cancelButton = (TextView) findViewById(R.id.id_cancel);
        needPayText = (TextView) findViewById(R.id.id_need_pay);

        // 订单内容
        contentLayout = (LinearLayout) findViewById(R.id.id_content_ll);
        productLayout = (LinearLayout) findViewById(R.id.id_product_ll);
        productTypeText = (TextView) findViewById(R.id.id_product_type);
        statusText = (TextView) findViewById(R.id.id_status);
        leftTimeText = (TextView) findViewById(R.id.id_left_time);
        packageLogo = (ImageView) findViewById(R.id.id_package_logo);
        packageTypeText = (TextView) findViewById(R.id.id_package_type);
        packageNameText = (TextView) findViewById(R.id.id_package_name);
        packagePriceText = (TextView) findViewById(R.id.id_package_price);
        packageNumText = (TextView) findViewById(R.id.id_package_num);

        videoTimeLayout = (LinearLayout) findViewById(R.id.id_video_time_ll);
        videoStartTimeText = (TextView) findViewById(R.id.id_video_starttime);
        videoEndTimeText = (TextView) findViewById(R.id.id_video_endtime);

        couponLayout = (LinearLayout) findViewById(R.id.id_coupon_ll);
        couponPriceText = (TextView) findViewById(R.id.id_coupon_price);
        couponStatusText = (TextView) findViewById(R.id.id_coupon_status);
        couponDescriptionText = (TextView) findViewById(R.id.id_coupon_description);

        orderLayout = (LinearLayout) findViewById(R.id.id_order_ll);
        orderNoText = (TextView) findViewById(R.id.id_order_no);
        orderCreateTimeText = (TextView) findViewById(R.id.id_order_create_time);
        orderPriceText = (TextView) findViewById(R.id.id_order_price);

        addressLayout = (LinearLayout) findViewById(R.id.id_address_ll);
        receiverNameText = (TextView) findViewById(R.id.id_receiver_name);
        receiverPhoneText = (TextView) findViewById(R.id.id_receiver_phone);
        detailAddressText = (TextView) findViewById(R.id.id_detail_address);

        emsLayout = (LinearLayout) findViewById(R.id.id_ems_ll);
        emsCompanyText = (TextView) findViewById(R.id.id_ems_company);
        emsNumberText = (TextView) findViewById(R.id.id_ems_number);

        // 图片加载配置
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo,
                0, ImageScaleType.EXACTLY);
    }

    /**
     * 调取接口 获取我的主订单详情
     */
    private void requestOrderDetail() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // orderId must be a decimal integer string, because Integer.valueOf throws for anything
        // else, including a missing extra.
        hashMap.put("orderId", Integer.valueOf(orderId));
        hashMap.put("type", orderType);

        AppRequestManager.getInstance(getCurrentActivity()).myOrderDetail(hashMap,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }
                        // The progress layout is hidden on every outcome, so the page never stays
                        // in its loading state.
                        showProgressLayout(View.GONE, "");
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }
                        if (responseInfo != null) {
                            DebugLog.logInfo("requestMainOrderDetail", "requestMainOrderDetail---" + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int resultCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
                                if (resultCode == 0) {
                                    // The order matters. parseOrder builds orderBase, then
                                    // refreshViews fills the texts and may start the countdown,
                                    // and only then does the subclass hook set visibility and
                                    // possibly overwrite texts.
                                    parseOrder(jsonObject);
                                    refreshViews();
                                    onOrderDetailLoaded();
                                } else {
                                    String error = JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo");
                                    showToast(error);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                            }
                        }
                        showProgressLayout(View.GONE, "");
                    }
                });
    }

    /**
     * Puts the page into the closed state without a new request: it marks the order closed for
     * exitPage, stops the tick loop, zeroes the remaining time and hides the action bar. It is
     * reached from a successful cancel and from updateCountdown when the time runs out.
     */
    private void onOrderClosed() {
        orderClosed = true;
        stopCountdown();
        leftTimeText.setVisibility(View.GONE);
        orderBase.setLeftTime(0L);
        orderBase.setStatus("已关闭");
        statusText.setText("已关闭");
        statusText.setTextColor(getCurrentActivity().getResources().getColor(R.color.common_gray_text));
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Runs after each successful load, once every text has been filled. Subclasses override it to
     * reveal the sections for their order type.
     */
    protected void onOrderDetailLoaded() {
        // 样式由子类自行设置
    }

    private void exitPage() {
        // RESULT_OK is set only when the order was closed on this page, whether by cancelling, by
        // expiry or by a returning screen. Otherwise the default result stands.
        if (orderClosed) {
            setResult(RESULT_OK);
        }
        stopCountdown();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is consumed and routed through exitPage so that the result gets set. Every other
        // key returns false without reaching the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = true;
                exitPage();
                break;
        }
        return ret;
    }

    protected void onCommitClick() {

        // A type 1 order awaiting completion (待完成) opens the raffle confirmation with its id, name
        // and thumbnail instead of payment. Types 1 and 3 otherwise go to payment, and other types
        // do nothing.
        if (orderType == 1) {
            if (orderBase.getStatus().equals("待完成")) {
                ScoreConfirmOrderRaffleActivity.start(getCurrentActivity(), orderBase.getOrderId(), orderBase.getName(), orderBase.getThumbnail());
                return;
            }

            jumpToPay();
        } else if (orderType == 3) {
            jumpToPay();
        }
    }

    protected void onCancelClick() {
        showCancelDialog();
    }

    public void showCancelDialog() {
        commonDialog2 = new CommonDialog(getCurrentActivity());
        // The left handler dismisses the dialog, shows a loading dialog and sends the cancel
        // request. The right handler only closes the dialog.
        commonDialog2.setOperationListener(new CommonDialog.OnOperationListener() {

            @Override
            public void onRightClick() {

                dismissCancelDialog();

            }

            @Override
            public void onLeftClick() {
                dismissCancelDialog();

                showLoadingDialog("取消订单中", false, null);
                requestCancelOrder();
            }

            @Override
            public void onCenterClick() {
            }
        });
        commonDialog2.show();
        commonDialog2.setMessageText("确认取消该订单吗？");
        commonDialog2.setTwoButtons("确认取消", "我再想想");
    }

    protected void parseOrder(JSONObject jsonObject) throws JSONException {
        // Builds a fresh orderBase and replaces any earlier one. The id and type come from the
        // intent, not from the response. leftTime is kept as a count that the countdown lowers by
        // one per tick.
        orderBase = new OrderBase();
        JSONObject basicInfo = Tools.getJSONObject(jsonObject, "");

        orderBase.setStatus(JsonParseUtilBase.getStringOrEmpty(basicInfo, "orderStatus"));
        orderBase.setOrderId(orderId);
        orderBase.setType(orderType);
        orderBase.setBuyType(JsonParseUtilBase.getInt(basicInfo, "buyType"));
        orderBase.setScore(JsonParseUtilBase.getInt(basicInfo, "payScore"));
        orderBase.setPrice(JsonParseUtilBase.getDouble(basicInfo, "price"));

        orderBase.setLeftTime(JsonParseUtilBase.getLong(basicInfo, "leftTime"));

        orderBase.setPhotoNum(JsonParseUtilBase.getStringOrEmpty(basicInfo, "photoNum"));
        orderBase.setMonths(JsonParseUtilBase.getStringOrEmpty(basicInfo, "months"));

        orderBase.setThumbnail(JsonParseUtilBase.getStringOrEmpty(basicInfo, "thumbnail"));
        orderBase.setName(JsonParseUtilBase.getStringOrEmpty(basicInfo, "productName"));
        orderBase.setConvertNum(JsonParseUtilBase.getInt(basicInfo, "num"));

        orderBase.setReceiverName(JsonParseUtilBase.getStringOrEmpty(basicInfo, "receiverName"));
        orderBase.setReceiverPhone(JsonParseUtilBase.getStringOrEmpty(basicInfo, "receiverPhone"));
        orderBase.setAddress(JsonParseUtilBase.getStringOrEmpty(basicInfo, "receiverAddress"));

        orderBase.setStartTime(JsonParseUtilBase.getStringOrEmpty(basicInfo, "startTime"));
        orderBase.setEndTime(JsonParseUtilBase.getStringOrEmpty(basicInfo, "endTime"));

        orderBase.setAmount(JsonParseUtilBase.getDouble(basicInfo, "amount"));
        orderBase.setLogisticsCompany(JsonParseUtilBase.getStringOrEmpty(basicInfo, "expressCompany"));
        orderBase.setLogisticsNo(JsonParseUtilBase.getStringOrEmpty(basicInfo, "expressNumber"));
        orderBase.setOrderTime(JsonParseUtilBase.getStringOrEmpty(basicInfo, "createTime"));
        orderBase.setOrderNo(JsonParseUtilBase.getStringOrEmpty(basicInfo, "orderCode"));

        orderBase.setCouponPrice(JsonParseUtilBase.getStringOrEmpty(basicInfo, "couponPrice"));
        orderBase.setCouponName(JsonParseUtilBase.getStringOrEmpty(basicInfo, "couponName"));

    }

    public void refreshViews() {
        // Does nothing until parseOrder has run. It writes every field into its view whatever the
        // order type, and leaves section visibility to onOrderDetailLoaded.
        if (orderBase != null) {

            contentLayout.setVisibility(View.VISIBLE);

            productTypeText.setText(OrderBase.getCategoryName(orderType));
            statusText.setText(orderBase.getStatus());

            // 产品logo
            if (orderType == 4) {
                packageLogo.setImageResource(R.drawable.order_custom_album_logo);
            } else if (orderType == 2) {
                packageLogo.setImageResource(R.drawable.order_custom_video_logo);
            } else {
                // This path takes every type except 4 and 2; common_logo is the image configured
                // in imageOptions.
                ImageLoader.getInstance().displayImage(
                        AppCommonUtil.getImageUrl(getCurrentActivity(), orderBase.getThumbnail()), packageLogo, imageOptions);
            }

            // 产品类型
            packageTypeText.setText(orderBase.getBuyTypeLabel());
            packageNameText.setText(orderBase.getDisplayName());
            packagePriceText.setText(orderBase.getPriceDisplay());
            // The quantity is shown with a leading X; for example, a count of 3 displays as X3.
            packageNumText.setText("X" + orderBase.getConvertNum());
            // 自定义 时间
            videoStartTimeText.setText(orderBase.getStartTime());
            videoEndTimeText.setText(orderBase.getEndTime());

            // 优惠券
            couponPriceText.setText("¥ " + orderBase.getCouponPrice());
            couponStatusText.setText("已使用");
            couponDescriptionText.setText(orderBase.getCouponName());
            // 订单
            orderNoText.setText(orderBase.getOrderNo());
            // The server time is shown without its seconds.
            orderCreateTimeText.setText(formatDate("yyyy-MM-dd HH:mm", orderBase.getOrderTime()));
            orderPriceText.setText(orderBase.getAmountDisplay());
            // 地址
            receiverNameText.setText(orderBase.getReceiverName());
            receiverPhoneText.setText(orderBase.getReceiverPhone());
            detailAddressText.setText(orderBase.getAddress());
            // 快递
            emsCompanyText.setText(orderBase.getLogisticsCompany());
            emsNumberText.setText(orderBase.getLogisticsNo());

            // The timer and the amount due appear only for orders awaiting payment or completion
            // that still have time left. With leftTime 0, no timer is shown.
            if ((orderBase.getStatus().equals("待支付") || orderBase.getStatus().equals("待完成")) && orderBase.getLeftTime() > 0) {
                leftTimeText.setVisibility(View.VISIBLE);
                needPayText.setText(StringUtil.buildColoredText("需支付 ", orderBase.getAmountYuanText(), getResources().getColor(R.color.score_orange)));
                leftTimeText.setText("(剩" + AppCommonUtil.formatDuration(orderBase.getLeftTime()) + ")");

                // A reload calls this again, but no second thread is created while countdownThread
                // is set.
                startCountdown();
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 倒计时每秒一次
            case 0:
                // What 0 is the message the countdown thread posts with sendEmptyMessage(0).
                updateCountdown();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 页面加载数据
     */
    public void loadOrderDetail() {
        // Without a network, the progress layout is hidden and no request is made.
        if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
            showProgressLayout(View.GONE, "");
            return;
        }
        requestOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 0 with RESULT_OK marks the order as closed, so exitPage returns
            // RESULT_OK. It also stops the tick loop and reloads the detail to show the server's
            // current state.
            if (requestCode == 0) {
                orderClosed = true;
                stopCountdown();
                requestOrderDetail();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each tick lowers the count by one: with leftTime 2 it shows 1. At 0, the next tick computes
     * -1 and closes the order, so closing comes one tick after the display reaches zero.
     */
    protected void updateCountdown() {
        if (this.orderBase != null) {
            long leftTime = orderBase.getLeftTime() - 1L;
            if (leftTime < 0L) {
                onOrderClosed();
            } else {
                leftTimeText.setVisibility(View.VISIBLE);
                orderBase.setLeftTime(leftTime);
                leftTimeText.setText("(剩" + AppCommonUtil.formatDuration(orderBase.getLeftTime()) + ")");
            }
        }
    }

    protected void startCountdown() {

        // Only one thread is started while countdownThread is non-null.
        if (countdownThread == null) {
            Runnable counter = new Runnable() {

                @Override
                public void run() {

                    while (!countdownStopped) {

                        try {
                            // The tick is posted after each sleep, so the first update comes about
                            // one second after the start.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Posting through handler keeps updateCountdown and its view changes off
                        // this background thread.
                        handler.sendEmptyMessage(0);
                    }
                }
            };

            countdownThread = new Thread(counter);
            countdownThread.start();
        }
    }

    /**
     * Only sets the flag and drops the reference. The thread is not interrupted; it exits after
     * its current sleep, having posted at most one more tick.
     */
    protected void stopCountdown() {
        countdownStopped = true;
        countdownThread = null;
    }

}
