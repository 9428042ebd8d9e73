/*
 * Password settings screen with two rows. One opens UpdatePasswordActivity for the login password.
 * The other opens ScoreSetPayPsdActivity for the payment password, in mode 2 when one is already
 * set and mode 0 otherwise, with from set to 0. onCreate binds the views, hides the payment row
 * for group accounts, and only then attaches the click listeners.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.score.ScoreSetPayPsdActivity;

/*******
 * 
 * 密码管理
 */
public class PsdManagerActivity extends BaseActivity {
	private RelativeLayout loginManagerLayout ;
	private RelativeLayout payManagerLayout ;
	
	private void bindListeners() {
		loginManagerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCurrentActivity().startActivity(new Intent(PsdManagerActivity.this, UpdatePasswordActivity.class)) ;
			}
		}) ;
		
		payManagerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PsdManagerActivity.this, ScoreSetPayPsdActivity.class) ;
				// Users with a pay password set open the pay-password screen in mode 2 and everyone
				// else in mode 0.
				if(UserInfo.getCurrentUser().isPayPasswordSet()){
					intent.putExtra("type", 2) ;
				}else{
					intent.putExtra("type", 0) ;
				}
				intent.putExtra("from", 0) ;
				// Together these flags reuse an existing ScoreSetPayPsdActivity in the task
				// instead of stacking a new copy, and clear any activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) ;
				startActivity(intent);
				
			}
		}) ;
	}
	
	private void initView() {
		initViews() ;
		setTitleText(getString(R.string.title_password_manager)) ;
		// No loading happens on this screen, so the progress indicator is hidden straight away.
		setProgressVisible(false) ;
		loginManagerLayout = (RelativeLayout) findViewById(R.id.psd_login_manager) ;
		payManagerLayout = (RelativeLayout) findViewById(R.id.psd_pay_manager) ;
		// Group accounts cannot manage a payment password, so that row is hidden.
		if(UserInfo.getCurrentUser().isGroup()){
			payManagerLayout.setVisibility(View.GONE) ;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_manager_layout);
		 
		adjustHeadHeight();
		// initView must run before bindListeners, because the listeners are attached to the two
		// rows it looks up.
		initView();
		bindListeners();
	}
}
