package com.dordatec.mellera.v3.ui.inout;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;

/**
 * 车辆学生 管理界面
 *
 */
public class SchoolBusManageActivity extends BaseActivity implements OnProgressListener {
	/**
	 * 校车名称
	 */
	private String busName;
	/**
	 * 校车id
	 */
	private int busId;
	/**
	 * 车辆学生 管理界面 的fragment
	 */
	private SchoolBusManageFragment manageFragment;

	/**
	 * 初始化fragment
	 */
	private void initFragment(){
		adjustHeadHeight();
		super.initViews();
		setTitleText(busName);
		// The listener and bus id are set before the fragment is added, so they are in place when
		// it starts. replace() takes out a fragment restored from saved state, which started without them.
		manageFragment = new SchoolBusManageFragment();
		manageFragment.setProgressListener(this);
		manageFragment.setBusId(busId);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.common_fragment, manageFragment);
		ft.commit();
	}
	
	/**
	 * There is no counting here. Any dismiss hides the progress layout, even if another load is
	 * still running.
	 */
	@Override
	public void onProgressShow() {
		showProgressLayout(View.VISIBLE);
	}

	@Override
	public void onProgressDismiss() {
		showProgressLayout(View.GONE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_layout);
		busName = getIntent().getStringExtra("busName");
		// busId falls back to 0 and busName to null when the extras are absent. Both must be read
		// before initFragment() uses them.
		busId = getIntent().getIntExtra("busId", 0);
		initFragment();
	}
	
}
