/*
 * Shows the payment outcome named by the "payResult" extra and reports it back to the caller. Only
 * the exact value "success" shows the success texts and sets RESULT_OK on leaving. Any other
 * value, or none at all, shows the failure layout and finishes without setting a result. The
 * action button is the only way out, because the header back button is hidden and the back key is
 * ignored.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class PayCompleteActivity extends BaseActivity{
	private TextView actionButton;
	private TextView tipsView;
	private ImageView resultImage;
	private String payResult;
	private ImageButton backButton;
	
	private void initResultViews(){
		actionButton = (TextView) findViewById(R.id.pay_complete);
		tipsView     = (TextView) findViewById(R.id.pay_tips);
		resultImage  = (ImageView) findViewById(R.id.pay_img);
		backButton   = (ImageButton) findViewById(R.id.btn_back);
		
		actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnAndFinish();
			}
		});
		
		backButton.setVisibility(View.GONE);
	}
	
	/**
	 * Always opens the success variant.
	 */
	public static void startPayComplete(Activity context, int requestCode){
		Intent intent = new Intent();
		intent.setClass(context, PayCompleteActivity.class);
		intent.putExtra("payResult", "success");
		context.startActivityForResult(intent, requestCode);
	}
	
	private void loadPayResult(){
		payResult = getIntent().getStringExtra("payResult");
		if("success".equals(payResult)){
			showSuccess();
		}
		else{
			showFailure();
		}
	}
	
	private void showSuccess(){
		setTitleText("支付成功");
		actionButton.setText("完成");
		tipsView.setText("恭喜您，支付成功！");
		resultImage.setBackgroundResource(R.drawable.result_success);
		actionButton.setBackgroundResource(R.drawable.logout_button_bg);
	}
	
	private void showFailure(){
		setTitleText("支付失败");
		actionButton.setText("返回");
		tipsView.setText("对不起，交易失败！");
		resultImage.setBackgroundResource(R.drawable.result_fail);
		actionButton.setBackgroundResource(R.drawable.activities_show_photo_bg);
	}
	
	/**
	 * Without setResult the caller gets RESULT_CANCELED, so OnlinePayActivity stays open after a
	 * failure.
	 */
	private void returnAndFinish(){
		if("success".equals(payResult)){
			setResult(RESULT_OK);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_basic_pay_success_activity);
		initViews();
		setProgressVisible(false);
		initResultViews();
		loadPayResult();
	}
}
