/*
 * Shows a time album order. After loading, the hook reveals the quantity, order and address
 * sections, the logistics section once the order is shipped or completed, and the coupon section
 * when a coupon price is present. onCreate starts loading after the base has bound the views.
 */
package com.dordatec.mellera.v3.ui.order;

import android.os.Bundle;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.StringUtil;

/**
 * 订单详情Activity
 */
public class OrderDetailTimeAlbumActivity extends OrderDetailBaseActivity {

    protected void onOrderDetailLoaded() {
        super.onOrderDetailLoaded();

        if (orderBase != null) {
            // 样式微调
            packageNumText.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);

            // 是否已发货、完成（物流）
            if (orderBase.getStatus().equals("已发货") || orderBase.getStatus().equals("已完成")) {
                emsLayout.setVisibility(View.VISIBLE);
            }

            if (orderBase.getStatus().equals("待支付")) {
                // Only an order awaiting payment (待支付) gets the bottom bar. Its buttons keep the
                // base behaviour of paying or confirming a cancel.
                bottomView.setVisibility(View.VISIBLE);
            }

            // 是否使用优惠券
            if (StringUtil.isNotEmpty(orderBase.getCouponPrice())) {
                couponLayout.setVisibility(View.VISIBLE);
            }

            if (orderBase.getStatus().equals("待支付") || orderBase.getStatus().equals("待发货")) {
                statusText.setTextColor(getCurrentActivity().getResources().getColor(R.color.red_FA5074));
            }

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderDetail();
    }

}
