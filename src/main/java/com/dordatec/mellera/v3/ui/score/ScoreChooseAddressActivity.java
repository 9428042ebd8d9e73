/*
 * Walks the user through province, city and, for level 3, area choices, each shown as a
 * ChooseAddressFragment in R.id.id_content. The fragments are hidden and shown rather than
 * replaced. currentLevel records the visible step: fragment clicks arrive in onAddressSelected,
 * which stores the pick in selectedArea and advances, and goBack steps back one level. After the
 * last step returnResult sets a result intent holding the combined text and each part, and the
 * activity finishes.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.ProvinceCityArea;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.score.callback.OnAddressInfoClickListener;
import com.dordatec.mellera.v3.ui.score.fragment.ChooseAddressFragment;

/**
 * 选择省市区
 */
public class ScoreChooseAddressActivity extends BaseActivity implements
		OnProgressListener, OnAddressInfoClickListener {
	private FragmentManager fragmentManager;
	private ChooseAddressFragment provinceFragment, cityFragment, areaFragment;
	private int level; // 当前页面是需要显示省市或者是省市区
	private ImageButton backButton;
	private String className;
	/**
	 * Holds 0, 1 or 2 for the step shown; showLevel sets it, and onAddressSelected and goBack
	 * branch on it.
	 */
	private int currentLevel;
	/**
	 * Collects picks across steps; going back does not clear them, but each is overwritten when
	 * its step is chosen again before the result is built.
	 */
	private ProvinceCityArea selectedArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_choose_address_layout);
		// Any level other than 3 ends the choice after the city.
		level = getIntent().getIntExtra("level", 3);
		className = getIntent().getStringExtra("class_name");
		fragmentManager = getSupportFragmentManager();
		selectedArea = new ProvinceCityArea();
		adjustHeadHeight();
		initLayout();
		bindBackButton();
	}

	private void bindBackButton() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	/**
	 * Hides every existing step, then shows the one for flag, creating and adding it with tag ONE,
	 * TWO or THREE on first use. A reused city or area fragment re-queries only when selected is
	 * non-empty, so goBack's empty string shows the old list. Example: pick province A, go back,
	 * then pick B, and the city fragment gets query parameter B and refresh().
	 */
	private void showLevel(int flag, String selected) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (flag) {
		case 0:// 显示省份
			currentLevel = 0;
			if (provinceFragment == null) {
				provinceFragment = new ChooseAddressFragment();
				transaction.add(R.id.id_content, provinceFragment, "ONE");
				provinceFragment.setQueryType(0);
				provinceFragment.setProgressListener(this);
				provinceFragment.setAddressClickListener(this);
			} else {
				transaction.show(provinceFragment);
			}
			break;
		case 1:// 显示市
			currentLevel = 1;
			if (cityFragment == null) {
				cityFragment = new ChooseAddressFragment();
				transaction.add(R.id.id_content, cityFragment, "TWO");
				cityFragment.setQueryType(1);
				cityFragment.setQueryParam(selected);
				cityFragment.setProgressListener(this);
				cityFragment.setAddressClickListener(this);
			} else {
				if (StringUtil.isNotEmpty(selected)) {
					cityFragment.setQueryParam(selected);
					cityFragment.refresh();
				}
				transaction.show(cityFragment);
			}
			break;
		case 2:// 显示区
			currentLevel = 2;
			if (areaFragment == null) {
				areaFragment = new ChooseAddressFragment();
				transaction.add(R.id.id_content, areaFragment, "THREE");
				areaFragment.setQueryParam(selected);
				areaFragment.setQueryType(2);
				areaFragment.setProgressListener(this);
				areaFragment.setAddressClickListener(this);
			} else {
				if (StringUtil.isNotEmpty(selected)) {
					areaFragment.setQueryParam(selected);
					areaFragment.refresh();
				}
				transaction.show(areaFragment);
			}
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (provinceFragment != null) {
			transaction.hide(provinceFragment);
		}
		if (cityFragment != null) {
			transaction.hide(cityFragment);
		}
		if (areaFragment != null) {
			transaction.hide(areaFragment);
		}
	}

	private void initLayout() {
		initViews();
		setProgressVisible(false);
		setTitleText(getResources().getString(R.string.score_choose_address));
		backButton = (ImageButton) findViewById(R.id.btn_back);
		showLevel(0, "");
	}

	private void returnResult() {
		// Without class_name no result is set, so the caller receives the default RESULT_CANCELED.
		// The parts are sent as separate strings, as one combined text and as the ProvinceCityArea
		// object.
		if (StringUtil.isNotEmpty(className)) {
			Intent intent = new Intent();
			intent.setClassName(this, className);
			intent.putExtra("province_city_area", buildAreaText());
			intent.putExtra("provice", selectedArea.getProvince());
			intent.putExtra("city", selectedArea.getCity());
			intent.putExtra("area", selectedArea.getArea());
			intent.putExtra("ProvinceCityArea", selectedArea);
			setResult(RESULT_OK, intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to goBack so it steps up a level instead of closing; other keys return
		// false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return false;
	}

	private void goBack() {
		// From the city or area step this moves one step back with an empty parameter; only the
		// province step closes, and it sets no result.
		switch (currentLevel) {
		case 0:
			ScoreChooseAddressActivity.this.finish();
			break;
		case 1:
			showLevel(0, "");
			break;
		case 2:
			showLevel(1, "");
			break;
		}
	}

	private String buildAreaText() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(selectedArea.getProvince()).append(selectedArea.getCity())
				.append(selectedArea.getArea());
		return buffer.toString();
	}

	@Override
	public void onProgressShow() {
		setProgressVisible(true);
	}

	@Override
	public void onAddressSelected(String addressSelected) {
		switch (currentLevel) {
		// The province pick opens the city step and queries it by that name.
		case 0:
			showLevel(1, addressSelected);
			selectedArea.setProvince(addressSelected);
			break;
		case 1:
			selectedArea.setCity(addressSelected);
			// Only level 3 adds the area step; any other level returns right after the city.
			if (level == 3) {
				showLevel(2, addressSelected);
			} else {
				returnResult();
				finish();
			}
			break;
		case 2:
			selectedArea.setArea(addressSelected);
			returnResult();
			finish();
			break;
		}
	}

	@Override
	public void onProgressDismiss() {
		setProgressVisible(false);
	}

}
