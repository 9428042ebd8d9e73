/*
 * Lets the user exchange a credit-mall gift, either for points only (payType 1) or for points plus
 * money, pick a coupon for the money part, and confirm the order. onCreate lays out the views,
 * loads the default address and counts usable coupons. onConfirm checks the gift and the address
 * before posting orderConfirm. A successful confirm opens ScorePayActivity, going through
 * ScoreSetPayPsdActivity first when the user has no pay password. onActivityResult then routes by
 * request code: a points-only payment ends on the result screen, while a mixed payment goes on to
 * online payment for the cash part less the coupon.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.coupon.Coupon;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.bean.score.PayResult;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.user.coupon.CouponUseActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认兑换礼物的地址
 */

public class ScoreConfirmOrderExchangeActivity extends BaseConfirmOrderActivity {

    /**
     * Request codes for the pay-password and payment screens; onActivityResult also handles the
     * literal codes 100 (online payment) and 5 (coupon choice), so new codes must not reuse any of
     * these four values.
     */
    private static final int REQUEST_SET_PAY_PSD = 0x5a;
    private static final int REQUEST_PAY = 0x5b;
    private MelleraGift gift;
    /**
     * Read from the "payType" extra with default 0: 1 means points only, and any other value uses
     * the partial-score and cash prices and shows the coupon row.
     */
    private int payType;
    private View couponLayout;
    private TextView validCouponNum;
    private TextView couponStatus;
    /**
     * couponId and couponPrice are set only by a coupon result under request code 5; until then
     * they stay null and 0 and are passed on like that to ScorePayActivity and online payment.
     */
    private String couponId;
    private double couponPrice;

    /**
     * 确认订单，成功后进入设置支付密码或支付界面
     */
    private void refreshAddressView(){
        // Points only sends just the pure-score price, while any other payType sends the partial
        // score together with the cash amount.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", gift.getProductId());
        if(payType == 1) {
            map.put("needScore", gift.getPureScore());
        }else{
            map.put("needScore", gift.getPartOfScore());
            map.put("payMoney", gift.getPartOfPay());
        }
        map.put("type", 0);
        // The progress indicator stays visible until one of the two callbacks hides it.
        setProgressVisible(true);
        AppRequestManager.postWithParams("app/creditMall/orderConfirm",
                map, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                setProgressVisible(false);
                showToastResource(R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setProgressVisible(false);
                if (Tools.isResultOk(responseInfo.result)) {
                    // Users without a pay password first go through ScoreSetPayPsdActivity, and
                    // RESULT_OK from it leads to the same ScorePayActivity launch in
                    // onActivityResult. Keep the extras in both places in step.
                    if(!UserInfo.getCurrentUser().isPayPasswordSet()) {
                        Intent intent = new Intent(getCurrentActivity(), ScoreSetPayPsdActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("from", 2);
                        startActivityForResult(intent, REQUEST_SET_PAY_PSD);
                    }else{
                        Intent intent = new Intent(getCurrentActivity(), ScorePayActivity.class);
                        intent.putExtra("gift", gift);
                        // The address id is sent as a String, built by concatenation with an empty
                        // string.
                        intent.putExtra("addressId", "" + receivingAddress.getAddressId());
                        intent.putExtra("payType", payType);
                        intent.putExtra("fromType", 2);
                        intent.putExtra("couponId", couponId);
                        intent.putExtra("couponPrice", couponPrice);
                        startActivityForResult(intent, REQUEST_PAY);
                    }
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
            }
        });
    }

    /**
     * 加载可用的优惠卷数量
     */
    private void loadCouponCount() {

        // Asks for the coupons usable against the gift's cash amount. Only the count is used: for
        // example, 3 coupons show "3张可用" and an empty list shows "无可用".
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("couponType", 0);
        params.put("amount", gift.getPartOfPayAmount());
        AppRequestManager.getInstance(getCurrentActivity()).getCanUsedCouponList(params,
                new RequestCallBack<String>() {
                    // A failed request is ignored, so the label keeps whatever text the layout
                    // gives it.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // The reply can arrive after the screen has started finishing; in that
                        // case the views are not touched.
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
                            return;
                        DebugLog.logInfo("json",  "优惠券可用列表 = " + responseInfo.result);
                        if (Tools.isResultOk(responseInfo.result)) {
                            JSONObject object = Tools.parseJsonObject(responseInfo.result);
                            List<Coupon> currCoupons = Coupon.parseCouponsFromObject(object);
                            if (currCoupons.size() > 0) {
                                validCouponNum.setText(currCoupons.size() + "张可用");
                            }else{
                                validCouponNum.setText("无可用");
                            }
                        }else{
                            showToast(Tools.getFailInfo(responseInfo.result));
                        }
                    }
                });
    }

