/*
 * Exercises the main screen's activities and video tabs under Robolectric, against a server that
 * AppHost starts before each test and settles after it. Each test logs in through openTab. It
 * takes the visible tab's view from shownTab, finds an entry by its text with row or shows, clicks
 * it, and then uses AppHost.next to reach the screen that opens. Account 13800000001 sees the
 * school activity and the video refusal. Account 13800000002 opens the class camera.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailTabActivity;
import com.dordatec.mellera.v3.ui.activities.MyProductActivity;
import com.dordatec.mellera.v3.ui.video.OnLineVideoActivity2;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.text.SimpleDateFormat;

/** The activities tab and the video tab of the main screen, reached from login. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesVideoTabTest {

	/**
	 * Every test starts on AppHost.EXAMPLE_DATA; the last test starts a second server with altered
	 * data after this one.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** Logs in and taps the tab in the main screen's bottom bar. */
	private static MainActivity openTab(String account, int tabId) throws Exception {
		// All accounts in the example data log in with the same password, "123456".
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(tabId).performClick();
		return main;
	}

	/** The view of the tab shown (the hidden home tab holds views with the same ids). */
	private static View shownTab(MainActivity main) {
		// The first fragment that reports isHidden false wins, so the lookup depends on only one
		// tab being shown at a time.
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (!tab.isHidden()) {
				return tab.getView();
			}
		}
		throw new AssertionError("no tab shown");
	}

	/** The list row whose view with the id shows the text, once the list has drawn it. */
	private static View row(ViewGroup list, int id, String text) throws InterruptedException {
		// A one-element array lets the lambda hand its hit back, since a lambda cannot assign a
		// local variable.
		final View[] found = new View[1];
		AppHost.waitFor(() -> {
			// Only the children the list has laid out are scanned, so the row must be within the
			// drawn area; there is no break, so the last matching child wins.
			for (int i = 0; i < list.getChildCount(); i++) {
				// Rows that lack the id give null and are skipped; the cast assumes the id belongs
				// to a TextView.
				TextView view = (TextView) list.getChildAt(i).findViewById(id);
				if (view != null && text.equals(view.getText().toString())) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		}, 5000);
		// The result of waitFor is not checked; this assert fails instead, with the missing text
		// in its message.
		assertNotNull("no row shows " + text, found[0]);
		return found[0];
	}

	@Test
	public void activitiesTabListsSchoolActivitiesAndOpensDetail() throws Exception {
		MainActivity main = openTab("13800000001", R.id.tab_activities);
		View tab = shownTab(main);
		ListView list = (ListView) tab.findViewById(R.id.listview);
		View item = row(list, R.id.activities_title, "我的小画");
		// Taking header and footer views off the adapter's count leaves only the data rows, and
		// exactly one activity is expected.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The end time is parsed in the JVM's default time zone, the same clock
		// System.currentTimeMillis is compared with.
		long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-01-31 23:59:59").getTime();
		// The remaining milliseconds are divided by one day and rounded up; for example, 1.2 days
		// left gives 2.
		long days = (long) Math.ceil((end - System.currentTimeMillis()) / 86400000.0);
		String countdown = ((TextView) item.findViewById(R.id.activities_status)).getText().toString();
		// All non-digits are stripped, so "剩 37 天" gives 37; being off by one day is accepted, for
		// a day boundary passing between the app's reckoning and this one.
		assertTrue(countdown, countdown.matches("剩 \\d+ 天")
				&& Math.abs(Long.parseLong(countdown.replaceAll("\\D", "")) - days) <= 1);

		// The position comes from getPositionForView, so it counts any header rows, as a real tap
		// would.
		list.performItemClick(item, list.getPositionForView(item), 0);
		ActivityDetailTabActivity detail = AppHost.next(main, ActivityDetailTabActivity.class, 5000);
		assertEquals("5", detail.getIntent().getStringExtra("activityId"));
	}

	@Test
	public void myWorksListsTheUsersEntries() throws Exception {
		MainActivity main = openTab("13800000001", R.id.tab_activities);
		shownTab(main).findViewById(R.id.my_product_layout).performClick();
		MyProductActivity works = AppHost.next(main, MyProductActivity.class, 5000);
		ListView list = (ListView) works.findViewById(R.id.listview);
		assertTrue(AppHost.waitFor(() -> shows(list, "我家的小猫"), 5000));
	}

	/**
	 * This is a depth-first search for exact text equality; views that are not groups fail the
	 * loop condition and are never cast.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void videoTabListsClassCamerasAndTeacherOpensOne() throws Exception {
		MainActivity main = openTab("13800000002", R.id.tab_video);
		View tab = shownTab(main);
		RecyclerView list = (RecyclerView) tab.findViewById(R.id.id_video_list);
		View item = row(list, R.id.id_video_name, "小一班教室");
		// Only one camera is expected for the teacher's class.
		assertEquals(1, list.getAdapter().getItemCount());

		// The host's network is mobile data, so the data-charge warning comes first.
		item.findViewById(R.id.id_content_ll).performClick();
		// The latest dialog is the one this click opened, so it must be read right after the
		// click.
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning instanceof CommonDialog);
		assertTrue(((TextView) warning.findViewById(R.id.id_message)).getText().toString().contains("非wifi"));
		// Confirming the warning is what starts the video screen; without this click AppHost.next
		// would not find it.
		warning.findViewById(R.id.id_center).performClick();
		OnLineVideoActivity2 video = AppHost.next(main, OnLineVideoActivity2.class, 5000);
		assertNotNull(video);
	}

	@Test
	public void videoTabShowsRefusalAndReminderToParentWithoutPlan() throws Exception {
		// This is a copy of the example data with the parent's videoUntil removed, so this parent
		// has no video plan.
		JSONObject data = AppHost.exampleData();
		AppHost.person(data, "13800000001").remove("videoUntil");
		// A new server on a fresh temporary directory replaces the one from startServer, so the
		// files of other tests are not shared.
		AppHost.startServer(data, Files.createTempDirectory("no-video-plan").toFile());

		MainActivity main = openTab("13800000001", R.id.tab_video);
		View tab = shownTab(main);
		TextView error = (TextView) tab.findViewById(R.id.error_text);
		// The error view must be both shown and carry the exact message.
		assertTrue(AppHost.waitFor(() -> error.isShown() && error.getText().toString().equals("亲，您还没开通视频哦"), 5000));
		// The reminder dialog can appear after the error text, so it is waited on separately.
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 5000));
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertEquals("您还未购买视频套餐,购买后可以观看幼儿园在线视频哦!", ((TextView) reminder.findViewById(R.id.id_message)).getText().toString());
		// Nothing is listed when the plan is refused.
		assertEquals(0, ((RecyclerView) tab.findViewById(R.id.id_video_list)).getAdapter().getItemCount());
	}
}
