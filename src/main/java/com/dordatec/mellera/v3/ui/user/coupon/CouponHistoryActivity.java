/*
 * Reuses MyCouponActivity's coupon screen with coupon type 1 and its own title, and hides the
 * inherited history button.
 */
package com.dordatec.mellera.v3.ui.user.coupon;

import android.os.Bundle;
import android.view.View;

/**
 * 优惠券历史
 */
public class CouponHistoryActivity extends MyCouponActivity {

    @Override
    public int getCouponType() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("优惠券历史");

        historyButton.setVisibility(View.GONE);
    }
}
