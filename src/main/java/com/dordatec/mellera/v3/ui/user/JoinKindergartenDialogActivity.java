/*
 * Shows a two-button prompt on the shared dialog layout, with the centre button hidden. The left
 * button simply closes the prompt. The right button logs out through AppCommonUtil.logout, passing
 * this class, then closes.
 */
package com.dordatec.mellera.v3.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;

/***********
 * 
 * 幼儿园申请通过后，提示退出并重新登录的dialog
 */
public class JoinKindergartenDialogActivity extends BaseActivity {
	private TextView messageView ;
	private TextView centerView ;
	private TextView leftView ;
	private TextView rightView ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_layout) ;
		
		messageView = (TextView) findViewById(R.id.id_message) ;
		centerView = (TextView) findViewById(R.id.id_center) ;
		// Only the left and right buttons are used, so the centre one is hidden.
		centerView.setVisibility(View.GONE) ;
		leftView = (TextView) findViewById(R.id.id_left) ;
		rightView = (TextView) findViewById(R.id.id_right) ;
		
		messageView.setText("您已通过幼儿园申请，请退出后重新登录") ;
		leftView.setText("暂不退出") ;
		rightView.setText("确认退出") ;
		
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish() ;
			}
		}) ;
		
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish runs after logout, so this prompt closes whatever logout does next.
				AppCommonUtil.logout(getCurrentActivity(),JoinKindergartenDialogActivity.class) ;
				finish() ;
			}
		}) ;
	}
	
	
}
