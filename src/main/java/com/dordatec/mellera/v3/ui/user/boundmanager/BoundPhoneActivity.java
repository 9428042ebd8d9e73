/*
 * Hosts one of three phone fragments in the id_content container: bind for an unverified phone,
 * edit for a verified one, and change, which opens when the edit fragment reports a button click.
 * showPage hides whatever fragments are present, then adds the requested one on first use or shows
 * the existing one, and records it in currentPage for handleBack. Fragments report progress
 * through showProgress and hideProgress, which map onto either a dialog or the title-bar
 * indicator.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.fragment.BoundChangePhoneFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.fragment.BoundEditPhoneFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.fragment.BoundPhoneFragment;

public class BoundPhoneActivity extends BaseActivity implements OnButtonClickListener, OnProgressStrListener{
	private final static int PAGE_BIND = 0;
	private final static int PAGE_EDIT = 1;
	private final static int PAGE_CHANGE = 2;
	/**
	 * Page last passed to showPage; handleBack uses it to decide whether to step back or finish.
	 */
	private int currentPage;
	
	private BoundPhoneFragment bindPhoneFragment;
	private BoundEditPhoneFragment editPhoneFragment;
	private BoundChangePhoneFragment changePhoneFragment;
	
	private FragmentManager fragmentManager;
	private ImageButton backButton;
	
	
	
	private void showPage(int page){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllPages(transaction);
		// currentPage is updated even for an unknown value, in which case every page stays hidden.
		currentPage = page;
		switch (page) {
		case PAGE_BIND:
			if(bindPhoneFragment == null){
				bindPhoneFragment = new BoundPhoneFragment();
				// The tag lets onCreate find this fragment again after the activity is recreated.
				transaction.add(R.id.id_content, bindPhoneFragment, "bind");
				bindPhoneFragment.setProgressListener(this);
			}else{
				transaction.show(bindPhoneFragment);
			}
			break;
		case PAGE_EDIT:
			if(editPhoneFragment == null){
				editPhoneFragment = new BoundEditPhoneFragment();
				editPhoneFragment.setButtonClickListener(this);
				transaction.add(R.id.id_content, editPhoneFragment, "edit");
			}else{
				transaction.show(editPhoneFragment);
			}
			break;
		case PAGE_CHANGE:
			if(changePhoneFragment == null){
				changePhoneFragment = new BoundChangePhoneFragment();
				transaction.add(R.id.id_content, changePhoneFragment, "change");
				changePhoneFragment.setProgressListener(this);
			}else{
				transaction.show(changePhoneFragment);
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}
	
	
	private void hideAllPages(FragmentTransaction transaction){
		if(editPhoneFragment != null){
			transaction.hide(editPhoneFragment);
		}
		if(bindPhoneFragment != null){
			transaction.hide(bindPhoneFragment);
		}
		if(changePhoneFragment != null){
			transaction.hide(changePhoneFragment);
		}
	}
	
	private void initPage(){
		// A verified phone opens on the edit page, otherwise on the bind page.
		if(UserInfo.getCurrentUser().isPhoneVerified()){
			showPage(PAGE_EDIT);
		}else{
			showPage(PAGE_BIND);
		}
	}
	
	private void initView() {
		initViews();
		setProgressVisible(false);
		setTitleText(getResources().getString(R.string.phone_manager));
		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		
	}
	
	private void handleBack(){
		// Back from change returns to edit. Back from bind or edit closes the screen, first
		// cancelling the countdown held by the bind or change fragment respectively.
		switch (currentPage) {
		case PAGE_BIND:
			if(bindPhoneFragment != null){
				bindPhoneFragment.cancelCountDown();
			}
			finish();
			break;
		case PAGE_CHANGE:
			showPage(PAGE_EDIT);
			break;
			
		case PAGE_EDIT:
			if(changePhoneFragment != null){
				changePhoneFragment.cancelCountDown();
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bound_common_layout);
		fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager may already hold these fragments under their tags.
		// Reattaching the listeners routes their callbacks to this instance, and keeping the
		// references stops showPage from adding duplicates.
		bindPhoneFragment = (BoundPhoneFragment) fragmentManager.findFragmentByTag("bind");
		if(bindPhoneFragment != null){
			bindPhoneFragment.setProgressListener(this);
		}
		editPhoneFragment = (BoundEditPhoneFragment) fragmentManager.findFragmentByTag("edit");
		if(editPhoneFragment != null){
			editPhoneFragment.setButtonClickListener(this);
		}
		changePhoneFragment = (BoundChangePhoneFragment) fragmentManager.findFragmentByTag("change");
		if(changePhoneFragment != null){
			changePhoneFragment.setProgressListener(this);
		}
		adjustHeadHeight();
		initView();
		initPage();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through handleBack and consumed; any other key returns false without
		// calling the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handleBack();
			return  true;
		}
		return false;
	}

	@Override
	public void onButtonClick() {
		showPage(PAGE_CHANGE);
	}


	@Override
	public void showProgress(String str) {
		// A non-empty message shows a dialog with that text; an empty one only turns on the
		// title-bar progress indicator.
		if(StringUtil.isNotEmpty(str)){
			showProgressShowDialog(true, str);
		}else{
			setProgressVisible(true);
		}
		
	}


	@Override
	public void hideProgress(String str) {
		// Mirrors showProgress, so callers must pass the same kind of string to hide what they
		// showed.
		if(StringUtil.isNotEmpty(str)){
			showProgressShowDialog(false, str);
		}else{
			setProgressVisible(false);
		}
		
	}
}