    /**
     * 初始化视图
     */
    @Override
    public void initConfirmViews() {

        // The coupon views are looked up before super.initConfirmViews() so that they are already
        // assigned when the base setup runs.
        initViews();
        setProgressVisible(false);
        setTitleText("确认订单");
        couponLayout = findViewById(R.id.coupon_layout);
        validCouponNum = (TextView) findViewById(R.id.valid_coupon_num);
        couponStatus = (TextView) findViewById(R.id.coupon_status);
        super.initConfirmViews();
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the coupon picker with the same type 4 used by the count query, the cash
                // amount and the current couponId; the chosen coupon is read back in
                // onActivityResult under request code 5.
                CouponUseActivity.start(getCurrentActivity(), 4, gift.getPartOfPayAmount(), couponId);
            }
        });
    }

    /**
     * 确认下单
     */
    @Override
    public void onConfirm() {

        // The gift is checked first, then the address; only when both exist is the confirm request
        // sent.
        if (gift == null) {
            showToast("兑换礼品为空");
        } else if (receivingAddress == null){
            showToast("请创建默认收货地址！");
        } else{
            refreshAddressView();
        }
    }

    /**
     * 初始化一些布局控件
     */
    @Override
    public void onViewsReady() {

        // The gift extra is dereferenced straight away, so this screen must be started with a
        // non-null "gift" extra.
        payType = getIntent().getIntExtra("payType", 0);
        gift = (MelleraGift) getIntent().getSerializableExtra("gift");
        typeFlagView.setVisibility(View.GONE);
        nameView.setText(gift.getName());
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), gift.getThumbnail()), productImage, ImageLoderConfigUtils.getDefaultDisplayOptions());

        // Points only has no cash part, so the coupon row is hidden and both price labels show the
        // pure-score price.
        if (payType == 1){

            scoreView.setText(gift.getPureScore() + "积分");
            payBalanceView.setText(gift.getPureScore() + "积分");
            couponLayout.setVisibility(View.GONE);
        }else{

            couponLayout.setVisibility(View.VISIBLE);
            // Mixed payment shows the price in the form "<score>积分+<pay>元", using the partial
            // score and the partial pay.
            scoreView.setText(gift.getPartOfScore() + "积分+" + gift.getPartOfPay() + "元");
            payBalanceView.setText(gift.getPartOfScore() + "积分+" + gift.getPartOfPay() + "元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SET_PAY_PSD){
            if (resultCode == RESULT_OK){
                // Both the gift and the address are needed to build the pay intent; if either is
                // missing, nothing is launched after the password is set.
                if (gift != null && receivingAddress != null) {
                    Intent intent = new Intent(getCurrentActivity(), ScorePayActivity.class);
                    intent.putExtra("gift", gift);
                    intent.putExtra("addressId", "" + receivingAddress.getAddressId());
                    intent.putExtra("payType", payType);
                    intent.putExtra("couponId", couponId);
                    intent.putExtra("couponPrice", couponPrice);
                    intent.putExtra("fromType", 2);
                    startActivityForResult(intent, REQUEST_PAY);
                }
            }
        }else if (requestCode == REQUEST_PAY) {
            if (resultCode == RESULT_OK){
                // A points-only payment has nothing left to pay, so the result screen opens with
                // result type 0 and this screen closes with RESULT_OK.
                if (payType == 1) {
                    Intent intent = new Intent(getCurrentActivity(), ScorePayResultActivity.class);
                    intent.putExtra(PayResult.KEY_RESULT_TYPE, 0);
                    intent.putExtra("fromType", 2);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }else if (data != null){

                    // A mixed payment takes the order id from ScorePayActivity's result. The cash
                    // due is the gift's pay amount less couponPrice, worked out by
                    // AppCommonUtil.subtract, and it is sent on to online payment under request
                    // code 100.
                    String orderId = data.getStringExtra("orderId");
                    double needPay = AppCommonUtil.subtract(gift.getPartOfPayAmount(), couponPrice);
                    OnlinePayActivity.startProductPaymentWithCouponForResult(getCurrentActivity(), orderId, gift.getName(), String.valueOf(needPay), 0, couponId, 100);
                }
            }
        }else if(requestCode == 100){
            // The online-payment result code is passed straight back to this screen's caller,
            // whatever its value.
            setResult(resultCode);
            finish();
        }else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (data != null){

                    couponId = data.getStringExtra("couponId");
                    // couponPrice falls back to 0 when the extra is missing, so the status then
                    // reads "已抵用0.0元".
                    couponPrice = data.getDoubleExtra("couponPrice", 0);
                    couponStatus.setText("已抵用" + couponPrice + "元");

                    // Only payType 2 redraws the balance with the cash due after the coupon; other
                    // values keep the text set in onViewsReady.
                    if (payType == 2) {
                        double needPay = AppCommonUtil.subtract(gift.getPartOfPayAmount(), couponPrice);
                        payBalanceView.setText(gift.getPartOfScore() + "积分+" + needPay + "元");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set and the views initialised before the address and coupon-count
        // requests, whose callbacks write into those views.
        setContentView(R.layout.score_mall_confirm_order_layout);
        initConfirmViews();

        loadDefaultAddress();
        loadCouponCount();
    }
}
