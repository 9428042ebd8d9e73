/*
 * Shows a custom video order. After loading, the hook reveals the order and video time sections,
 * plus the coupon section when a coupon price is present. onCreate starts loading after the base
 * has bound the views.
 */
package com.dordatec.mellera.v3.ui.order;

import android.os.Bundle;
import android.view.View;

import com.dordatec.mellera.v3.tools.StringUtil;

/**
 * 订单详情Activity
 */
public class OrderDetailCustomVideoActivity extends OrderDetailBaseActivity {
    protected void onOrderDetailLoaded() {
        super.onOrderDetailLoaded();

        if (orderBase != null) {
            // 样式微调
            orderLayout.setVisibility(View.VISIBLE);
            videoTimeLayout.setVisibility(View.VISIBLE);
            // 是否使用优惠券
            if (StringUtil.isNotEmpty(orderBase.getCouponPrice())) {
                couponLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderDetail();
    }
}
