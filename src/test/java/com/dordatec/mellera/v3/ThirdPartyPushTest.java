/*
 * Tests QQ login and push messages against the server that AppHost starts with EXAMPLE_DATA.
 * Before each test UMSocialService has its platform info cleared, which makes a QQ tap fail. The
 * QQ test then installs a profile map so that authorisation succeeds, registers the new user and
 * logs in again with the same profile. push sends a broadcast straight to MessageReceiver and
 * returns the newest notification posted. The two push tests first log in through loginParent.
 * shows walks a view tree for visible text.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.push.MessageReceiver;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.dordatec.mellera.v3.ui.login.openregister.RegisterLoginActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.user.JoinKindergartenDialogActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundManagerActivity;
import com.dordatec.mellera.v3.ui.user.setting.SettingActivity;
import com.mellera.android.R;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Third-party login over the sign-in stand-in; a push opened from its notification. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPushTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		// With null platform info the QQ tap ends in the 授权失败 toast, the first thing the QQ test
		// checks.
		UMSocialService.setPlatformInfo(null);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/**
	 * Each call builds a new StartActivity, so the three QQ attempts in the test share no activity
	 * state.
	 */
	private static StartActivity tapQq() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.id_QQ).performClick();
		return start;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qqLoginRefusedUnlessAuthorisedThenRegistersNewUserAndLogsInAgain() throws Exception {
		StartActivity start = tapQq();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().contains("授权失败"), 5000));
		assertNull(shadowOf(start).getNextStartedActivity());

		// uid identifies the QQ account, so the same map later finds the user that is now
		// registered. screen_name becomes the nickname shown in both the form and the binding.
		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("uid", "qq-4711");
		profile.put("screen_name", "小雨");
		UMSocialService.setPlatformInfo(profile);
		// This uid is not known yet, so the tap leads to RegisterLoginActivity instead of
		// MainActivity.
		RegisterLoginActivity register = AppHost.next(tapQq(), RegisterLoginActivity.class, 5000);
		// The form starts with the platform's nickname.
		assertEquals("小雨", ((EditText) register.findViewById(R.id.id_input_nickname)).getText().toString());
		((EditText) register.findViewById(R.id.id_input_nickname)).setText("小雨妈妈");
		((EditText) register.findViewById(R.id.id_input_psd)).setText("abc123");
		// Confirming registers with the edited nickname and password and then logs in, which opens
		// MainActivity.
		register.findViewById(R.id.id_confirm).performClick();
		MainActivity main = AppHost.next(register, MainActivity.class, 5000);
		// The new user's nickname shows in the personal centre.
		main.findViewById(R.id.tab_me).performClick();
		// shows searches the whole decor view, because the me tab's nickname lives inside a
		// fragment whose layout ids the test does not use.
		assertTrue(AppHost.waitFor(() -> shows(main.getWindow().getDecorView(), "小雨妈妈"), 5000));
		// Its QQ binding keeps the platform's nickname (on the account-binding screen in the settings).
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.id_setting).performClick();
		SettingActivity setting = AppHost.next(main, SettingActivity.class, 5000);
		setting.findViewById(R.id.id_setting_account).performClick();
		BoundManagerActivity bindings = AppHost.next(setting, BoundManagerActivity.class, 5000);
		// The binding keeps the screen_name in parentheses, not the nickname typed at
		// registration.
		assertEquals("(小雨)", AppHost.text(bindings, R.id.id_QQ));
		AppHost.saveScreen(bindings, "qq-login-bindings");

		// The same profile is now a known user: straight to the main screen.
		AppHost.next(tapQq(), MainActivity.class, 5000);
	}

	/**
	 * The intent targets MessageReceiver directly with action 10001 and the payload as bytes.
	 * After 100 ms of idling, the notification manager's shadow lists every notification posted.
	 * The method returns the last one, or null when none was posted.
	 */
	private static Notification push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClass(app, MessageReceiver.class)
				.putExtra("action", 10001).putExtra("payload", payload.getBytes());
		app.sendBroadcast(intent);
		AppHost.idleFor(100);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		return shown.isEmpty() ? null : shown.get(shown.size() - 1);
	}

	/** Logs the parent in on the login screen (the main screen it opens is the home tab's test). */
	private static void loginParent() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		((EditText) start.findViewById(R.id.edit_account)).setText("13800000001");
		((EditText) start.findViewById(R.id.edit_psd)).setText("123456");
		start.findViewById(R.id.btn_login).performClick();
		// Login finishes StartActivity only once it succeeds, so its finishing is the signal that
		// the user is logged in.
		assertTrue(AppHost.waitFor(() -> start.isFinishing(), 5000));
	}

	@Test
	public void noticePushOpensNoticeDetailFromItsNotification() throws Exception {
		loginParent();
		// In this payload, 7 is the article id that the detail screen later receives.
		Notification notification = push("1#7#请家长下午三点到园。");
		assertNotNull(notification);

		// Clears intents recorded earlier, such as the login's MainActivity, so that the next one
		// read is the notification's.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Sending the content PendingIntent records its intent as started. It names
		// WelcomeActivity, so a tap goes through the splash before reaching the notice.
		notification.contentIntent.send();
		Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), tapped.getComponent().getClassName());
		// The phone-state permission was granted at the first launch, so no permission screen comes up.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		// Building WelcomeActivity from the tapped intent passes its extras in, and from there the
		// splash goes on to NoticeDetailActivity.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tapped).setup().get();
		NoticeDetailActivity detail = AppHost.next(welcome, NoticeDetailActivity.class, 5000);
		// 7 matches the id in the payload; 0 is only the default for a missing extra.
		assertEquals(7L, detail.getIntent().getLongExtra("article_id", 0));
		TextView title = detail.findViewById(R.id.article_title);
		// The title comes from the server, so the test waits for it before reading the time and
		// the comment list.
		assertTrue(AppHost.waitFor(() -> "周五亲子活动".equals(title.getText().toString()), 5000));
		assertEquals("2026-12-10 08:30:00", ((TextView) detail.findViewById(R.id.article_time)).getText().toString());
		assertEquals(1, ((ListView) detail.findViewById(R.id.id_listview)).getAdapter().getCount());
	}

	/**
	 * A depth-first search. A TextView matches only when it is shown and its text is equal, and
	 * any other leaf fails. The loop's instanceof test ends it at once for non-groups, so only
	 * groups recurse, stopping at the first matching child.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView)
			return view.isShown() && text.equals(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	@Test
	public void joinApprovedPushAsksOnlyItsOwnUserToLogInAgain() throws Exception {
		loginParent();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		// In this payload, 1002 is not the logged-in user 1001, so the receiver starts no
		// activity.
		push("10#1002#您的入园申请已通过");
		assertNull(shadowOf(app).getNextStartedActivity());

		push("10#1001#您的入园申请已通过");
		// For the user's own id 1001 the receiver itself starts JoinKindergartenDialogActivity.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(JoinKindergartenDialogActivity.class.getName(), started.getComponent().getClassName());
		JoinKindergartenDialogActivity dialog = Robolectric.buildActivity(JoinKindergartenDialogActivity.class, started).setup().get();
		assertEquals("您已通过幼儿园申请，请退出后重新登录", ((TextView) dialog.findViewById(R.id.id_message)).getText().toString());
		// The right button leads back to StartActivity, so the user logs in again.
		dialog.findViewById(R.id.id_right).performClick();
		AppHost.next(dialog, StartActivity.class, 5000);
	}
}
