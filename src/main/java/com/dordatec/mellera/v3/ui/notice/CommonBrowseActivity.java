/*
 * Creates both fragments in onCreate, adds them to the same container and switches between them
 * with show and hide. The fragments report back through updateCounts, which sets the tab titles,
 * and through the progress listener. A counter keeps one shared progress indicator visible while
 * any fragment is loading. launch is the entry point that supplies the item id and its type as
 * extras.
 */
package com.dordatec.mellera.v3.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.notice.fragment.CommonBrowseFragment;

/**
 * 浏览记录: who has read an item (notice 0, course 1, homework 2, recipe 3) and who has not, as
 * two tabs, each a CommonBrowseFragment (type 1 read, type 0 unread).
 */
public class CommonBrowseActivity extends BaseActivity implements OnProgressListener, View.OnClickListener {

	private TextView readTab;
	private TextView unreadTab;
	private CommonBrowseFragment readFragment;
	private CommonBrowseFragment unreadFragment;
	/**
	 * Counts loads in flight across both fragments. The indicator appears when the count goes from
	 * 0 to 1 and disappears when it returns to 0.
	 */
	private int progressCount = 0;

	public static void launch(Activity activity, String id, int type) {
		Intent intent = new Intent(activity, CommonBrowseActivity.class);
		intent.putExtra("serviceId", id);
		intent.putExtra("serviceType", type);
		activity.startActivity(intent);
	}

	private CommonBrowseFragment createFragment(int type) {
		CommonBrowseFragment fragment = new CommonBrowseFragment();
		// Both fragments read the same two extras, and only their type differs. A missing
		// serviceType defaults to 0.
		fragment.setServiceId(getIntent().getStringExtra("serviceId"));
		fragment.setServiceType(getIntent().getIntExtra("serviceType", 0));
		fragment.setType(type);
		fragment.setProgressListener(this);
		return fragment;
	}

	/**
	 * Called by a fragment with the total its first page reported.
	 */
	public void updateCounts(int type, int total) {
		// Any type other than 1 updates the unread tab.
		if (type == 1) {
			readTab.setText("已读(" + total + ")");
		} else {
			unreadTab.setText("未读(" + total + ")");
		}
	}

	private void showTab(boolean read) {
		readTab.setSelected(read);
		unreadTab.setSelected(!read);
		// One fragment is shown and the other hidden, so both stay added to the manager and
		// switching tabs creates no new fragment.
		getSupportFragmentManager().beginTransaction()
				.show(read ? readFragment : unreadFragment)
				.hide(read ? unreadFragment : readFragment).commit();
	}

	@Override
	public void onClick(View v) {
		// Only the two tabs use this listener, so any click that is not on the read tab selects
		// the unread tab.
		showTab(v == readTab);
	}

	@Override
	public void onProgressShow() {
		if (progressCount == 0) {
			setProgressVisible(true);
		}
		progressCount++;
	}

	@Override
	public void onProgressDismiss() {
		// Extra dismiss calls cannot push the count below zero, so a later show still turns the
		// indicator on.
		if (progressCount > 0) {
			progressCount--;
		}
		if (progressCount == 0) {
			setProgressVisible(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_browse_layout);
		initViews();
		setTitleText("浏览记录");
		// The tabs must be found here, before showTab below first uses them.
		readTab = (TextView) findViewById(R.id.browse_tab_read);
		unreadTab = (TextView) findViewById(R.id.browse_tab_unread);
		readTab.setOnClickListener(this);
		unreadTab.setOnClickListener(this);

		readFragment = createFragment(1);
		unreadFragment = createFragment(0);
		// Both fragments go into one container. showTab(true) then commits a second transaction
		// that hides the unread one, so the read tab is what appears first.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.browse_fragment, readFragment)
				.add(R.id.browse_fragment, unreadFragment).commit();
		showTab(true);
	}
}
