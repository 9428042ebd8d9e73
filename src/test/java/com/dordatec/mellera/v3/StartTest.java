/*
 * Drives the app's start flow under Robolectric and checks which activity follows each step.
 * Before each test the server starts with the example data, and AppHost settles the app
 * afterwards. Screens are built either directly or through the launcher intent; login fills the
 * two fields and taps the button, and openSavedAccounts and row reach the saved-account popup and
 * build its rows from the adapter. Saved accounts outlive the screen that saved them within a
 * test, which the auto-login and deletion checks rely on.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.mellera.android.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher, the splash, password login, the saved accounts and auto-login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	private static WelcomeActivity launch() {
		// The MAIN/LAUNCHER intent is what the home screen sends, so WelcomeActivity runs as on a
		// cold start; setup() takes it through create, start and resume.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
	}

	private static StartActivity login(StartActivity start, String account, String password) {
		((EditText) start.findViewById(R.id.edit_account)).setText(account);
		((EditText) start.findViewById(R.id.edit_psd)).setText(password);
		// The click only starts the login and its result arrives later, so callers wait on a toast
		// or the next activity before asserting.
		start.findViewById(R.id.btn_login).performClick();
		return start;
	}

	/** Taps the dropdown arrow and returns the list of saved accounts that it opens. */
	private static ListView openSavedAccounts(StartActivity start) {
		start.findViewById(R.id.btn_down_arrow).performClick();
		// Only the application's most recent popup is read, so this must follow the tap directly;
		// a popup opened in between would be returned instead.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.layout_options_list);
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row from the adapter with no recycled view, so its click listeners run
		// even though the list never laid the row out.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void launcherShowsSplashThenLoginScreen() throws Exception {
		WelcomeActivity welcome = launch();
		// Advances 2000 ms so the splash can move on, then waits up to 5000 ms for the login
		// screen.
		AppHost.idleFor(2000);
		StartActivity start = AppHost.next(welcome, StartActivity.class, 5000);
		assertNotNull(start.findViewById(R.id.btn_login));
	}

	@Test
	public void passwordLoginRefusesWrongPasswordThenOpensMain() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		login(start, "13800000001", "654321");
		// A wrong password gives only this toast; no activity may start, as the next line checks.
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().contains("请重新登录"), 5000));
		assertNull(shadowOf(start).getNextStartedActivity());

		login(start, "13800000001", "123456");
		MainActivity main = AppHost.next(start, MainActivity.class, 5000);
		assertNotNull(main);
		// The current user is set from the login answer, and the example data must give this
		// account id 1001.
		assertEquals(1001, UserInfo.getCurrentUser().getUserId());

		// The saved account logs in by itself at the next launch.
		WelcomeActivity welcome = launch();
		// Same launcher path as above, but with a saved account the splash goes straight to
		// MainActivity instead of the login screen.
		AppHost.idleFor(2000);
		AppHost.next(welcome, MainActivity.class, 5000);
	}

	@Test
	public void savedAccountsDropdownFillsTheLoginAndDeletesAnAccount() throws Exception {
		AppHost.login("13800000001", "123456", MainActivity.class);
		AppHost.login("13800000002", "123456", MainActivity.class);

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ListView accounts = openSavedAccounts(start);
		// Each of the two logins above saved its account, so the popup lists 2.
		assertEquals(2, accounts.getAdapter().getCount());
		// Tapping row 0's item fills both fields with the first saved account, its password
		// included.
		row(accounts, 0).findViewById(R.id.option_item_layout).performClick();
		assertEquals("13800000001", ((EditText) start.findViewById(R.id.edit_account)).getText().toString());
		assertEquals("123456", ((EditText) start.findViewById(R.id.edit_psd)).getText().toString());

		accounts = openSavedAccounts(start);
		// The popup is opened again before deleting; the delete drops the row from the same
		// adapter, 2 → 1.
		row(accounts, 0).findViewById(R.id.option_item_del).performClick();
		assertEquals(1, accounts.getAdapter().getCount());
		// The deletion is kept: the next login screen lists the other account only.
		StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
		// A fresh login screen still lists only 1, so the deletion is stored, not just removed
		// from the popup's list.
		assertEquals(1, openSavedAccounts(next).getAdapter().getCount());
		// Two accounts with no phone are kept as two.
		AppHost.login("chenlaoshi", "123456", MainActivity.class);
		AppHost.login("guest01", "123456", GroupChooseSchoolActivity.class);
		// 1 left + chenlaoshi + guest01 = 3. guest01 lands on GroupChooseSchoolActivity rather
		// than MainActivity, yet its account is saved all the same.
		assertEquals(3, openSavedAccounts(Robolectric.buildActivity(StartActivity.class).setup().get()).getAdapter().getCount());
	}
}
