/*
 * Shows a score mall order. After loading, the hook adjusts the type label by buy type, reveals
 * the order, address and coupon sections, and sets up the bottom bar by status. onCreate starts
 * loading after the base has bound the views.
 */
package com.dordatec.mellera.v3.ui.order;

import android.os.Bundle;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.StringUtil;

/**
 * 订单详情Activity
 */
public class OrderDetailScoreMallActivity extends OrderDetailBaseActivity {

    protected void onOrderDetailLoaded() {
        super.onOrderDetailLoaded();

        if (orderBase != null) {

            // 样式微调
            if (orderBase.getBuyType() == 1
                    || orderBase.getBuyType() == 2) {
                // Buy types 1 and 2 show the type label and 3 hides it. Any other value keeps
                // whatever visibility the label already has.
                packageTypeText.setVisibility(View.VISIBLE);
            } else if (orderBase.getBuyType() == 3) {
                packageTypeText.setVisibility(View.GONE);
            }

            orderLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            // 是否使用优惠券
            if (StringUtil.isNotEmpty(orderBase.getCouponPrice())) {
                couponLayout.setVisibility(View.VISIBLE);
            }

            if (orderBase.getStatus().equals("待支付")) {
                bottomView.setVisibility(View.VISIBLE);
            }

            if (orderBase.getStatus().equals("待完成")) {
                bottomView.setVisibility(View.VISIBLE);
                // This runs after refreshViews, so it replaces the amount due with 0积分. Cancelling
                // is hidden, and the commit click goes to onCommitClick, whose 待完成 branch for a
                // type 1 order opens the raffle confirmation.
                needPayText.setText(StringUtil.buildColoredText("需支付 ", "0积分", getResources().getColor(R.color.score_orange)));
                commitButton.setText("去完成");
                cancelButton.setVisibility(View.GONE);
            }

            if (orderBase.getStatus().equals("待支付") || orderBase.getStatus().equals("待完成") || orderBase.getStatus().equals("待发货")) {
                // Pending and awaiting-shipment states are highlighted in red; other states keep
                // the default colour.
                statusText.setTextColor(getCurrentActivity().getResources().getColor(R.color.red_FA5074));
            }

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderDetail();
    }
}
