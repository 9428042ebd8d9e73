/*
 * Shows one school application or leave message passed in the "applyInfo" intent extra. It fills
 * the detail text views and masks the guardian phone for leave messages. It chooses a tip from
 * type and status, and shows a log-out button that logs the user out and closes the screen.
 */
package com.dordatec.mellera.v3.ui.user.mymessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.mymessage.ApplyInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class ApplyForSchoolDetailActivity extends BaseActivity
{
	private TextView schoolName;
	private TextView className;
	private TextView babyName;
	private TextView guardianName;
	private TextView guardianTel;
	private TextView tips;
	private TextView logOutButton;
	private ApplyInfo applyInfo;
	private View bottomLayout;

	private void showApplyInfo()
	{
		schoolName = (TextView) findViewById(R.id.school_name);
		className = (TextView) findViewById(R.id.class_name);
		babyName = (TextView) findViewById(R.id.baby_name);
		guardianName = (TextView) findViewById(R.id.guardian_name);
		guardianTel = (TextView) findViewById(R.id.guardian_tel);
		tips = (TextView) findViewById(R.id.tips);
		logOutButton = (TextView) findViewById(R.id.btn_log_out);
		bottomLayout = findViewById(R.id.bottom_layout);
		// If the extra is missing, every text view stays empty, but the log-out button below is
		// still wired.
		applyInfo = (ApplyInfo) getIntent().getSerializableExtra("applyInfo");
		if (applyInfo != null)
		{
			// type 0: school application, otherwise: leaving the school
			if (applyInfo.getType() == 0)
			{
				setTitleText("幼儿园申请");
				guardianTel.setText(applyInfo.getGuardianPhone());
			}
			else
			{
				setTitleText("离园消息");
				String temp = applyInfo.getGuardianPhone();
				// Only numbers longer than 7 characters are masked: characters 3 to 6 become four
				// stars, so "12345678901" shows as "123****8901"; shorter or empty values are
				// shown unchanged.
				if (!TextUtils.isEmpty(temp) && temp.length() > 7)
				{
					temp = temp.substring(0, 3) + "****"
							+ temp.substring(7, temp.length());
					guardianTel.setText(temp);
				}
				else
				{
					guardianTel.setText(temp);
				}
			}

			schoolName.setText(applyInfo.getSchoolName());
			className.setText(applyInfo.getClassName());
			babyName.setText(applyInfo.getBabyName());
			guardianName.setText(applyInfo.getGuardianName());

			String tipText = null;
			// For type 0, status 0, 1 and 2 pick a tip; any other status leaves tipText null, so
			// the tips view is cleared. Only status 1 reveals the bottom layout with the log-out
			// button.
			if (applyInfo.getType() == 0)
			{
				if (applyInfo.getStatus() == 0)
				{
					tipText = "您的申请信息未被幼儿园处理，请重新提交申请";
				}
				else if (applyInfo.getStatus() == 1)
				{
					tipText = "该申请已通过，请退出后重新登录就可以进入幼儿园了";
					bottomLayout.setVisibility(View.VISIBLE);
				}
				else if (applyInfo.getStatus() == 2)
				{
					tipText = "该申请已被拒绝";
				}
			}
			else
			{
				tipText = "您已离开该幼儿园";
			}
			tips.setText(tipText);
		}

		logOutButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Logout runs before finish so this activity is still current while
				// AppCommonUtil.logout uses it.
				AppCommonUtil.logout(getCurrentActivity(),
						ApplyForSchoolDetailActivity.class);
				getCurrentActivity().finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_apply_for_school_detail_activity);
		// setContentView must come first, because initViews and showApplyInfo look up views in
		// that layout.
		initViews();
		setProgressVisible(false);
		showApplyInfo();
	}

}
