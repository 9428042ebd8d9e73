/*
 * Confirms a flash-sale ("秒杀") purchase of a gift that is paid fully in money. start passes the
 * gift. onCreate builds the views, fills them from the gift and loads the default address.
 * onConfirm posts orderCreate with the address, rush price, product id and type. The order id
 * returned in resultInfo opens online payment under request code 100. That payment result decides
 * whether this screen closes with RESULT_OK, or opens the order list and closes with
 * RESULT_CANCELED when result code 3 comes back.
 */
package com.dordatec.mellera.v3.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分商城确认订单，抢购用
 */

public class ScoreConfirmOrderRushBuyActivity extends BaseConfirmOrderActivity {

    private MelleraGift gift;

    /**
     * Callers get the outcome through onActivityResult with request code 0. CLEAR_TOP with
     * SINGLE_TOP reuses an instance of this screen already in the task, clearing the activities
     * above it.
     */
    public static void start(@NonNull Activity activity, MelleraGift gift) {

        Intent intent = new Intent();
        intent.putExtra("gift", gift);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, ScoreConfirmOrderRushBuyActivity.class);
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
    }

    /**
     * 确认下单
     */
    @Override
    public void onConfirm() {

        // With no gift nothing happens, not even a toast; with no address the user is told to
        // create a default one.
        if (gift != null) {
            if (receivingAddress == null) {
                showToast("请创建默认收货地址！");
            } else{

                // The progress indicator is hidden again in both callbacks.
                setProgressVisible(true);
                Map<String, Object> map = new HashMap<>();
                map.put("addressId", receivingAddress.getAddressId());
                // The rush price is sent as the pay amount and also passed to online payment, so
                // the order and the payment use the same figure.
                map.put("payMoney", gift.getRushPrice());
                map.put("productId", gift.getProductId());
                map.put("type", gift.getType());
                AppRequestManager.postWithParams("app/creditMall/orderCreate",
                        map, new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException e, String s) {

                                showToast("请求失败，请稍后再试");
                                setProgressVisible(false);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {

                                setProgressVisible(false);
                                DebugLog.logInfo("json", "抢购生成订单返回结果" + responseInfo.result);
                                if (Tools.isResultOk(responseInfo.result)) {
                                    JSONObject object = Tools.parseJsonObject(responseInfo.result);
                                    // The new order's id comes back as the "resultInfo" string of
                                    // the reply.
                                    String orderId = object.optString("resultInfo");

                                    // Payment runs under request code 100, which onActivityResult
                                    // handles.
                                    OnlinePayActivity.startProductPayment(getCurrentActivity(), orderId, gift.getName(), gift.getRushPrice(), 2, 100);
                                }else{
                                    showToast(Tools.getFailInfo(responseInfo.result));
                                }
                            }
                        });
            }
        }
    }

    /**
     * 初始化一些布局控件
     */
    @Override
    public void onViewsReady() {

        // The gift extra is dereferenced straight away, so start must be given a non-null gift.
        gift = (MelleraGift) getIntent().getSerializableExtra("gift");
        typeFlagView.setText("秒杀");
        nameView.setText(gift.getName());
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), gift.getThumbnail()), productImage, ImageLoderConfigUtils.getDefaultDisplayOptions());
        // A flash sale is paid only in money, so both price labels show "<rushPrice>元".
        scoreView.setText(gift.getRushPrice() + "元");
        payBalanceView.setText(gift.getRushPrice() + "元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100){
            // RESULT_OK from payment closes this screen with RESULT_OK. Result code 3 opens the
            // order list and closes with RESULT_CANCELED. Any other result leaves the screen open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }else if (resultCode == 3){

                OrderMainActivity.start(getCurrentActivity(), 1);
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        // Here the base class sees the result after this screen's own handling, even when finish()
        // has already been called.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_mall_confirm_order_layout);
        initConfirmViews();
        // onViewsReady is called here, after the views are set up, because it needs the gift extra
        // and the views.
        onViewsReady();

        loadDefaultAddress();
    }
}
