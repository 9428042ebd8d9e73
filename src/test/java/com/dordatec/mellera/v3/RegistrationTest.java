/*
 * Walks the registration and account screens as a user would, starting from the login screen,
 * against a server restarted with the example data for each test. SMS codes are read back through
 * StandInServer.sentCode, which returns what the server kept for a phone; helpers type into
 * fields, follow links inside text and tap list rows by their label. Each screen change is awaited
 * with AppHost.next, and screens that return a result are joined by hand with receiveResult.
 * Registrations and password changes are confirmed by logsIn, which reports whether a login
 * reaches the main screen.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.login.FindPasswordActivity;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.dordatec.mellera.v3.ui.login.openregister.ChooseCityActivity;
import com.dordatec.mellera.v3.ui.login.openregister.ChooseKindergartenClassActivity;
import com.dordatec.mellera.v3.ui.login.openregister.EditKindergartenInfoActivity;
import com.dordatec.mellera.v3.ui.login.openregister.EditMemberInfoActivity;
import com.dordatec.mellera.v3.ui.login.openregister.JoinKindergartenActivity;
import com.dordatec.mellera.v3.ui.login.openregister.MelleraAgreementActivity;
import com.dordatec.mellera.v3.ui.login.openregister.PhoneRegisterActivity;
import com.dordatec.mellera.v3.ui.login.openregister.RegisterLoginActivity;
import com.dordatec.mellera.v3.ui.login.openregister.UnbindPhoneActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Registration by phone, unbinding, password reset, the agreement, joining or proposing a kindergarten. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/**
	 * The cast fails with a ClassCastException if the id is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Asks for a code on the screen and reads it the way the phone would: the server keeps what the app sent. */
	private static String requestCode(Activity a, String phone) throws Exception {
		a.findViewById(R.id.id_get_code).performClick();
		// A label ending in the seconds countdown shows the request went through, so the code is
		// read only after the server has kept it; reading earlier could give null.
		assertTrue(AppHost.waitFor(() -> AppHost.text(a, R.id.id_get_code).endsWith("秒"), 5000));
		return StandInServer.sentCode(phone);
	}

	/** Taps the link inside a text, as a user taps the underlined words. */
	private static void clickLink(TextView view, String words) {
		Spanned text = (Spanned) view.getText();
		int at = text.toString().indexOf(words);
		// Only spans overlapping the words are found; the assertion below reports a missing link
		// when none covers them.
		ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
		assertTrue("no link " + words, spans.length > 0);
		// The first span's handler is called directly with the TextView, skipping touch dispatch.
		spans[0].onClick(view);
	}

	/** Taps the row (or the view in it that listens) that shows the text. */
	private static void clickRow(AdapterView<?> list, String label) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh from the adapter with no view to reuse, so the tap goes to
			// the listeners getView sets, not to an on-screen row.
			View row = adapter.getView(i, null, list);
			View hit = find(row, label);
			if (hit != null) {
				// Climbs from the matching text to the nearest ancestor that has a click listener,
				// stopping at the row, which is clicked if nothing inside it listens.
				while (!hit.hasOnClickListeners() && hit != row)
					hit = (View) hit.getParent();
				hit.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	private static View find(View v, String label) {
		// Matching is by prefix and depth first, so a label followed by more text still matches
		// and the first hit in child order is returned.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(label))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Logs in on the login screen; true when it opens the main screen (whose tabs other test classes cover). */
	private static boolean logsIn(String account, String password) throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		type(start, R.id.edit_account, account);
		type(start, R.id.edit_psd, password);
		// Toasts are counted before the tap, so a failure toast ends the wait early instead of
		// running out the full five seconds.
		int toasts = ShadowToast.shownToastCount();
		start.findViewById(R.id.btn_login).performClick();
		Intent[] next = new Intent[1];
		// The assignment inside the condition records the started intent; the wait ends on that
		// intent or on a new toast.
		AppHost.waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null
				|| ShadowToast.shownToastCount() > toasts, 5000);
		// False on a timeout, on a toast, or when another screen opens.
		return next[0] != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName());
	}

	private static PhoneRegisterActivity openRegister() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.btn_register).performClick();
		return AppHost.next(start, PhoneRegisterActivity.class, 5000);
	}

	/** Registers a new phone as a user does and answers the screen that follows. */
	private static JoinKindergartenActivity register(String phone, String password) throws Exception {
		PhoneRegisterActivity reg = openRegister();
		type(reg, R.id.register_input_nickname, "小宝妈妈");
		type(reg, R.id.register_input_phone, phone);
		type(reg, R.id.register_input_psd, password);
		// The code is requested only after the phone is typed, since the screen sends the phone
		// number in that field.
		String code = requestCode(reg, phone);
		type(reg, R.id.register_input_code, code);
		reg.findViewById(R.id.id_register_confirm).performClick();
		return AppHost.next(reg, JoinKindergartenActivity.class, 5000);
	}

	@Test
	public void registerByPhoneThenTheNewAccountLogsIn() throws Exception {
		// A phone already registered gets no code.
		PhoneRegisterActivity reg = openRegister();
		type(reg, R.id.register_input_phone, "13800000001");
		reg.findViewById(R.id.id_get_code).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("该手机号已注册"), 5000));
		// Null means the server kept no code for an already registered phone.
		assertNull(StandInServer.sentCode("13800000001"));

		// A wrong code is refused before anything is sent.
		type(reg, R.id.register_input_nickname, "小宝妈妈");
		type(reg, R.id.register_input_phone, "13900000009");
		type(reg, R.id.register_input_psd, "abc123");
		String code = requestCode(reg, "13900000009");
		assertEquals(6, code.length());
		// Picks a six-digit code sure to differ: if the real code is 000000 the test types 111111,
		// otherwise 000000.
		type(reg, R.id.register_input_code, code.equals("000000") ? "111111" : "000000");
		reg.findViewById(R.id.id_register_confirm).performClick();
		assertEquals("验证码输入错误，请重新输入", AppHost.latestToast());
		assertNull(shadowOf(reg).getNextStartedActivity());

		type(reg, R.id.register_input_code, code);
		reg.findViewById(R.id.id_register_confirm).performClick();
		AppHost.next(reg, JoinKindergartenActivity.class, 5000);

		// Logging in with the new phone and password shows the server stored the account.
		assertTrue(logsIn("13900000009", "abc123"));
		assertEquals("13900000009", UserInfo.getCurrentUser().getPhone());
	}

	@Test
	public void unbindPhoneThenRegisterItAgain() throws Exception {
		PhoneRegisterActivity reg = openRegister();
		type(reg, R.id.register_input_phone, "13800000002");
		// The phone typed above is the one the unbind screen shows and unbinds.
		clickLink((TextView) reg.findViewById(R.id.id_remark), "[解除手机绑定]");
		UnbindPhoneActivity unbind = AppHost.next(reg, UnbindPhoneActivity.class, 5000);
		assertEquals("13800000002", AppHost.text(unbind, R.id.id_phone_tv));
		type(unbind, R.id.id_input_code, requestCode(unbind, "13800000002"));
		unbind.findViewById(R.id.id_confirm).performClick();
		// After unbinding, the phone is registered again on a screen that asks only for nickname
		// and password.
		RegisterLoginActivity again = AppHost.next(unbind, RegisterLoginActivity.class, 5000);
		type(again, R.id.id_input_nickname, "新用户");
		type(again, R.id.id_input_psd, "new123");
		again.findViewById(R.id.id_confirm).performClick();
		AppHost.next(again, JoinKindergartenActivity.class, 5000);
		assertTrue(logsIn("13800000002", "new123"));
	}

	@Test
	public void resetPasswordBySmsCode() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.txt_find_psd).performClick();
		FindPasswordActivity find = AppHost.next(start, FindPasswordActivity.class, 5000);
		type(find, R.id.id_phone_num, "13800000001");
		String code = requestCode(find, "13800000001");
		type(find, R.id.id_input_code, code);
		// Both password fields get the same value, so the mismatch check passes.
		type(find, R.id.id_input_psd, "654321");
		type(find, R.id.id_input_new_psd, "654321");
		find.findViewById(R.id.id_confirm).performClick();
		// The screen finishing is taken as the reset having been accepted.
		assertTrue(AppHost.waitFor(() -> find.isFinishing(), 5000));
		assertEquals("设置成功，请重新登录", AppHost.latestToast());

		// The old password must now fail and the new one succeed.
		assertFalse(logsIn("13800000001", "123456"));
		assertTrue(logsIn("13800000001", "654321"));
	}

	@Test
	public void agreementShowsTheServersText() throws Exception {
		PhoneRegisterActivity reg = openRegister();
		clickLink((TextView) reg.findViewById(R.id.id_mellera_agreement), "示例网服务协议");
		MelleraAgreementActivity agreement = AppHost.next(reg, MelleraAgreementActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> AppHost.text(agreement, R.id.id_content).contains("使用本应用即表示您同意本协议"), 5000));
		// isShown also requires every ancestor to be visible, so the text is really on screen.
		assertTrue(agreement.findViewById(R.id.id_content).isShown());
	}

	@Test
	public void joinKindergartenAfterRegistering() throws Exception {
		JoinKindergartenActivity join = register("13900000008", "abc123");
		// The screen loads one school list at a time and drops a reload asked for meanwhile, so a
		// user waits for the list before choosing; so does the test.
		AppHost.waitFor(() -> false, 1000);
		join.findViewById(R.id.id_choose_city).performClick();
		ChooseCityActivity city = AppHost.next(join, ChooseCityActivity.class, 5000);
		ListView cities = (ListView) city.findViewById(R.id.id_listview);
		// The list's pull header and footer count as rows before the cities come.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(cities) > 1, 5000));
		clickRow(cities, "北京");
		// Tapping a city finishes the city screen at once.
		assertTrue(city.isFinishing());
		// Robolectric does not pass results between activities by itself, so the city screen's
		// result code and intent are handed to the join screen's pending request.
		shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivityForResult().intent,
				shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("北京", AppHost.text(join, R.id.id_city_name));

		ListView schools = (ListView) join.findViewById(R.id.id_listview);
		// With the example data, Beijing lists two schools and three areas.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(schools) == 2, 5000));
		AdapterView<?> areas = (AdapterView<?>) join.findViewById(R.id.id_area_list);
		assertTrue(AppHost.waitFor(() -> areas.getAdapter().getCount() == 3, 5000));
		// The same one-second pause lets the area load settle before the area list is opened.
		AppHost.waitFor(() -> false, 1000);
		join.findViewById(R.id.id_choose_area).performClick();
		clickRow(areas, "朝阳区");
		assertEquals("朝阳区", AppHost.text(join, R.id.id_area_name));
		// Choosing an area hides the list and narrows the schools to one.
		assertFalse(areas.isShown());
		assertTrue(AppHost.waitFor(() -> AppHost.rows(schools) == 1, 5000));
		// A school can also be found by name; emptying the search shows the list again.
		type(join, R.id.id_search, "小树");
		join.findViewById(R.id.id_btn_search).performClick();
		// getHeaderViewsCount skips the pull header, so this looks at the first real result row.
		assertTrue(AppHost.waitFor(() -> find(schools.getAdapter().getView(schools.getHeaderViewsCount(), null, schools), "小树幼儿园") != null, 5000));
		type(join, R.id.id_search, "");
		clickRow(schools, "阳光幼儿园");

		ChooseKindergartenClassActivity cls = AppHost.next(join, ChooseKindergartenClassActivity.class, 5000);
		AdapterView<?> classes = (AdapterView<?>) cls.findViewById(R.id.id_listview);
		// The chosen school has two classes in the example data.
		assertTrue(AppHost.waitFor(() -> classes.getAdapter().getCount() == 2, 5000));
		clickRow(classes, "小二班");
		for (int i = 0; i < classes.getAdapter().getCount(); i++) {
			TextView mark = (TextView) classes.getAdapter().getView(i, null, classes).findViewById(R.id.id_choose);
			// Only row 1, the chosen class, shows a visible, non-empty mark; every other row's
			// mark is hidden or empty.
			assertEquals(i == 1, mark.getVisibility() == View.VISIBLE && mark.getText().length() > 0);
		}
		cls.findViewById(R.id.id_apply_join).performClick();

		EditMemberInfoActivity member = AppHost.next(cls, EditMemberInfoActivity.class, 5000);
		assertEquals("阳光幼儿园", AppHost.text(member, R.id.id_kindergarten_name_tv));
		// Prefix check, as the class label carries more text after the name.
		assertTrue(AppHost.text(member, R.id.id_class_name_tv).startsWith("小二班"));
		type(member, R.id.id_input_baby_name, "小宝");
		type(member, R.id.id_input_member_name, "李丽");
		member.findViewById(R.id.id_baby_photo_iv).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		pick.findViewById(R.id.local_album).performClick();
		// The shared photo grid (tested with the album uploads) hands back the picked file.
		Intent grid = shadowOf(member).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		// Bimp.selectedPaths is a static list the member screen reads when the grid's result
		// arrives, so the path must be added before receiveResult.
		Bimp.selectedPaths.add(photo());
		shadowOf(member).receiveResult(grid, Activity.RESULT_OK, new Intent());
		member.findViewById(R.id.id_confirm).performClick();
		// The longer timeout covers the photo upload and the join request.
		MainActivity main = AppHost.next(member, MainActivity.class, 10000);
		assertTrue(AppHost.latestToast().startsWith("申请成功"));
		// The school now has the request: the me tab's join entry says it is pending, with one 确定.
		main.findViewById(R.id.tab_me).performClick();
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.join_child_school_layout).performClick();
		// Until it shows, the latest dialog is the photo picker's, which has no message.
		assertTrue(AppHost.waitFor(() -> {
			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_message);
			return message != null && "您已提交过申请，请耐心等待".equals(message.getText().toString());
		}, 5000));
		Dialog pending = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) pending.findViewById(R.id.id_center)).getText().toString());
		// The pending dialog offers only the center button; the right one is hidden.
		assertFalse(pending.findViewById(R.id.id_right).isShown());
	}

	@Test
	public void applyForAnUnlistedKindergarten() throws Exception {
		JoinKindergartenActivity join = register("13900000007", "abc123");
		// Taken when the school is not in the list, opening a form for a new kindergarten's name
		// and phone.
		join.findViewById(R.id.id_unfind_kindergarten).performClick();
		EditKindergartenInfoActivity edit = AppHost.next(join, EditKindergartenInfoActivity.class, 5000);
		type(edit, R.id.id_input_name, "彩虹幼儿园");
		type(edit, R.id.id_input_phone, "01088886666");
		edit.findViewById(R.id.id_confirm).performClick();
		assertTrue(AppHost.waitFor(() -> edit.isFinishing(), 5000));
		assertEquals("保存成功！", AppHost.latestToast());
	}

	private static String photo() throws Exception {
		// Writes a 40 by 40 PNG into a temp file; PNG is lossless, so Bitmap.compress ignores the
		// quality of 100.
		java.io.File f = java.io.File.createTempFile("baby", ".png");
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getAbsolutePath();
	}
}
