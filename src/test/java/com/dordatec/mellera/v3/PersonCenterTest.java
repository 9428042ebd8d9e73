/*
 * Drives the logged-in me tab through Robolectric against a server restarted with the example data
 * before each test and settled after it. Tests log in through AppHost, open the tab, and reach its
 * pager pages (login-streak award, invite code) through helpers that poll the tab's child
 * fragments, because pages and server replies arrive after the click returns. Assertions read text
 * views only after waiting with timeouts. The last test chains settings, cache clearing, logout
 * and a cold launch, so its steps must run in that order.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.fragment.personcenter.ContinueFragment;
import com.dordatec.mellera.v3.ui.fragment.personcenter.InviteCodeFragment;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.dordatec.mellera.v3.ui.user.setting.SettingActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The me tab with its login-streak score and invite code, then settings (clear cache) and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	/**
	 * A fresh server per test matters because openMeTab expects a score of 120 every time, which
	 * holds only if the 5-point claim made by the streak test is not carried into the next test.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** Taps the me tab and waits for the parent 13800000001's score and level; returns the tab's view. */
	private static View openMeTab(MainActivity main) throws Exception {
		main.findViewById(R.id.tab_me).performClick();
		// The tag must match the one the main screen gives the me tab; a null fragment here fails
		// on the next line with a NullPointerException.
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
		View root = me.getView();
		// Level and score must match together; 120 is the account's balance before any claim, and
		// the streak test raises it to 125 with the day-1 award of 5.
		assertTrue(AppHost.waitFor(() -> "LV2".equals(AppHost.text(root, R.id.level)) && "120".equals(AppHost.text(root, R.id.score)), 5000));
		return root;
	}

	/** The me tab's pager page of that type, once the pager has made it. */
	private static View page(MainActivity main, Class<? extends Fragment> type) throws Exception {
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
		// A one-element array lets the lambda hand back the view, since a lambda can only capture
		// effectively final locals.
		View[] found = new View[1];
		AppHost.waitFor(() -> {
			// Every poll rescans all child fragments; a page counts only once its view exists, as
			// the pager may add the fragment before inflating it. If several match, the last one
			// wins.
			for (Fragment page : me.getChildFragmentManager().getFragments())
				if (type.isInstance(page) && page.getView() != null)
					found[0] = page.getView();
			return found[0] != null;
		}, 5000);
		// The result of waitFor is ignored here; this check turns a timeout into a failure that
		// names the missing page type.
		if (found[0] == null)
			throw new AssertionError("no page " + type.getSimpleName());
		return found[0];
	}

	private static void enterInviteCode(View page, String code) {
		page.findViewById(R.id.input_invite_code).performClick();
		// The invite dialog is taken to be the most recently shown dialog, so the tap on
		// input_invite_code must show it before this line runs.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.invite_code_edittext)).setText(code);
		dialog.findViewById(R.id.id_right).performClick();
	}

	/** Whether the view of a page lies within the me tab's pager, so that it can be seen. */
	private static boolean insidePager(View root, View v) {
		View pager = root.findViewById(R.id.viewpager);
		int[] at = new int[2], pagerAt = new int[2];
		v.getLocationInWindow(at);
		pager.getLocationInWindow(pagerAt);
		// Compares window y coordinates: with the pager's top at 300 and height 800, the view's
		// bottom must lie at or above 1100. A height of zero (not laid out) counts as outside;
		// only the bottom edge is checked.
		return v.getHeight() > 0 && at[1] + v.getHeight() <= pagerAt[1] + pager.getHeight();
	}

	@Test
	public void meTabShowsUserAndClaimsLoginStreakScoreOncePerDay() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		View root = openMeTab(main);
		assertEquals("明明妈妈", AppHost.text(root, R.id.nickname));
		assertEquals("花苞", AppHost.text(root, R.id.level_name));
		// The grow value is a separate figure from the score, and claiming points leaves it as it
		// is.
		assertEquals("150", AppHost.text(root, R.id.grow_value));

		// Today's login is day 1 of the streak, worth 5 points.
		root.findViewById(R.id.continue_login_layout).performClick();
		View page = page(main, ContinueFragment.class);
		// The claim label appears only once the streak data has loaded, so days and points are
		// read after it.
		assertTrue(AppHost.waitFor(() -> "领取".equals(AppHost.text(page, R.id.get_award)), 5000));
		assertEquals("1", AppHost.text(page, R.id.login_days));
		assertEquals("5", AppHost.text(page, R.id.score));
		page.findViewById(R.id.score_layout).performClick();
		// The new total is read from the me tab, not the page: 120 + 5 = 125 shows the claim
		// reached the parent view.
		assertTrue(AppHost.waitFor(() -> "125".equals(AppHost.text(root, R.id.score)), 5000));
		assertEquals("积分领取成功", AppHost.latestToast());

		// Claimed today: the page now counts down to the next award and a tap claims nothing.
		assertTrue(AppHost.waitFor(() -> "1天".equals(AppHost.text(page, R.id.get_award)), 5000));
		assertEquals(View.VISIBLE, page.findViewById(R.id.next_award).getVisibility());
		// The page lays itself out again when the countdown shows; waiting until the label fits
		// inside the pager ensures the second tap lands on a laid-out page.
		assertTrue(AppHost.waitFor(() -> insidePager(root, page.findViewById(R.id.get_award)), 2000));
		page.findViewById(R.id.score_layout).performClick();
		// The condition never holds, so this waits the full second, giving a second claim time to
		// arrive; the unchanged 125 then shows none did.
		AppHost.waitFor(() -> false, 1000);
		assertEquals("125", AppHost.text(root, R.id.score));
	}

	@Test
	public void inviteCodeOfAFriendIsTakenOnce() throws Exception {
		MainActivity main = AppHost.login("13800000002", "123456", MainActivity.class);
		main.findViewById(R.id.tab_me).performClick();
		// openMeTab is not used because it waits for the first account's level and score.
		View root = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
		root.findViewById(R.id.invite_code_layout).performClick();
		View page = page(main, InviteCodeFragment.class);
		assertEquals("填写邀请码", AppHost.text(page, R.id.input_invite_code));

		// An invalid code is tried first and must be refused by a toast before the valid one is
		// entered on the same page.
		enterInviteCode(page, "B0000");
		assertTrue(AppHost.waitFor(() -> "邀请码无效".equals(AppHost.latestToast()), 5000));
		enterInviteCode(page, "A1001");
		assertTrue(AppHost.waitFor(() -> "已填写".equals(AppHost.text(page, R.id.input_invite_code)), 5000));
		assertTrue(AppHost.waitFor(() -> insidePager(root, page.findViewById(R.id.input_invite_code)), 2000));
		assertEquals("输入成功，您将获得积分奖励", AppHost.latestToast());
		// After a code is taken the entry stops being clickable, so no second code can be entered.
		assertFalse(page.findViewById(R.id.input_invite_code).isClickable());
	}

	/**
	 * Native graphics make Bitmap.compress write real JPEG bytes, which the app must be able to
	 * read back from both files.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backgroundPhotoFromGalleryIsCroppedAndUploaded() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		View root = openMeTab(main);
		root.findViewById(R.id.person_center_bg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_album).performClick();

		// The gallery hands back a picture, then the crop writes its output where the app asked.
		ShadowActivity shadow = shadowOf(main);
		// getNextStartedActivityForResult consumes the record it returns, so the later call gets
		// the crop request rather than the gallery one.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		File picture = new File(Constants.cacheRootDir, "gallery.jpg");
		writeJpeg(picture);
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// No crop screen runs; the test writes a JPEG at the path named by the crop request's
		// output extra, where the app will read the result.
		writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

		// The longer timeout covers reading, uploading and the server's reply.
		assertTrue(AppHost.waitFor(() -> "背景图片更换成功".equals(AppHost.latestToast()), 10000));
	}

	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40 by 16 bitmap at quality 90 suffices; only its being decodable matters.
			Bitmap.createBitmap(40, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void settingsClearCacheThenLogoutEndsAutoLogin() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		View root = openMeTab(main);
		// An image the app cached a minute ago.
		File cached = new File(Constants.cacheRootDir + "/img/cached.jpg");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		// 60000 ms back-dates the file by one minute.
		cached.setLastModified(System.currentTimeMillis() - 60000);

		root.findViewById(R.id.id_setting).performClick();
		SettingActivity setting = AppHost.next(main, SettingActivity.class, 5000);
		// The size text is polled until it carries a unit, meaning the size has been computed.
		assertTrue(AppHost.waitFor(() -> AppHost.text(setting.getWindow().getDecorView(), R.id.cache_size).endsWith("KB")
				|| AppHost.text(setting.getWindow().getDecorView(), R.id.cache_size).endsWith("MB"), 5000));
		// The 2048 bytes written above ensure the shown size is not zero.
		assertFalse("0.00KB".equals(AppHost.text(setting.getWindow().getDecorView(), R.id.cache_size)));
		setting.findViewById(R.id.id_setting_cache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Read without waiting: the test relies on the confirm tap clearing the cache and updating
		// the label before it returns.
		assertEquals("0.00KB", AppHost.text(setting.getWindow().getDecorView(), R.id.cache_size));
		assertFalse(cached.exists());
		setting.findViewById(R.id.btn_back).performClick();
		assertTrue(setting.isFinishing());

		// Log out from the me tab: the login screen opens, and the next launch does not log in by itself.
		root.findViewById(R.id.btn_log_out).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok).performClick();
		// Logout must open the login screen from the main screen and finish the main screen.
		AppHost.next(main, StartActivity.class, 5000);
		assertTrue(main.isFinishing());

		// The intent is built like a launcher tap, so the welcome screen decides on its own
		// whether to log in.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// Lets the welcome screen's delay pass before looking for the screen it opens.
		AppHost.idleFor(2000);
		// Reaching the login screen rather than the main one shows the stored login was cleared.
		AppHost.next(welcome, StartActivity.class, 5000);
	}
}
