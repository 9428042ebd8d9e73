/*
 * Shows the details of a submitted withdrawal (channel, account, amount and creation time), read
 * from string extras of the launching intent. Both the commit button and back end in
 * onBackPressed, so the caller always receives RESULT_OK.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

/**
 * 提现详情
 */
public class ApplyForSuccessActivity extends BaseActivity {
	private TextView channelNameView; // 提现渠道
	private TextView accountView; // 账户
	private TextView moneyView; // 金额
	private TextView createTimeView; // 创建时间
	private TextView commitButton;
	
	private void bindViews() {
		initViews();
		setTitleText("提现详情");
		
		// The toolbar back button is hidden, so the screen is left through the commit button or
		// system back.
		findViewById(R.id.btn_back).setVisibility(View.GONE);

		channelNameView = (TextView) findViewById(R.id.channel_name);
		accountView = (TextView) findViewById(R.id.account);
		moneyView = (TextView) findViewById(R.id.money);
		createTimeView = (TextView) findViewById(R.id.create_time);
		commitButton = (TextView) findViewById(R.id.commit);
		
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses onBackPressed so that this exit sets the same result.
				onBackPressed();
			}
		});
	}
	
	private void fillData() {
		Intent intent = getIntent();
		channelNameView.setText(intent.getStringExtra("channelName"));
		accountView.setText(intent.getStringExtra("account"));
		moneyView.setText(intent.getStringExtra("money"));
		createTimeView.setText(intent.getStringExtra("createTime"));
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is set on every exit path, whatever the user did.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_income_apply_for_success_layout);
		bindViews();
		fillData();
	}

}
