/*
 * Hosts SchoolBusUserListFragment in the common fragment container and serves as its progress
 * listener, showing or hiding the progress layout on request. Back presses go through
 * Constants.backToMain, using two flags read from the launch intent.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;

public class SchoolBusUserListActivity extends BaseActivity implements OnProgressListener {
	private SchoolBusUserListFragment listFragment;
	private boolean exitToHome, exitOnBack;

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		adjustHeadHeight();
		initViews();
		setTitleText("校车记录");
		// After recreation the FragmentManager may already hold the fragment; it is reused and
		// this activity is attached to it again as progress listener instead of adding a second
		// copy.
		listFragment = (SchoolBusUserListFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
		if (listFragment != null) {
			listFragment.setProgressListener(this);
			return;
		}
		listFragment = new SchoolBusUserListFragment();
		listFragment.setProgressListener(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.common_fragment, listFragment);
		transaction.commit();
	}

	@Override
	public void onProgressShow() {
		showProgressLayout(View.VISIBLE);
	}

	@Override
	public void onProgressDismiss() {
		showProgressLayout(View.GONE);
	}

	@Override
	public void onBackPressed() {
		Constants.backToMain(getCurrentActivity(), exitOnBack, exitToHome);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_layout);
		// Both flags default to false when the intent lacks the extras, and they are read before
		// the fragment is set up.
		exitOnBack = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
		exitToHome = getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);
		initFragment();
	}
}
