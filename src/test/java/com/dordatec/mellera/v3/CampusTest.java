/*
 * Drives the app under Robolectric through its campus screens: attendance and roll call, the
 * school bus map and rides, bus pushes, news articles, and choosing or searching kindergartens.
 * Each test logs in through AppHost and moves from screen to screen with AppHost.next, which
 * catches the intent a click started and builds that activity. It then lets the main looper run in
 * AppHost.waitFor until the server's answers show, and checks texts, drawable resources, toasts
 * and list rows. The @Before and @After methods pair up: one resets the app and the server's data,
 * the other lets late answers land and closes the opened screens. Tests that need other data
 * change a copy of the example data and restart the server on it, replacing the server started in
 * @Before.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.dordatec.mellera.v3.ui.group.SearchActivity;
import com.dordatec.mellera.v3.ui.group.SearchResultActivity;
import com.dordatec.mellera.v3.ui.information.ArticlelActivity;
import com.dordatec.mellera.v3.ui.information.InformationListActivity;
import com.dordatec.mellera.v3.ui.inout.InOutMainActivity;
import com.dordatec.mellera.v3.ui.inout.SchoolBusDialogActivity;
import com.dordatec.mellera.v3.ui.inout.SchoolBusManageActivity;
import com.dordatec.mellera.v3.ui.inout.SchoolBusUserDetailActivity;
import com.dordatec.mellera.v3.ui.inout.SchoolBusUserListActivity;
import com.dordatec.mellera.v3.ui.interaction.AttendanceManActivity;
import com.dordatec.mellera.v3.ui.interaction.AttendanceUserDetailActivity;
import com.mellera.android.R;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Attendance, roll call, the school bus, news, choosing and searching kindergartens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampusTest {

	/**
	 * Runs before every test, so each one starts on the example data with the app's kept statics
	 * cleared; a test that needs changed data restarts the server itself afterwards.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	/**
	 * Runs after failing tests as well, so answers still under way and screens left open never
	 * reach the next test.
	 */
	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** Lays the view out at its own width (480 before its first layout) and the height, so all its rows exist. */
	private static void layout(View view, int height) {
		// A view that has not been laid out yet reports width 0, and an exact width of 0 would
		// leave no rows, so 480 is used instead; for example, a fresh list with height 800 is laid
		// out at 480 by 800.
		int width = view.getWidth() > 0 ? view.getWidth() : 480;
		// EXACTLY specs force this size whatever the layout params say, and layout then places the
		// children, so a ListView creates every row that fits in the height and getChildAt can
		// reach it.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/** Logs in and taps the home tab's attendance icon. */
	private static InOutMainActivity openInOut(String account) throws Exception {
		// Every account these tests use logs in with the same password.
		return openInOut(AppHost.login(account, "123456", MainActivity.class));
	}

	/**
	 * Takes a MainActivity that is already open, so a test can open the screen a second time
	 * without logging in again.
	 */
	private static InOutMainActivity openInOut(MainActivity main) throws Exception {
		// The click only starts an intent; next waits for that intent and builds the screen from
		// it.
		main.findViewById(R.id.in_out_school_layout).performClick();
		return AppHost.next(main, InOutMainActivity.class, 5000);
	}

	@Test
	public void parentSeesTheChildsDaysPraisesTheArrivalAndOpensADay() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		InOutMainActivity inout = openInOut(main);
		View root = inout.getWindow().getDecorView();
		// The attendance values come from a background request, so the test waits for the arrival
		// time before it reads the other fields.
		assertTrue(AppHost.waitFor(() -> AppHost.text(root, R.id.in_time).equals("08:05"), 10000));
		assertEquals("17:10", AppHost.text(root, R.id.out_time));
		assertEquals("12日", AppHost.text(root, R.id.day));
		ListView list = (ListView) root.findViewById(R.id.list);
		AppHost.saveScreen(inout, "inout");
		// Rows exist only after layout; list.getChildAt(list.getHeaderViewsCount()) then skips the
		// header views and lands on the first day row.
		layout(list, 800);
		assertEquals("11日", AppHost.text(list.getChildAt(list.getHeaderViewsCount()), R.id.day));
		assertEquals("08:12", AppHost.text(list.getChildAt(list.getHeaderViewsCount()), R.id.in_time));
		// The second day row shows "- -" where it has no leaving time.
		assertEquals("- -", AppHost.text(list.getChildAt(list.getHeaderViewsCount() + 1), R.id.out_time));

		// Praise the arrival: its thumb turns red, and stays red when the screen is opened again.
		TextView inZan = (TextView) root.findViewById(R.id.in_zan);
		// getCreatedFromResId tells which drawable resource made the thumb; before the praise it
		// is the grey one.
		assertEquals(R.drawable.zan_grey, shadowOf(inZan.getCompoundDrawables()[0]).getCreatedFromResId());
		inZan.performClick();
		// The praise goes to the server first, so the thumb is waited for and not read at once.
		assertTrue(AppHost.waitFor(() -> shadowOf(inZan.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.zan_red, 10000));
		// A second screen loads the day again; a red arrival thumb next to a grey leaving thumb
		// shows that the server kept only the praise that was given.
		View again = openInOut(main).getWindow().getDecorView();
		assertTrue(AppHost.waitFor(() -> AppHost.text(again, R.id.in_time).equals("08:05"), 10000));
		assertEquals(R.drawable.zan_red, shadowOf(((TextView) again.findViewById(R.id.in_zan)).getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(R.drawable.zan_grey, shadowOf(((TextView) again.findViewById(R.id.out_zan)).getCompoundDrawables()[0]).getCreatedFromResId());

		// A day opens its records in time order.
		layout(list, 800);
		// performItemClick takes positions that count the headers, so the header count is the
		// position of the first day.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row), row, row);
		AttendanceUserDetailActivity detail = AppHost.next(inout, AttendanceUserDetailActivity.class, 5000);
		ListView records = (ListView) detail.findViewById(R.id.list);
		// The day's two records arrive by request; the checks below expect the arrival record
		// before the leaving record.
		assertTrue(AppHost.waitFor(() -> records.getAdapter().getCount() == 2, 10000));
		layout(records, 800);
		assertEquals("入园", AppHost.text(records.getChildAt(0), R.id.type));
		assertEquals("08:12:00", AppHost.text(records.getChildAt(0), R.id.time));
		assertEquals("离园", AppHost.text(records.getChildAt(1), R.id.type));
		assertEquals("2026年12月11日", AppHost.text(detail.getWindow().getDecorView(), R.id.date));
	}

	@Test
	public void teacherCallsTheRollOfAClassAndTheChangeIsShownAgain() throws Exception {
		InOutMainActivity inout = openInOut("13800000002");
		ListView classes = (ListView) inout.findViewById(R.id.class_list);
		// Waits for both the two classes and the "0人" in-count, since the two arrive separately
		// and the roll call needs nobody marked in yet.
		assertTrue(AppHost.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2
				&& AppHost.text(inout.getWindow().getDecorView(), R.id.count_in).equals("0人"), 10000));
		AppHost.saveScreen(inout, "classes");
		// Passing null as the view is enough here, because the class is chosen by its position
		// alone.
		classes.performItemClick(null, 0, 0);
		AttendanceManActivity roll = AppHost.next(inout, AttendanceManActivity.class, 5000);
		View root = roll.getWindow().getDecorView();
		ListView notIn = (ListView) root.findViewById(R.id.in_list), notOut = (ListView) root.findViewById(R.id.out_list);
		// Each row of the not-in list shows up to three children (text1 to text3), so one row
		// holds all three children of the class.
		assertTrue(AppHost.waitFor(() -> notIn.getChildCount() == 1, 10000));
		assertEquals("王明", AppHost.text(notIn.getChildAt(0), R.id.text1));
		assertEquals("赵乐", AppHost.text(notIn.getChildAt(0), R.id.text2));
		assertEquals("陈乐乐", AppHost.text(notIn.getChildAt(0), R.id.text3));
		// Nobody is in yet, so the not-yet-out list shows its empty text.
		assertEquals(View.VISIBLE, root.findViewById(R.id.out_empty_text).getVisibility());

		// Nothing picked: the code asks for a pick first.
		root.findViewById(R.id.in_item_all).performClick();
		// After selecting all, tapping each child's logo toggles it back off, so the mark-in
		// button below finds nothing picked.
		notIn.getChildAt(0).findViewById(R.id.logo1).performClick();
		notIn.getChildAt(0).findViewById(R.id.logo2).performClick();
		notIn.getChildAt(0).findViewById(R.id.logo3).performClick();
		root.findViewById(R.id.in_item_in).performClick();
		// latestToast reads the text from the app's own toast layout, not from Toast.getText.
		assertEquals("请先选择人员", AppHost.latestToast());
		// Picking one marks that child in: it moves to the not-yet-out list, and the class count shows it.
		notIn.getChildAt(0).findViewById(R.id.logo1).performClick();
		// Only the first child is picked now.
		root.findViewById(R.id.in_item_in).performClick();
		// The list and the count both change when the server answers, so the test waits for both
		// before it reads either.
		assertTrue(AppHost.waitFor(() -> notOut.getChildCount() == 1 && AppHost.text(root, R.id.count_in).equals("1人"), 10000));
		assertEquals("王明", AppHost.text(notOut.getChildAt(0), R.id.text1));
		// The children left in the not-in row move up a slot: the second becomes text1 and the
		// third text2.
		assertEquals("赵乐", AppHost.text(notIn.getChildAt(0), R.id.text1));
		assertEquals("陈乐乐", AppHost.text(notIn.getChildAt(0), R.id.text2));
		AppHost.saveScreen(roll, "rollcall");
	}

	@Test
	public void principalSeesTheBusesOnTheMapAndWhoIsOnBoard() throws Exception {
		// The position is set as system properties before the screen opens and cleared at the end
		// of the test.
		System.setProperty("location.lat", "39.915");
		System.setProperty("location.lng", "116.404");
		InOutMainActivity inout = openInOut("13800000003");
		// For staff, the principal's roll call lists the school's staff not yet in.
		ListView staff = (ListView) inout.findViewById(R.id.in_list);
		// For the principal's account, the roll call lists staff, two of them not yet in.
		assertTrue(AppHost.waitFor(() -> staff.getChildCount() == 2, 10000));
		assertEquals(Arrays.asList("李老师", "陈老师"), texts(staff, R.id.text1));
		assertEquals("张园长", AppHost.text(staff.getChildAt(0), R.id.text2));
		assertEquals("赵老师", AppHost.text(staff.getChildAt(0), R.id.text3));
		// The right tab switches to the bus map, whose view appears only after the switch, so the
		// test waits for it to be non-null.
		inout.findViewById(R.id.right_tab).performClick();
		assertTrue(AppHost.waitFor(() -> inout.findViewById(R.id.id_map_view) != null, 5000));
		BaiduMap map = ((TextureMapView) inout.findViewById(R.id.id_map_view)).getMap();
		// There are two markers, one for each bus in the example data.
		assertTrue(AppHost.waitFor(() -> map.getMarkers().size() == 2, 10000));
		AppHost.saveScreen(inout, "busmap");

		// A marker's tap opens its bus; its details list who is on board and who is not.
		map.performMarkerClick(map.getMarkers().get(0));
		// The marker's tap shows a dialog, not a screen, so it is read through ShadowDialog.
		Dialog marker = ShadowDialog.getLatestDialog();
		assertEquals("一号校车", AppHost.text(marker.getWindow().getDecorView(), R.id.id_name));
		assertEquals("京A12345", AppHost.text(marker.getWindow().getDecorView(), R.id.id_bus_num));
		assertEquals("李老师", AppHost.text(marker.getWindow().getDecorView(), R.id.id_teacher_name));
		// The detail button in that dialog starts the bus screen from the attendance activity.
		marker.findViewById(R.id.id_bus_detail).performClick();
		SchoolBusManageActivity bus = AppHost.next(inout, SchoolBusManageActivity.class, 5000);
		View root = bus.getWindow().getDecorView();
		// One child is on board and one is not, and each list shows its single row.
		assertTrue(AppHost.waitFor(() -> AppHost.text(root, R.id.count_in).equals("1人"), 10000));
		assertEquals("1人", AppHost.text(root, R.id.count_out));
		ListView on = (ListView) root.findViewById(R.id.in_list), off = (ListView) root.findViewById(R.id.out_list);
		AppHost.saveScreen(bus, "onboard");
		assertTrue(AppHost.waitFor(() -> on.getChildCount() == 1 && off.getChildCount() == 1, 5000));
		assertEquals("陈乐乐", AppHost.text(on.getChildAt(0), R.id.text1));
		assertEquals("王明", AppHost.text(off.getChildAt(0), R.id.text1));
		assertEquals("一号校车", AppHost.text(root, R.id.title));
		// The properties are process-wide and would otherwise still be set in the tests that run
		// later.
		System.clearProperty("location.lat");
		System.clearProperty("location.lng");
	}

	@Test
	public void groupAccountWithInOutRightsSwitchesToTheBusMapOffline() throws Exception {
		// guest01 may see comings and goings, though not the buses.
		JSONObject data = AppHost.exampleData();
		// Adds the attendance right to the account's permission list; the server reads it only
		// when it is restarted on the changed data.
		AppHost.person(data, "guest01").put("permission", "album:info:view,sch:attendance:inout");
		// AppHost writes the changed data to data.json in the new temp folder and restarts the
		// server on that file.
		AppHost.startServer(data, Files.createTempDirectory("group-inout").toFile());
		GroupChooseSchoolActivity choose = AppHost.login("guest01", "123456", GroupChooseSchoolActivity.class);
		RecyclerView list = (RecyclerView) choose.findViewById(R.id.id_list);
		// row() lays the list out on each call, so polling it picks up the school once the schools
		// have loaded.
		assertTrue(AppHost.waitFor(() -> row(list, R.id.id_group_school_name, "阳光幼儿园") != null, 10000));
		row(list, R.id.id_group_school_name, "阳光幼儿园").performClick();
		// Choosing a school opens MainActivity, and the attendance screen is opened from there.
		InOutMainActivity inout = openInOut(AppHost.next(choose, MainActivity.class, 5000));
		// With the inout right, the tab bar between classes and staff is shown.
		assertEquals(View.VISIBLE, inout.findViewById(R.id.id_tab_ll).getVisibility());
		// With both attendance rights, the pages are the classes and the staff.
		assertEquals("教职工", AppHost.text(inout, R.id.attendance_tab_two));
		// Offline, the map says it cannot place the buses.
		shadowOf((ConnectivityManager) inout.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The network is removed before switching to the map, so the map screen starts offline.
		inout.findViewById(R.id.right_tab).performClick();
		assertTrue(AppHost.waitFor(() -> inout.findViewById(R.id.id_map_view) != null, 5000));
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("暂时无法获取最新位置，请检查网络后重试"), 5000));
	}

	@Test
	public void parentOpensTheChildsBusRidesFromItsPushAndADaysRides() throws Exception {
		// Logs in first, so the app has a current user when the push arrives.
		AppHost.login("13800000001", "123456", MainActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		// push sends the broadcast to MessageReceiver and then runs the looper for 100 ms, enough
		// for it to post its notification.
		AppHost.push("15#0#王明已下车");
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Clears the activities started so far, so the next started activity is the one from the
		// notification's intent.
		shadowOf(app).clearNextStartedActivities();
		// The last notification is the one this push posted; sending its content intent records
		// the activity it starts.
		shown.get(shown.size() - 1).contentIntent.send();
		// Granted before the welcome screen starts, so that it does not stop at the system's
		// permission request.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		// The welcome screen is built from the notification's intent and passes on to the rides
		// screen.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		SchoolBusUserListActivity rides = AppHost.next(welcome, SchoolBusUserListActivity.class, 5000);
		View root = rides.getWindow().getDecorView();
		// The ride times arrive by request, so the test waits for the first one before reading the
		// rest.
		assertTrue(AppHost.waitFor(() -> AppHost.text(root, R.id.in_time).equals("07:40"), 10000));
		assertEquals("07:58", AppHost.text(root, R.id.out_time));
		assertEquals("上车", AppHost.text(root, R.id.id_in));
		ListView list = (ListView) root.findViewById(R.id.list);
		AppHost.saveScreen(rides, "busrides");
		layout(list, 800);
		// The header count is the position of the first ride day, as in the attendance list.
		int row = list.getHeaderViewsCount();
		assertEquals("11日", AppHost.text(list.getChildAt(row), R.id.day));
		assertEquals("07:42", AppHost.text(list.getChildAt(row), R.id.in_time));

		list.performItemClick(list.getChildAt(row), row, row);
		SchoolBusUserDetailActivity detail = AppHost.next(rides, SchoolBusUserDetailActivity.class, 5000);
		ListView records = (ListView) detail.findViewById(R.id.list);
		// The day's two ride records load after the detail screen opens.
		assertTrue(AppHost.waitFor(() -> records.getAdapter().getCount() == 2, 10000));
		assertEquals("2026年12月11日", AppHost.text(detail.getWindow().getDecorView(), R.id.date));
	}

	@Test
	public void busReminderPushShowsItsTipUntilKnown() throws Exception {
		AppHost.login("13800000001", "123456", MainActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		// Cleared before the push, so the tip screen the receiver starts is the next started
		// activity.
		shadowOf(app).clearNextStartedActivities();
		AppHost.push("14#0#校车还有5分钟到站，请准备接送");
		// The tip is built from the intent the receiver started, as Android would do.
		SchoolBusDialogActivity tip = Robolectric.buildActivity(SchoolBusDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("校车还有5分钟到站，请准备接送", AppHost.text(tip.getWindow().getDecorView(), R.id.tips));
		AppHost.saveScreen(tip, "bustip");
		// Tapping the button finishes the tip screen; isFinishing checks that without destroying
		// it.
		tip.findViewById(R.id.i_know).performClick();
		assertTrue(tip.isFinishing());
	}

	/** The texts of the view with the id in each of the group's rows (rows without it left out). */
	private static List<String> texts(ViewGroup rows, int id) {
		// Rows without the view are left out, so date rows or header rows do not add empty
		// entries; the texts keep the rows' order on screen.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).findViewById(id) != null)
				out.add(AppHost.text(rows.getChildAt(i), id));
		return out;
	}

	@Test
	public void parentReadsTheNewsCommentsCollectsAndOpensTheArticlesLink() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		// The news list opens from the home tab's news entry.
		main.findViewById(R.id.information_layout).performClick();
		InformationListActivity news = AppHost.next(main, InformationListActivity.class, 5000);
		ListView list = (ListView) news.findViewById(R.id.information_list);
		// More than four entries means the article rows have loaded along with their date rows.
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4, 10000));
		AppHost.saveScreen(news, "news");
		// A height of 2000 lays out all of the news at once; at 800 some rows would not exist and
		// texts would miss them.
		layout(list, 2000);
		// Newest window at the bottom, each under its date, its lead article first.
		assertEquals(Arrays.asList("冬季幼儿保健指南", "如何培养孩子的阅读习惯", "新年手工小课堂", "幼儿园开放日回顾"), texts(list, R.id.txt_title));
		assertEquals(Arrays.asList("2026-12-08 10:00:00", "2026-12-13 10:00:00"), texts(list, R.id.txt_time));

		// The article, its comment, a new comment (an empty one is not sent), its favourite, QR card and link.
		Runnable open = () -> {
			// Clicks the row whose title matches; it is kept as a Runnable so the same article can
			// be opened again later.
			for (int i = 0; i < list.getChildCount(); i++)
				if (list.getChildAt(i).findViewById(R.id.txt_title) != null && AppHost.text(list.getChildAt(i), R.id.txt_title).equals("冬季幼儿保健指南"))
					list.getChildAt(i).performClick();
		};
		open.run();
		ArticlelActivity article = AppHost.next(news, ArticlelActivity.class, 5000);
		View root = article.getWindow().getDecorView();
		ViewGroup comments = (ViewGroup) root.findViewById(R.id.other_content);
		// Waits until the article's one comment has loaded, then checks the article's fields.
		assertTrue(AppHost.waitFor(() -> texts(comments, R.id.comment_content).size() == 1, 10000));
		assertEquals("冬季幼儿保健指南", AppHost.text(root, R.id.article_title));
		assertEquals("来源：园所资讯", AppHost.text(root, R.id.article_src));
		assertEquals("浏览量：13", AppHost.text(root, R.id.browse_times));
		assertEquals("很实用，谢谢！", texts(comments, R.id.comment_content).get(0));
		// The comment shows its text and time, not only its writer.
		assertTrue(comments.findViewById(R.id.comment_content).isShown() && comments.findViewById(R.id.comment_time).isShown());
		assertEquals("扫码看更多", AppHost.text(root, R.id.quick_code_title));
		// The send is tapped first with the box still empty; the later count of exactly two
		// comments shows that it sent nothing.
		root.findViewById(R.id.btn_send_comment).performClick();
		((EditText) root.findViewById(R.id.edit_comment)).setText("我们家也试试");
		root.findViewById(R.id.btn_send_comment).performClick();
		assertTrue(AppHost.waitFor(() -> texts(comments, R.id.comment_content).size() == 2, 10000));
		// The comment count shown on the article follows the new comment.
		assertEquals("2", AppHost.text(root, R.id.txt_comment_num));
		assertTrue(texts(comments, R.id.comment_content).contains("我们家也试试"));
		// Scrolls to the comments so the screenshot shows them.
		root.findViewById(R.id.scroll_parent).scrollTo(0, comments.getTop());
		AppHost.saveScreen(article, "article");
		// The favourite goes to the server; its toast appears only when the server answers.
		root.findViewById(R.id.id_store).performClick();
		assertTrue(AppHost.waitFor(() -> "已收藏到个人中心-我的空间".equals(AppHost.latestToast()), 10000));

		// Sharing offers the share board.
		root.findViewById(R.id.id_share).performClick();
		// The share board is a popup window, read back through the application's shadow.
		assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000));

		// The link's click starts a VIEW intent with the article's address, which
		// shadowOf(article) records.
		root.findViewById(R.id.quick_code_link).performClick();
		Intent link = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.org/health", link.getDataString());
		// A long press on its QR code offers to read it; reading it opens the address it holds.
		ImageView qr = (ImageView) root.findViewById(R.id.quick_code_img);
		// The code image is loaded by request, so the test waits until it is a bitmap and no
		// longer the default image.
		assertTrue(AppHost.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && shadowOf(qr.getDrawable()).getCreatedFromResId() != R.drawable.default_big_image, 10000));
		// openContextMenu and onContextItemSelected act like the long press, and item id 1 is the
		// reading choice.
		article.openContextMenu(qr);
		article.onContextItemSelected(new RoboMenuItem(1));
		assertEquals("https://example.org/health/video", shadowOf(article).getNextStartedActivity().getDataString());

		// Kept by the server: opened anew, the article shows its favourite red, and a second one is refused.
		root.findViewById(R.id.btn_back).performClick();
		// The article is opened anew from the list, so it shows the favourite as the server now
		// keeps it.
		open.run();
		ArticlelActivity again = AppHost.next(news, ArticlelActivity.class, 5000);
		TextView store = (TextView) again.findViewById(R.id.id_store);
		// The compound drawable is checked for null first, because it may not be set until the
		// answer comes in.
		assertTrue(AppHost.waitFor(() -> store.getCompoundDrawables()[0] != null
				&& shadowOf(store.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.store_red, 10000));
		AppHost.saveScreen(again, "article-collected");
		// A second favourite is refused at once with its toast; no wait is needed.
		store.performClick();
		assertEquals("您已收藏过啦", AppHost.latestToast());
	}

	/** A news window whose lead article has no time is listed with the others. */
	@Test
	public void newsWithAnUndatedWindowIsListed() throws Exception {
		// Removes the time from the item whose id is 2520, then restarts the server on the changed
		// copy.
		JSONObject data = AppHost.exampleData();
		for (Object item : data.getJSONArray("items")) {
			if (((JSONObject) item).getIntValue("id") == 2520) {
				((JSONObject) item).remove("time");
			}
		}
		AppHost.startServer(data, Files.createTempDirectory("undated-news").toFile());

		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.information_layout).performClick();
		InformationListActivity news = AppHost.next(main, InformationListActivity.class, 5000);
		ListView list = (ListView) news.findViewById(R.id.information_list);
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4, 10000));
		layout(list, 2000);
		// Checks only that both titles are listed, not where they are listed.
		assertTrue(texts(list, R.id.txt_title).containsAll(Arrays.asList("冬季幼儿保健指南", "新年手工小课堂")));
	}

	/** The row of a recycler list whose view with the id reads the text, laid out first. */
	private static View row(RecyclerView list, int id, String text) {
		// Lays the list out first so that its rows exist; each call lays it out again.
		layout(list, 2000);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(id) != null && AppHost.text(list.getChildAt(i), id).equals(text))
				return list.getChildAt(i);
		// Gives null when no row matches, which lets waitFor keep polling.
		return null;
	}

	@Test
	public void groupAccountCollectsAndChoosesASchoolAndTheHomeTabShowsIt() throws Exception {
		GroupChooseSchoolActivity choose = AppHost.login("guest01", "123456", GroupChooseSchoolActivity.class);
		RecyclerView list = (RecyclerView) choose.findViewById(R.id.id_list);
		assertTrue(AppHost.waitFor(() -> row(list, R.id.id_group_school_name, "小树幼儿园") != null, 10000));
		// The collection count stays hidden until a school has been collected.
		assertEquals(View.GONE, choose.findViewById(R.id.id_collection_num).getVisibility());
		row(list, R.id.id_group_school_name, "小树幼儿园").findViewById(R.id.id_add_collection).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("已加入收藏"), 10000));
		// After one collect, the count reads 1.
		assertEquals("1", AppHost.text(choose.getWindow().getDecorView(), R.id.id_collection_num));
		// The collected school shows under the collection bar once it is opened.
		choose.findViewById(R.id.id_group_collection).performClick();
		layout(list, 2000);
		// Once the collection bar is open, the list's second child is the collected school, and
		// its row must be visible.
		assertEquals(View.VISIBLE, ((View) list.getChildAt(1).findViewById(R.id.id_group_school_name).getParent()).getVisibility());
		assertEquals("小树幼儿园", AppHost.text(list.getChildAt(1), R.id.id_group_school_name));
		AppHost.saveScreen(choose, "choose");

		// Choosing it opens the home tab of that school.
		row(list, R.id.id_group_school_name, "小树幼儿园").performClick();
		// Choosing the school opens MainActivity, whose title shows that school.
		MainActivity main = AppHost.next(choose, MainActivity.class, 5000);
		assertEquals("小树幼儿园", AppHost.text(main.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void groupAccountSearchesByKeywordAndByAreaCollectsAndChooses() throws Exception {
		GroupChooseSchoolActivity choose = AppHost.login("guest01", "123456", GroupChooseSchoolActivity.class);
		choose.findViewById(R.id.id_group_search).performClick();
		SearchActivity search = AppHost.next(choose, SearchActivity.class, 5000);
		View root = search.getWindow().getDecorView();
		ListView list = (ListView) root.findViewById(R.id.listView);
		EditText input = (EditText) root.findViewById(R.id.search_text);
		// A keyword that names no school finds nothing.
		input.setText("星星");
		// A keyword that matches no school gives the "no more data" toast and leaves no rows.
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("没有更多数据"), 10000));
		assertEquals(0, AppHost.rows(list));
		// Typed a character at a time: only the whole word's answer is listed.
		input.setText("小");
		// Appending the second character starts a second search, after the one for the first
		// character.
		input.append("树");
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 1, 10000));
		// Runs the looper for a further second, so a late answer for the single character would
		// come in before the row count is checked again.
		AppHost.waitFor(() -> false, 1000);
		// Still one row: the answer for the whole word is the only one listed.
		assertEquals(1, AppHost.rows(list));
		layout(list, 800);
		View found = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("小树幼儿园", AppHost.text(found, R.id.search_content));
		found.findViewById(R.id.add).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("已加入收藏"), 10000));
		AppHost.saveScreen(search, "search");

		// By area: the area's schools, one chosen for the home tab.
		input.setText("");
		// Switches the search from keywords to areas; the input is emptied first.
		root.findViewById(R.id.group_search_switch).performClick();
		input.setText("海淀");
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 1, 10000));
		layout(list, 800);
		View area = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("北京海淀区", AppHost.text(area, R.id.search_content));
		// The area row shows how many schools the area has.
		assertEquals("共1幼儿园", AppHost.text(area, R.id.num_text));
		area.performClick();
		SearchResultActivity result = AppHost.next(search, SearchResultActivity.class, 5000);
		ListView schools = (ListView) result.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> AppHost.rows(schools) == 1, 10000));
		layout(schools, 800);
		assertEquals("小树幼儿园", AppHost.text(schools.getChildAt(schools.getHeaderViewsCount()), R.id.shcool_name));
		// The server kept the collect made in the keyword search.
		ImageView collect = (ImageView) schools.getChildAt(schools.getHeaderViewsCount()).findViewById(R.id.add);
		// The school's add icon reflects the collect made in the keyword search, as the server
		// kept it.
		assertEquals(R.drawable.plus_icon, shadowOf(collect.getDrawable()).getCreatedFromResId());
		schools.getChildAt(schools.getHeaderViewsCount()).performClick();
		// Choosing the school from the area results opens the home tab for it, as choosing it from
		// the collection does.
		MainActivity main = AppHost.next(result, MainActivity.class, 5000);
		assertEquals("小树幼儿园", AppHost.text(main.getWindow().getDecorView(), R.id.title));
	}
}
