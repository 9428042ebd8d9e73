/*
 * Drives the app's user-centre screens under Robolectric against a server that AppHost starts from
 * example data, logging in as parents or teachers and checking both what each screen shows and
 * what the server keeps. Tests reach a screen from an entry of MainActivity's me tab, then move on
 * through AppHost.next or, for screens started for a result, through nextForResult and
 * returnResult, which pass results back by hand. Tests needing other data edit a copy from
 * AppHost.exampleData and start the server again on it with a temporary directory. Persistence is
 * checked by clearing the current user and logging in again, so screens reload from the server.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.push.MessageReceiver;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.dordatec.mellera.v3.ui.user.AboutMainActivity;
import com.dordatec.mellera.v3.ui.user.CommonProblemDetailActivity;
import com.dordatec.mellera.v3.ui.user.CommonProblemListActivity;
import com.dordatec.mellera.v3.ui.user.FeedBackActivity;
import com.dordatec.mellera.v3.ui.user.FeedbackRecordActivity;
import com.dordatec.mellera.v3.ui.user.FeedbackrecordDetailActivity;
import com.dordatec.mellera.v3.ui.user.JoinKindergartenDialogActivity;
import com.dordatec.mellera.v3.ui.user.PsdManagerActivity;
import com.dordatec.mellera.v3.ui.user.PushManager;
import com.dordatec.mellera.v3.ui.user.UpdatePasswordActivity;
import com.dordatec.mellera.v3.ui.user.basicInfo.ModifyNickNameActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundCardEditActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundCardManageActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundEmailActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundManagerActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundPhoneActivity;
import com.dordatec.mellera.v3.ui.user.basicInfo.UserBasicInfoActivity;
import com.dordatec.mellera.v3.ui.user.mymessage.ApplyForSchoolDetailActivity;
import com.dordatec.mellera.v3.ui.user.mymessage.ApplyForSchoolFragment;
import com.dordatec.mellera.v3.ui.user.mymessage.MyMessageActivity;
import com.dordatec.mellera.v3.ui.user.mymessage.MyMessageXNYActivity;
import com.dordatec.mellera.v3.ui.user.setting.SettingActivity;
import com.dordatec.mellera.v3.ui.view.SlipButton;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity;
import com.mellera.android.R;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** The user centre's profile, passwords, push switches, bindings, about, FAQ, feedback and join applications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

	/**
	 * Starting the server on the example data before each test gives every test the same accounts
	 * whatever earlier tests changed; setPlatformInfo(null) leaves no third-party profile, which
	 * the QQ test needs for its first, refused authorisation.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		UMSocialService.setPlatformInfo(null);
	}

	/**
	 * JUnit runs this after every test, a failed one included, before the next test's setup starts
	 * the server again.
	 */
	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** Taps the me tab (again, so it reloads) and answers its view. */
	private static View meTab(MainActivity main) {
		main.findViewById(R.id.tab_home).performClick();
		main.findViewById(R.id.tab_me).performClick();
		// The fragment tagged tab3 holds the me tab's page; its view is read only after both taps,
		// so it reflects the reload.
		return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
	}

	/** The screen that an entry of the me tab opens. */
	private static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) throws Exception {
		// The entry is looked up on a freshly reloaded me tab each time, so it can be tapped
		// whatever screen was used last; AppHost.next then waits for the named screen to start
		// from main.
		meTab(main).findViewById(entry).performClick();
		return AppHost.next(main, screen, 5000);
	}

	/** The settings screen, from the me tab's settings entry. */
	private static SettingActivity settings(MainActivity main) throws Exception {
		return open(main, R.id.id_setting, SettingActivity.class);
	}

	/** Taps the view and sets up the screen that the activity started for a result. */
	private static <T extends Activity> T nextForResult(Activity from, int view, Class<T> expected) {
		from.findViewById(view).performClick();
		// Robolectric records a start for a result in two queues; the for-result one gives the
		// intent, and the plain one is drained too so a later read of started activities does not
		// return this start again.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).getNextStartedActivity();
		// Fails at once if the tap started some other screen, before anything is built.
		assertEquals(expected.getName(), started.intent.getComponent().getClassName());
		// The screen is built from the same intent object, which returnResult passes back later;
		// it is not a real child of from, so nothing delivers its result on its own.
		return Robolectric.buildActivity(expected, started.intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it, as Android does. */
	private static void returnResult(Activity to, Activity finished) {
		// A screen that stayed open, for instance after refusing its input, fails here instead of
		// handing back a stale result.
		assertTrue(finished.isFinishing());
		ShadowActivity shadow = shadowOf(finished);
		// receiveResult matches the request by the intent that started the screen, which is why
		// the finished screen's own intent is passed rather than a new one.
		shadowOf(to).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	/**
	 * Writes a blank 40 by 40 bitmap as a JPEG at quality 90, creating missing parent directories
	 * first; the stream is closed even if compress throws.
	 */
	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void nicknameAndAvatarChangeShowOnTheMeTab() throws Exception {
		// A parent account from the example data; the three checks read the profile loaded at
		// login.
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		UserBasicInfoActivity info = open(main, R.id.user_logo, UserBasicInfoActivity.class);
		assertEquals("明明妈妈", AppHost.text(info, R.id.nickname));
		assertEquals("王明", AppHost.text(info, R.id.baby_name));
		assertEquals("妈妈", AppHost.text(info, R.id.role));
		// Picking father in the role dialog changes the role text after the tap rather than at
		// once, so the text is polled.
		info.findViewById(R.id.role_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.role_father).performClick();
		assertTrue(AppHost.waitFor(() -> "爸爸".equals(AppHost.text(info, R.id.role)), 5000));

		// The nickname screen is started for a result; once returnResult hands it back, the
		// profile screen shows the new nickname and the save toast.
		ModifyNickNameActivity nickname = nextForResult(info, R.id.nickname_layout, ModifyNickNameActivity.class);
		((EditText) nickname.findViewById(R.id.nickname)).setText("明明的妈妈");
		nickname.findViewById(R.id.submit).performClick();
		returnResult(info, nickname);
		assertTrue(AppHost.waitFor(() -> "明明的妈妈".equals(AppHost.text(info, R.id.nickname)), 5000));
		assertEquals("保存成功", AppHost.latestToast());

		// A photo from the camera screen (the phone's storage is there), cropped, becomes the avatar.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The dialog's take-photo entry starts the camera screen for a result, which needs the
		// mounted storage set above.
		info.findViewById(R.id.user_logo_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_take_photo).performClick();
		// No camera runs: the test writes the image itself and answers with its path in the
		// image_path extra, after which the profile screen starts a crop screen.
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		File photo = new File(Constants.cacheRootDir, "camera.jpg");
		writeJpeg(photo);
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// The crop intent's output extra is a Uri naming the file the profile screen will read, so
		// a JPEG is written there before success is reported.
		writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The current user's avatar path is polled until it starts with /logov3, with a longer
		// limit than the other waits.
		assertTrue(AppHost.waitFor(() -> UserInfo.getCurrentUser().getAvatarPath().startsWith("/logov3"), 10000));
		AppHost.saveScreen(info, "profile");

		// The reloaded me tab must show the nickname saved on the profile screen.
		TextView shown = meTab(main).findViewById(R.id.nickname);
		assertTrue(AppHost.waitFor(() -> "明明的妈妈".equals(shown.getText().toString()), 5000));
	}

	@Test
	public void newPasswordLogsInAndTheOldOneIsRefused() throws Exception {
		// A password that the school gave, with signs that a form body must encode.
		String given = "12&34=5%6+7 8";
		// Copy of the example data with this account's password replaced; the server is started
		// again on it with its own temporary directory.
		JSONObject data = AppHost.exampleData();
		AppHost.person(data, "13800000001").put("password", given);
		AppHost.startServer(data, Files.createTempDirectory("given-password").toFile());
		MainActivity main = AppHost.login("13800000001", given, MainActivity.class);
		SettingActivity setting = settings(main);
		setting.findViewById(R.id.id_setting_password).performClick();
		PsdManagerActivity manager = AppHost.next(setting, PsdManagerActivity.class, 5000);
		manager.findViewById(R.id.psd_login_manager).performClick();
		UpdatePasswordActivity update = AppHost.next(manager, UpdatePasswordActivity.class, 5000);

		// A wrong current password is refused by the server and the screen stays.
		changePassword(update, "654321", "abc789", "abc789");
		// The refusal arrives with the server's reply, so the toast is polled, and the screen
		// staying open shows nothing was accepted.
		assertTrue(AppHost.waitFor(() -> "原密码错误".equals(AppHost.latestToast()), 5000));
		assertFalse(update.isFinishing());
		// The two new ones differ: nothing is sent.
		changePassword(update, given, "abc789", "abc788");
		// Read straight after the tap, with no wait, as the mismatch is caught on the screen
		// before any request.
		assertEquals("两次密码设置不一致，请重新输入!", AppHost.latestToast());

		changePassword(update, given, "abc789", "abc789");
		// The screen finishing is the sign that the change was accepted.
		assertTrue(AppHost.waitFor(update::isFinishing, 5000));
		// On the login screen the old password is refused and the new one logs in.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		((EditText) start.findViewById(R.id.edit_account)).setText("13800000001");
		((EditText) start.findViewById(R.id.edit_psd)).setText(given);
		// Logging in with the old password; the refusal toast follows a server reply, hence the
		// poll.
		start.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.waitFor(() -> "账号或密码错误,请重新登录！".equals(AppHost.latestToast()), 5000));
		// The new password must reach MainActivity, which shows the server stored it, form-encoded
		// signs and all.
		AppHost.login("13800000001", "abc789", MainActivity.class);
	}

	/**
	 * Fills the three fields and taps the button without waiting, so each caller checks the
	 * outcome itself.
	 */
	private static void changePassword(UpdatePasswordActivity update, String current, String fresh, String again) {
		((EditText) update.findViewById(R.id.current_password)).setText(current);
		((EditText) update.findViewById(R.id.new_password)).setText(fresh);
		((EditText) update.findViewById(R.id.new_password_again)).setText(again);
		update.findViewById(R.id.btn_update_password).performClick();
	}

	/** Slides a switch to its off side: a press and a release at its left edge. */
	private static void slideOff(View button) {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; both events
		// sit at x 1, y 1, the release 10 after the press.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Logs the parent in on every call, so a second call after clearCurrentUser reads the switches
	 * afresh.
	 */
	private static PushManager pushSettings() throws Exception {
		SettingActivity setting = settings(AppHost.login("13800000001", "123456", MainActivity.class));
		setting.findViewById(R.id.id_setting_push).performClick();
		return AppHost.next(setting, PushManager.class, 5000);
	}

	@Test
	public void pushSwitchIsKeptOnTheServer() throws Exception {
		PushManager push = pushSettings();
		SlipButton homework = push.findViewById(R.id.btn_push_homework);
		// Homework push starts on for this account in the example data.
		assertTrue(homework.getCheck());
		slideOff(homework);
		// The switch flips on the screen at once; the current user's homework flag reaching
		// STATUS_OFF comes later, so it is polled.
		assertFalse(homework.getCheck());
		assertTrue(AppHost.waitFor(() -> UserInfo.getCurrentUser().getHomeworkPush() == PushManager.STATUS_OFF, 5000));
		AppHost.saveScreen(push, "push");

		// Logged in again, the switch is still off.
		UserInfo.clearCurrentUser();
		push = pushSettings();
		assertFalse(((SlipButton) push.findViewById(R.id.btn_push_homework)).getCheck());
		// Only homework was switched off, so notice push must still be on.
		assertTrue(((SlipButton) push.findViewById(R.id.btn_push_notice)).getCheck());
	}
	@Test
	public void aboutShowsTheNewVersionOffersItAndOpensTheFunctionPage() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		AboutMainActivity about = open(main, R.id.id_about, AboutMainActivity.class);
		// The version line is polled until it shows the new-version text.
		assertTrue(AppHost.waitFor(() -> "有新版本请点击更新".equals(AppHost.text(about, R.id.current_version)), 5000));
		AppHost.saveScreen(about, "about");

		about.findViewById(R.id.update_version_layout).performClick();
		// The wait needs the dialog both to exist and to hold the content view, since
		// getLatestDialog can be null or an older dialog.
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.update_content) != null, 5000));
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_content)).getText().toString().contains("修复已知问题"));
		// Dismissed so later taps reach the about screen.
		ShadowDialog.getLatestDialog().dismiss();

		about.findViewById(R.id.function_introduction).performClick();
		WebViewActivity page = AppHost.next(about, WebViewActivity.class, 5000);
		assertTrue(shows(page.getWindow().getDecorView(), "功能介绍"));
		// The web view is searched for anywhere in the window; its last loaded URL shows which
		// page was opened.
		assertEquals("http://static.example/app_html/function.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
	}

	/**
	 * Depth first: a view group's children are searched before the view itself and the first
	 * WebView found is returned; a WebView is itself a ViewGroup, so its children come first and
	 * then it is returned. Null when there is none.
	 */
	private static WebView webView(View view) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return (WebView) found;
		}
		return view instanceof WebView ? (WebView) view : null;
	}

	@Test
	public void faqListOpensTheAnswer() throws Exception {
		// The first answer runs over two lines.
		JSONObject data = AppHost.exampleData();
		// Only the item with id 2600 gets the answer in two parts joined by a <br>.
		for (Object item : data.getJSONArray("items")) {
			if (((JSONObject) item).getIntValue("id") == 2600) {
				((JSONObject) item).getJSONArray("answers").getJSONObject(0).put("answer", "在“设置-密码管理-登录密码”中输入原密码和两次新密码。<br>点击确定即可。");
			}
		}
		AppHost.startServer(data, Files.createTempDirectory("two-line-answer").toFile());

		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		AboutMainActivity about = open(main, R.id.id_about, AboutMainActivity.class);
		about.findViewById(R.id.common_problems).performClick();
		CommonProblemListActivity list = AppHost.next(about, CommonProblemListActivity.class, 5000);
		ListView rows = list.findViewById(R.id.common_list);
		// Two questions in the data; getView with no recycled view builds the first row fresh.
		assertTrue(AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
		View first = rows.getAdapter().getView(0, null, rows);
		// The row numbers its question, as in "1. ", while the detail title shows it bare.
		assertEquals("1. 如何修改登录密码？", ((TextView) first.findViewById(R.id.question)).getText().toString());

		first.findViewById(R.id.question_item).performClick();
		CommonProblemDetailActivity detail = AppHost.next(list, CommonProblemDetailActivity.class, 5000);
		assertEquals("如何修改登录密码？", AppHost.text(detail, R.id.problem_title));
		// Each half of the answer is matched on its own, so the test holds however the break is
		// drawn, as long as both texts are shown.
		assertTrue(AppHost.waitFor(() -> shows(detail.findViewById(R.id.problem_content), "两次新密码。") && shows(detail.findViewById(R.id.problem_content), "点击确定即可。"), 5000));
		AppHost.saveScreen(detail, "answer");
	}

	/** Whether a shown text view under the view contains the text. */
	private static boolean shows(View view, String text) {
		// A TextView, EditText included, is judged by itself and not searched further; isShown is
		// false if it or any parent is hidden.
		if (view instanceof TextView)
			return view.isShown() && ((TextView) view).getText().toString().contains(text);
		// Other view groups are searched depth first; a null view or a leaf that is not a TextView
		// gives false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	@Test
	public void feedbackSentShowsInTheRecordsWithTheReplies() throws Exception {
		// Ten older ones, so that the records take a second page; the server started again later reads this file.
		JSONObject data = AppHost.exampleData();
		// Ids 2901 to 2910 with days 11 to 20, all for user 1001 and type 0.
		for (int i = 1; i <= 10; i++)
			data.getJSONArray("items").add(JSONObject.parseObject("{\"id\": " + (2900 + i) + ", \"kind\": \"feedback\", \"userId\": 1001, \"type\": 0, "
					+ "\"content\": \"旧建议" + i + "\", \"time\": \"2026-11-" + (10 + i) + " 10:00:00\"}"));
		File dir = Files.createTempDirectory("older-feedback").toFile();
		// The directory is kept in dir because the offline step below restarts the server from
		// data.json inside it.
		AppHost.startServer(data, dir);
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		FeedBackActivity feedback = open(main, R.id.id_feedback, FeedBackActivity.class);
		// Nothing written: refused on the screen.
		feedback.findViewById(R.id.commit).performClick();
		// Empty content with no image is refused on the screen without a request, so the toast is
		// read at once.
		assertEquals("请输入反馈内容或者反馈图片", AppHost.latestToast());

		// Near the limit an emoji's code does not fit: refused whole, not cut in two.
		EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
		// A new char array holds only '\0', so replacing it gives 98 copies of 好, two short of the
		// 100 limit.
		content.setText(new String(new char[98]).replace('\0', '好'));
		feedback.findViewById(R.id.emoji_click).performClick();
		View panel = feedback.findViewById(R.id.emoji_ll);
		// HomeworkTest.emojiKey is polled until the panel, opened by the emoji tap, offers a key.
		assertTrue(AppHost.waitFor(() -> HomeworkTest.emojiKey(panel, false) != null, 2000));
		HomeworkTest.emojiKey(panel, false).performClick();
		assertEquals("最多只能输入100个字！", AppHost.latestToast());
		// Still 98 characters: no part of the emoji was added.
		assertEquals(98, content.length());

		content.setText("通讯录能按字母排序吗");
		feedback.findViewById(R.id.commit).performClick();
		// With text but no type, the type is asked for next.
		assertEquals("请选择反馈类型", AppHost.latestToast());
		feedback.findViewById(R.id.feedback_type).performClick();
		// Index 3, the fourth item of the type dialog, is the one shown as 新需求.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("新需求", AppHost.text(feedback, R.id.feedback_type));
		feedback.findViewById(R.id.commit).performClick();
		// Finishing means the feedback was accepted.
		assertTrue(AppHost.waitFor(feedback::isFinishing, 10000));

		feedback = open(main, R.id.id_feedback, FeedBackActivity.class);
		feedback.findViewById(R.id.feedback_record).performClick();
		FeedbackRecordActivity records = AppHost.next(feedback, FeedbackRecordActivity.class, 5000);
		ListView list = records.findViewById(R.id.listview);
		// At least three rows, the new feedback among them, on the first page.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() >= 3 && shows(list, "通讯录能按字母排序吗"), 5000));
		AppHost.saveScreen(records, "feedback-records");

		// The older one with a reply: its detail shows the reply.
		int replied = 3;
		// Adapter position 3 is an older feedback that has a reply; the row is built fresh and
		// passed with its position and id.
		list.performItemClick(list.getAdapter().getView(replied, null, list), replied, replied);
		FeedbackrecordDetailActivity detail = AppHost.next(records, FeedbackrecordDetailActivity.class, 5000);
		assertEquals("希望相册能按月份查看", AppHost.text(detail, R.id.feedback_content));
		// The reply section fills in after the detail opens, so it is polled.
		assertTrue(AppHost.waitFor(() -> shows(detail.findViewById(R.id.replay_layout), "相册已支持按月查看"), 5000));
		assertEquals("服务中心", AppHost.text(detail, R.id.mellera_service_center));
		AppHost.saveScreen(detail, "feedback-reply");

		// Offline, the second page fails and the rows stay; back online, the next load-more brings its two rows.
		int shown = list.getAdapter().getCount();
		// The last adapter view is the load-more footer; shown includes it, and a successful load
		// adds two.
		View footer = list.getAdapter().getView(shown - 1, null, list);
		int port = StandInServer.getPort();
		// Stopping the server makes the next load fail; the port is saved first so the server can
		// come back on it.
		StandInServer.stop();
		footer.performClick();
		assertTrue(AppHost.waitFor(() -> "获取数据失败，请稍后再试".equals(AppHost.latestToast()), 10000));
		// Restarted from the data.json in dir, so the edited data with the older items is served
		// again.
		StandInServer.start(port, new File(dir, "data.json").getPath());
		footer.performClick();
		// A second tap on the same footer loads the page that failed.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == shown + 2, 10000));
	}
	/** The pending applications' rows, once the teacher's application tab has loaded them. */
	private static ListView applicationList(MainActivity main) throws Exception {
		// The message screen keeps its tabs as fragments; the application tab is polled for until
		// one exists with a view.
		MyMessageActivity messages = open(main, R.id.person_center_message, MyMessageActivity.class);
		// A one-slot array, as the lambda cannot assign a local variable.
		ApplyForSchoolFragment[] tab = new ApplyForSchoolFragment[1];
		assertTrue(AppHost.waitFor(() -> {
			for (Fragment f : messages.getSupportFragmentManager().getFragments())
				if (f instanceof ApplyForSchoolFragment && f.getView() != null)
					tab[0] = (ApplyForSchoolFragment) f;
			return tab[0] != null;
		}, 5000));
		((ViewPager) messages.findViewById(R.id.viewpager)).setCurrentItem(1, false);
		// setCurrentItem(1, false) above shows the second page without animation before its list
		// is returned.
		return tab[0].getView().findViewById(R.id.listview);
	}

	/** The list's data row (past its header) at position, as the list shows it. */
	private static View row(ListView list, int position) {
		// The position counts data rows only; adding the header count gives the adapter position,
		// and a new view is built on each call, so a row read after a change reflects current
		// data.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void teacherApprovesOneApplicationAndRefusesAnother() throws Exception {
		ListView list = applicationList(AppHost.login("chenlaoshi", "123456", MainActivity.class));
		// Data rows are the total minus headers and footers; the teacher has two pending
		// applications.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2, 5000));
		AppHost.saveScreen((Activity) list.getContext(), "applications");
		View first = row(list, 0);
		assertEquals("赵小雨", ((TextView) first.findViewById(R.id.baby_name)).getText().toString());
		assertEquals("申请加入阳光幼儿园小一班", ((TextView) first.findViewById(R.id.apply_message)).getText().toString());
		assertEquals("监护人电话：13800002601", ((TextView) first.findViewById(R.id.guardian_tel)).getText().toString());
		first.findViewById(R.id.agree_join).performClick();
		// The approval toast follows the server reply, so it is polled.
		assertTrue(AppHost.waitFor(() -> "该申请已同意".equals(AppHost.latestToast()), 5000));

		// The approved row has left the list, so data row 0 is now the other application.
		View next = row(list, 0);
		assertEquals("孙乐乐", ((TextView) next.findViewById(R.id.baby_name)).getText().toString());
		next.findViewById(R.id.refuse_join).performClick();
		assertTrue(AppHost.waitFor(() -> "该申请已拒绝".equals(AppHost.latestToast()), 5000));

		// Handled: both are gone from the list when it is opened again.
		ListView again = applicationList(AppHost.login("chenlaoshi", "123456", MainActivity.class));
		// assertFalse on the wait: no data row appears during the whole limit, so both stay
		// handled after a fresh login.
		assertFalse(AppHost.waitFor(() -> again.getAdapter().getCount() - again.getHeaderViewsCount() - again.getFooterViewsCount() > 0, 2000));
	}

	@Test
	public void parentSeesTheStatusOfItsApplicationsAndDeletesOne() throws Exception {
		MainActivity main = AppHost.login("13800002601", "123456", MainActivity.class);
		// A parent's messages entry opens MyMessageXNYActivity rather than the teacher's screen.
		MyMessageXNYActivity messages = open(main, R.id.person_center_message, MyMessageXNYActivity.class);
		ListView list = messages.findViewById(R.id.listview);
		// One application pending and one refused, in that order.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
		assertEquals("你申请加入阳光幼儿园未被处理！", ((TextView) row(list, 0).findViewById(R.id.message)).getText().toString());
		assertEquals("你申请加入阳光幼儿园已被拒绝！", ((TextView) row(list, 1).findViewById(R.id.message)).getText().toString());
		AppHost.saveScreen(messages, "messages");

		// Item click at position and id 1, the refused application.
		list.performItemClick(row(list, 1), 1, 1);
		ApplyForSchoolDetailActivity detail = AppHost.next(messages, ApplyForSchoolDetailActivity.class, 5000);
		assertEquals("该申请已被拒绝", AppHost.text(detail, R.id.tips));
		assertEquals("小二班", AppHost.text(detail, R.id.class_name));
		// Only an approved application offers 退出登录.
		assertFalse(detail.findViewById(R.id.btn_log_out).isShown());
		AppHost.saveScreen(detail, "refused");
		// Closing the detail leaves the messages screen in use again.
		detail.finish();

		// Deleted from the long-press menu: gone, also when the messages are opened again.
		list.showContextMenuForChild(row(list, 1));
		// RoboMenuItem carries no menu info, so getMenuInfo is overridden to name row 1 as the
		// long-pressed item, the info a real context menu passes.
		messages.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row(list, 1), 1, 1);
			}
		});
		// The row count drops to one once the delete is done.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
		// Reopened from the me tab the list still has one row, so the delete reached the server.
		ListView again = open(main, R.id.person_center_message, MyMessageXNYActivity.class).findViewById(R.id.listview);
		assertTrue(AppHost.waitFor(() -> again.getAdapter().getCount() == 1, 5000));
	}

	@Test
	public void approvalPushAsksTheParentToLogInAgainAndTheNewClassShows() throws Exception {
		ListView list = applicationList(AppHost.login("chenlaoshi", "123456", MainActivity.class));
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2, 5000));
		// The first application is the one whose guardian phone, 13800002601, is the parent
		// account that logs in below.
		row(list, 0).findViewById(R.id.agree_join).performClick();
		assertTrue(AppHost.waitFor(() -> "该申请已同意".equals(AppHost.latestToast()), 5000));

		// That parent is the current user when the push arrives.
		AppHost.login("13800002601", "123456", MainActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		// Emptied so that the next started activity is the one the broadcast causes.
		shadowOf(app).clearNextStartedActivities();
		// An explicit broadcast to MessageReceiver with an action extra and a byte payload.
		app.sendBroadcast(new Intent().setClass(app, MessageReceiver.class).putExtra("action", 10001)
				.putExtra("payload", "10#2601#您的入园申请已通过".getBytes()));
		// AppHost.idleFor lets the receiver run before the started intent is read.
		AppHost.idleFor(100);
		Intent started = shadowOf(app).getNextStartedActivity();
		// The start is only recorded, so the dialog screen is built from that intent.
		JoinKindergartenDialogActivity dialog = Robolectric.buildActivity(JoinKindergartenDialogActivity.class, started).setup().get();
		AppHost.saveScreen(dialog, "relogin");
		// The right button leads to the login screen.
		dialog.findViewById(R.id.id_right).performClick();
		AppHost.next(dialog, StartActivity.class, 5000);

		// Logged in again, the home tab is the school's.
		TextView title = AppHost.login("13800002601", "123456", MainActivity.class).getSupportFragmentManager()
				.findFragmentByTag("tab0").getView().findViewById(R.id.title);
		// After a fresh login the home tab, tagged tab0, shows the school's name, and the current
		// user has the new class.
		assertTrue(AppHost.waitFor(() -> "阳光幼儿园".equals(title.getText().toString()), 5000));
		assertEquals("小一班", UserInfo.getCurrentUser().getClassName());
	}
	/** The account bindings screen, from the settings of the user's me tab. */
	private static BoundManagerActivity bindings(String account) throws Exception {
		SettingActivity setting = settings(AppHost.login(account, "123456", MainActivity.class));
		setting.findViewById(R.id.id_setting_account).performClick();
		return AppHost.next(setting, BoundManagerActivity.class, 5000);
	}

	@Test
	public void qqIsBoundOnlyWhenAuthorisedKeptAndUnbound() throws Exception {
		BoundManagerActivity manager = bindings("13800000001");
		// A QQ not yet bound shows the go-bind text.
		assertEquals("(去绑定)", AppHost.text(manager, R.id.id_QQ));
		manager.findViewById(R.id.id_QQ_manager).performClick();
		// With no profile set, authorisation fails and nothing is bound.
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().contains("授权失败"), 5000));

		Map<String, Object> profile = new HashMap<String, Object>();
		// uid and screen_name form the profile the next authorisation gets; the screen then shows
		// the screen name in brackets.
		profile.put("uid", "qq-2600");
		profile.put("screen_name", "明明妈妈的QQ");
		UMSocialService.setPlatformInfo(profile);
		manager.findViewById(R.id.id_QQ_manager).performClick();
		assertTrue(AppHost.waitFor(() -> "(明明妈妈的QQ)".equals(AppHost.text(manager, R.id.id_QQ)), 5000));
		assertEquals("账号绑定成功！", AppHost.latestToast());

		// Kept: the next login shows it bound; then it is unbound after a confirmation.
		UserInfo.clearCurrentUser();
		// bindings logs in again after clearCurrentUser, so the QQ shown bound comes from the
		// server.
		BoundManagerActivity again = bindings("13800000001");
		assertEquals("(明明妈妈的QQ)", AppHost.text(again, R.id.id_QQ));
		AppHost.saveScreen(again, "bindings");
		again.findViewById(R.id.id_QQ_manager).performClick();
		// Tapping a bound QQ asks for confirmation; the dialog's right button confirms the unbind.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> "(去绑定)".equals(AppHost.text(again, R.id.id_QQ)), 5000));
		assertEquals("账号解绑成功！", AppHost.latestToast());
	}

	/** The page the activity shows now (its other pages are hidden fragments). */
	private static View shownPage(FragmentActivity activity) {
		// The first visible fragment gives the page; an AssertionError instead of null stops the
		// test at the missing page.
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f.isVisible())
				return f.getView();
		throw new AssertionError("no page shown");
	}

	private static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Taps the button that sends a code and, once the screen counts down to the next one, reads what was sent. */
	private static String sentCode(View button, String address) throws Exception {
		button.performClick();
		// The button's countdown text, ending in 秒, is polled first; only then is the code read
		// from StandInServer by address.
		assertTrue(AppHost.waitFor(() -> ((TextView) button).getText().toString().endsWith("秒"), 5000));
		return StandInServer.sentCode(address);
	}

	/** Types the phone and the code sent to it on the page, sends, and hands the screen's result back to the bindings. */
	private static void bindPhone(BoundManagerActivity manager, BoundPhoneActivity screen, View page, String phone) throws Exception {
		type(page, R.id.id_input_phone, phone);
		// The real code is read first so the wrong one can differ from it: 000000, or 111111 when
		// the real code is 000000.
		String code = sentCode(page.findViewById(R.id.id_code), phone);
		// A mistyped code is refused on the screen.
		type(page, R.id.id_input_code, "000000".equals(code) ? "111111" : "000000");
		page.findViewById(R.id.id_commit).performClick();
		// Read at once, as the code is checked on the screen.
		assertEquals("验证码输入错误，请重新输入！", AppHost.latestToast());
		type(page, R.id.id_input_code, code);
		page.findViewById(R.id.id_commit).performClick();
		// The screen finishes once the phone is bound; its result is then handed to the bindings
		// screen so it refreshes the phone line.
		assertTrue(AppHost.waitFor(screen::isFinishing, 5000));
		returnResult(manager, screen);
	}

	@Test
	public void teacherBindsAPhoneThenChangesItWithTheCodesSentToThem() throws Exception {
		BoundManagerActivity manager = bindings("chenlaoshi");
		assertEquals("(去绑定)", AppHost.text(manager, R.id.id_phone));
		// The bindings screen starts the phone screen for a result.
		BoundPhoneActivity bind = nextForResult(manager, R.id.id_phone_manager, BoundPhoneActivity.class);
		bindPhone(manager, bind, shownPage(bind), "13900002600");
		// The bound phone is shown masked with its middle four digits hidden: 13900002600 shows as
		// 139****2600.
		assertTrue(AppHost.waitFor(() -> "(139****2600)".equals(AppHost.text(manager, R.id.id_phone)), 5000));

		BoundPhoneActivity change = nextForResult(manager, R.id.id_phone_manager, BoundPhoneActivity.class);
		// With a phone already bound, the first page only submits; tapping it brings a page with
		// the phone field, which is polled for.
		shownPage(change).findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> shownPage(change).findViewById(R.id.id_input_phone) != null, 5000));
		// shownPage is read again, since the visible fragment has changed.
		bindPhone(manager, change, shownPage(change), "13900002699");
		assertEquals("修改手机号成功！", AppHost.latestToast());
		assertTrue(AppHost.waitFor(() -> "(139****2699)".equals(AppHost.text(manager, R.id.id_phone)), 5000));
		// The phone logs in.
		AppHost.login("13900002699", "123456", MainActivity.class);
	}

	@Test
	public void emailIsBoundWithTheCodeSentToIt() throws Exception {
		BoundManagerActivity manager = bindings("13800000001");
		assertEquals("(去验证)", AppHost.text(manager, R.id.id_email));
		BoundEmailActivity email = nextForResult(manager, R.id.id_email_manager, BoundEmailActivity.class);
		View page = shownPage(email);
		type(page, R.id.id_input_email, "mingming.mama");
		// An address that is not valid is refused before any code is sent.
		page.findViewById(R.id.id_code).performClick();
		assertEquals("请输入有效的邮箱地址！", AppHost.latestToast());

		type(page, R.id.id_input_email, "mingming@example.com");
		// The code is sent to the address, read, and typed in one step.
		type(page, R.id.id_input_code, sentCode(page.findViewById(R.id.id_code), "mingming@example.com"));
		page.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(email::isFinishing, 5000));
		assertEquals("绑定邮箱成功！", AppHost.latestToast());
		returnResult(manager, email);
		// After returnResult the bindings screen shows the bound address.
		assertTrue(AppHost.waitFor(() -> "(mingming@example.com)".equals(AppHost.text(manager, R.id.id_email)), 5000));

		UserInfo.clearCurrentUser();
		// A fresh login shows the same address, so it is kept on the server.
		assertEquals("(mingming@example.com)", AppHost.text(bindings("13800000001"), R.id.id_email));
	}

	@Test
	public void teacherAddsABankCardSeesItAndDeletesIt() throws Exception {
		// The card code below is sent to this same number, 13800000002.
		SettingActivity setting = settings(AppHost.login("13800000002", "123456", MainActivity.class));
		setting.findViewById(R.id.id_setting_card).performClick();
		BoundCardEditActivity edit = AppHost.next(setting, BoundCardEditActivity.class, 5000);
		// Fields are found through the decor view, since type searches whatever view it is given.
		type(edit.getWindow().getDecorView(), R.id.id_edit_name, "李红");
		type(edit.getWindow().getDecorView(), R.id.id_edit_card_num, "6222020200112233445");
		type(edit.getWindow().getDecorView(), R.id.id_edit_bank_name, "工商银行");
		edit.findViewById(R.id.id_commit).performClick();
		// Without a code the form is refused on the screen at once.
		assertEquals("验证码不能为空！", AppHost.latestToast());
		type(edit.getWindow().getDecorView(), R.id.id_input_code, sentCode(edit.findViewById(R.id.id_get_code), "13800000002"));
		edit.findViewById(R.id.id_commit).performClick();
		// On success the edit screen leads to the card management screen.
		BoundCardManageActivity manage = AppHost.next(edit, BoundCardManageActivity.class, 5000);
		assertEquals("绑定银行卡成功！", AppHost.latestToast());
		// The card number shown ends with the last four digits typed, 3445.
		assertTrue(AppHost.waitFor(() -> AppHost.text(manage, R.id.id_card_num_tv).endsWith("3445"), 5000));
		assertEquals("工商银行", AppHost.text(manage, R.id.id_bank_name_tv));
		AppHost.saveScreen(manage, "card");

		// Deleted with a code sent to the teacher's phone: the edit screen comes back.
		manage.findViewById(R.id.id_delete).performClick();
		// The delete dialog has its own code field and send button.
		Dialog delete = ShadowDialog.getLatestDialog();
		((EditText) delete.findViewById(R.id.id_input_code)).setText(sentCode(delete.findViewById(R.id.id_code), "13800000002"));
		delete.findViewById(R.id.id_commit).performClick();
		// Deleting the card brings the edit screen back, with a success toast.
		AppHost.next(manage, BoundCardEditActivity.class, 5000);
		assertEquals("删除银行卡成功！", AppHost.latestToast());
	}
}
