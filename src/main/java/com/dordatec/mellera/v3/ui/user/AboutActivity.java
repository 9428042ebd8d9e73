/*
 * Shows the about screen titled 关于, with the installed version name prefixed by "V" in the
 * about_version view.
 */
package com.dordatec.mellera.v3.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;

/**
 * The about page: the installed version (AboutMainActivity's first row).
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		initViews();
		setTitleText("关于");
		((TextView) findViewById(R.id.about_version)).setText("V" + Constants.getVersionName(this));
	}
}
