/*
 * Shows a custom album order. After the base activity has filled every view, the hook reveals the
 * order section, the logistics section once the order is shipped or completed, and the coupon
 * section when a coupon price came back, and it colours 待发货 red. onCreate starts loading only
 * after the base has bound the views.
 */
package com.dordatec.mellera.v3.ui.order;

import android.os.Bundle;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.StringUtil;

/**
 * 订单详情Activity
 */
public class OrderDetailCustomAlbumActivity extends OrderDetailBaseActivity {

    protected void onOrderDetailLoaded() {
        super.onOrderDetailLoaded();

        if (orderBase != null) {
            // 样式微调
            orderLayout.setVisibility(View.VISIBLE);

            // 是否已发货、完成（物流）
            if (orderBase.getStatus().equals("已发货") || orderBase.getStatus().equals("已完成")) {
                emsLayout.setVisibility(View.VISIBLE);
            }

            // 是否使用优惠券
            if (StringUtil.isNotEmpty(orderBase.getCouponPrice())) {
                couponLayout.setVisibility(View.VISIBLE);
            }

            if (orderBase.getStatus().equals("待发货")) {
                statusText.setTextColor(getCurrentActivity().getResources().getColor(R.color.red_FA5074));
            }

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderDetail();
    }


}
