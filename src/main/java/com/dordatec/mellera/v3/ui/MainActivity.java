/*
 * Hosts the four bottom tabs as fragments in one container, each tagged "tab" plus its index so it
 * can be found again after a restore or a new intent. showTab builds a tab the first time it is
 * used; after that it only hides and shows tabs, refreshing the video, activities or me tab when
 * it comes back. onNewIntent handles the refresh and index extras. onResume redraws the me tab's
 * badge from the chat and message-center counts, and onActivityResult passes results on to the tab
 * that asked.
 */
package com.dordatec.mellera.v3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.RedCircleManager;
import com.dordatec.mellera.v3.ui.fragment.ActivitiesFragment;
import com.dordatec.mellera.v3.ui.fragment.MainFragment1;
import com.dordatec.mellera.v3.ui.fragment.PersonCenterFragment1;
import com.dordatec.mellera.v3.ui.fragment.VideoFragment1;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.hyphenate.chat.EMClient;

/**
 * 主界面：首页、活动、视频、我的四个页签。"index" 选页签（1 活动，2 视频），"refresh" 在集团账号选定学校后刷新首页。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAB_HOME = 0;
	private static final int TAB_ACTIVITIES = 1;
	private static final int TAB_VIDEO = 2;
	private static final int TAB_ME = 3;
	/**
	 * The full tag is this prefix plus the index, e.g. "tab2" for video.
	 */
	private static final String TAB_TAG = "tab";

	private TextView[] tabViews;
	private View messageBadge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabViews = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_activities),
				(TextView) findViewById(R.id.tab_video), (TextView) findViewById(R.id.tab_me) };
		for (TextView tabView : tabViews) {
			tabView.setOnClickListener(this);
		}
		messageBadge = findViewById(R.id.tab_me_badge);
		// On a restore, the fragment manager has already brought the tabs back, so showTab finds
		// them by tag instead of adding copies.
		showTab(getIntent().getIntExtra("index", TAB_HOME));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent instead of the one that created
		// the activity.
		setIntent(intent);
		// Refresh is passed on only when the home tab exists.
		if (intent.getBooleanExtra("refresh", false) && findTab(TAB_HOME) != null) {
			((MainFragment1) findTab(TAB_HOME)).refreshData();
		}
		if (intent.hasExtra("index")) {
			showTab(intent.getIntExtra("index", TAB_HOME));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMessageBadge();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			// A view's position in tabViews is its tab index, so the array order must match the
			// TAB_ constants.
			if (tabViews[i] == v) {
				showTab(i);
			}
		}
	}

	private Fragment findTab(int index) {
		return getSupportFragmentManager().findFragmentByTag(TAB_TAG + index);
	}

	/**
	 * Shows one tab and hides the others; a tab is made on its first showing, and a tab shown
	 * again reloads what changes while it is hidden.
	 */
	private void showTab(int index) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment tab = findTab(index);
		boolean isNew = tab == null;
		// Every fragment in the manager except the target is hidden, whether or not it is one of
		// the tabs.
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment != tab) {
				transaction.hide(fragment);
			}
		}
		if (isNew) {
			// Any index other than 1, 2 or 3 builds the home fragment but tags it with that index,
			// e.g. 5 gives a home fragment tagged "tab5" with no tab button selected.
			tab = index == TAB_ACTIVITIES ? new ActivitiesFragment() : index == TAB_VIDEO ? new VideoFragment1()
					: index == TAB_ME ? new PersonCenterFragment1() : new MainFragment1();
			transaction.add(R.id.main_container, tab, TAB_TAG + index);
		} else {
			transaction.show(tab);
		}
		// commitNow applies the change at once, so the fragment is attached before the calls below
		// reach it.
		transaction.commitNow();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
			tabViews[i].setTextColor(i == index ? 0xFF3EC7F5 : 0xFF888888);
		}
		// Video runs checkOrderStatus every time it is shown, new or not. Activities and me are
		// refreshed only when shown again, not when first created.
		if (index == TAB_VIDEO) {
			((VideoFragment1) tab).checkOrderStatus();
		} else if (!isNew && index == TAB_ACTIVITIES) {
			((ActivitiesFragment) tab).refreshMessageCount();
		} else if (!isNew && index == TAB_ME) {
			((PersonCenterFragment1) tab).refreshData();
		}
	}

	/**
	 * 刷新“我的”页签上的消息红点：聊天未读或消息中心未读
	 */
	public void updateMessageBadge() {
		// Unread items from either source show the dot. RedCircleManager gives its last fetched
		// count, so no request is made here.
		boolean unread = EMClient.getInstance().chatManager().getUnreadMsgsCount() > 0
				|| RedCircleManager.getInstance().getUnReadNum() > 0;
		messageBadge.setVisibility(unread ? View.VISIBLE : View.GONE);
		// The me tab is told to redraw its own badges only if it has been created.
		if (findTab(TAB_ME) != null) {
			((PersonCenterFragment1) findTab(TAB_ME)).updateUnreadBadges();
		}
	}

	/**
	 * Requests that the tabs start on this activity come back here: the crop of the me tab's
	 * background and the activities tab's detail screens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes other than the crop code and 0 reach no tab. A result for a tab that has not been
		// created is dropped as well.
		Fragment tab = requestCode == PickPhotoUtil.REQUEST_CROP_ACTIVITY ? findTab(TAB_ME)
				: requestCode == 0 ? findTab(TAB_ACTIVITIES) : null;
		if (tab != null) {
			tab.onActivityResult(requestCode, resultCode, data);
		}
	}
}
