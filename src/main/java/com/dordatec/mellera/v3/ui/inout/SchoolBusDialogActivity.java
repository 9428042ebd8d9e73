/*
 * Shows a tip text, passed in the intent under "tips", on a dialog-style screen with two controls
 * that both close it. showTips is the entry point: it starts this activity from any Context, and
 * only when the current user has a non-empty account.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.BaseActivity;

/**
 * 首页学校车辆定位提醒页面
 */
public class SchoolBusDialogActivity extends BaseActivity {

	// 要提示的信息
	private String tips;

	// 提示信息
	private TextView tipsView;

	// 我知道了按钮
	private TextView confirmButton;

	// 关闭按钮
	private View closeView;

	/**
	 * 初始化界面
	 */
	protected void initViews() {
		// A missing extra leaves tips null, which setText shows as empty text.
		tips = getIntent().getStringExtra("tips");
		tipsView = (TextView) findViewById(R.id.tips);
		confirmButton = (TextView) findViewById(R.id.i_know);
		closeView = findViewById(R.id.close);

		tipsView.setText(tips);

		// 我知道了按钮监听器
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 关闭按钮监听器
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 显示提示信息
	 * 
	 * @param context
	 * @param tips
	 */
	public static void showTips(Context context, String tips) {
		// Users without an account never see the tip. The call then does nothing.
		if (!TextUtils.isEmpty(UserInfo.getCurrentUser().getAccount())) {
			Intent intent = new Intent(context, SchoolBusDialogActivity.class);
			intent.putExtra("tips", tips);
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK, so this flag lets showTips work with any Context passed in.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_school_bus_layout);
		initViews();
	}
}
