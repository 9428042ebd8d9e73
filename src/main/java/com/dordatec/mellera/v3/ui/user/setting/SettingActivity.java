/*
 * Shows the settings screen by placing a SettingFragment, always with type 1, into the fragment
 * container of the setting_activity layout.
 */
package com.dordatec.mellera.v3.ui.user.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {
	
	private SettingFragment settingFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		// After a restore, the fragment manager already holds the fragment, so it is reused
		// instead of adding a second copy on top. Its type is set again.
		if (savedInstanceState != null) {
			settingFragment = (SettingFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_container);
			if (settingFragment != null) {
				settingFragment.setType(1);
				return;
			}
		}
		settingFragment = new SettingFragment();
		settingFragment.setType(1);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.fragment_container, settingFragment);
		transaction.commit();
	}

}
