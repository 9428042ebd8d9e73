/*
 * Shows the forgot-pay-password screen: onCreate sets the layout, adjusts the header height, sets
 * the title and hides the progress indicator, and there is no further logic.
 */
package com.dordatec.mellera.v3.ui.score;

import android.os.Bundle;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

/**
 * 忘记支付密码界面
 */

public class ScoreForgetPsdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_forget_pay_psd_layout);
        adjustHeadHeight();
        initPageViews();

    }

    /**
     * 初始化视图
     */
    private void initPageViews(){
        initViews();
        setTitleText(getString(R.string.title_find_psd));
        setProgressVisible(false);
    }
}
