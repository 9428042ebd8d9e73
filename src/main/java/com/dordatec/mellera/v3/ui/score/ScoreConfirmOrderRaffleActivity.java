/*
 * Lets the user claim a gift won in a raffle by attaching the default delivery address to an order
 * that already exists. Callers use start, which passes the order id, product name and picture and
 * opens this screen for a result. The prize is shown at zero points. On confirm, only
 * saveOrderAddress is posted, and success closes the screen with RESULT_OK. Leaving through the
 * back button or the back key returns result code 3, first opening the order list when fromType is
 * 1.
 */
package com.dordatec.mellera.v3.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认抽到礼物的地址
 */

public class ScoreConfirmOrderRaffleActivity extends BaseConfirmOrderActivity {

    /**
     * fromType 1 means leaving this screen also opens the order list; the value comes from the
     * intent and defaults to 0.
     */
    private int fromType;
    public MelleraGift gift;

    public static void start(Activity activity, String orderId, String productName, String picture) {

        // Shorthand for the full start with fromType 0, so leaving the screen does not open the
        // order list.
        start(activity, orderId, productName, picture, 0);
    }

    public static void start(Activity activity, String orderId, String productName, String picture, int fromType) {

        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("productName", productName);
        intent.putExtra("picture", picture);
        intent.putExtra("fromType", fromType);
        // CLEAR_TOP with SINGLE_TOP reuses an instance of this screen already in the task,
        // clearing the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, ScoreConfirmOrderRaffleActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initConfirmViews() {

        super.initConfirmViews();
        initViews();
        setProgressVisible(false);
        setTitleText("订单确认");
        fromType = getIntent().getIntExtra("fromType", 0);
        // detailText holds the order id from the intent; refreshAddressView later sends it as
        // "orderId".
        detailText = getIntent().getStringExtra("orderId");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fromType == 1){
                    OrderMainActivity.start(getCurrentActivity(), 1);
                }
                // Result code 3 tells the caller the user left without claiming.
                setResult(3);
                finish();
            }
        });
    }

    /**
     * 确认领取抽奖的礼物
     */
    @Override
    public void onConfirm() {

        // No other check happens here; refreshAddressView itself requires the default address.
        refreshAddressView();
    }

    /**
     * 初始化布局
     */
    @Override
    public void onViewsReady() {

        nameView.setText(getIntent().getStringExtra("productName"));
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), getIntent().getStringExtra("picture")), productImage, ImageLoderConfigUtils.getDefaultDisplayOptions());

        // A raffle prize costs nothing, so both price labels show "0积分" under the "抽奖" flag.
        typeFlagView.setText("抽奖");
        scoreView.setText("0积分");
        payBalanceView.setText("0积分");
    }

    /**领奖时提交收货地址*/
    public void refreshAddressView(){

        if (receivingAddress == null) {
            showToast("请创建默认收货地址！");
        } else{
            Map<String, Object> map = new HashMap<>();
            // Only the address id and the existing order id are sent; no new order is created
            // here.
            map.put("addressId", receivingAddress.getAddressId());
            map.put("orderId", detailText);
            AppRequestManager.postWithParams("app/creditMall/saveOrderAddress",
                    map, new RequestCallBack<String>() {
                        // On a failed request or a non-OK result, nothing is shown and the screen
                        // stays open.
                        @Override
                        public void onFailure(HttpException e, String s) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            if (Tools.isResultOk(responseInfo.result)) {

                                showToast("领取成功，请耐心等待");
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {

        // The back key follows the same rule as the title-bar back button: it opens the order list
        // for fromType 1 and returns result code 3.
        if (fromType == 1) {
            OrderMainActivity.start(getCurrentActivity(), 1);
        }

        setResult(3);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_mall_confirm_order_layout);
        initConfirmViews();

        loadDefaultAddress();
    }
}
