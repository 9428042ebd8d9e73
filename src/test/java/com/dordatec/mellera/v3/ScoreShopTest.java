/*
 * Drives the app's score mall end to end under Robolectric: each test logs the parent account in,
 * opens a screen from the me tab, taps views and waits on the server's replies through
 * AppHost.waitFor and AppHost.next. Helpers open the mall, settings and address list, find a
 * gift's row in a tab's adapter or an area in the chooser, and hand a finished child screen's
 * result back to its caller, because Robolectric leaves that step to the test. The server restarts
 * with the example data before each test and AppHost.settle runs after it, so one test's orders,
 * score and addresses do not carry into the next. setPayPassword is package-visible so other tests
 * can reuse it.
 */
package com.dordatec.mellera.v3;

import static com.dordatec.mellera.v3.OrderTest.payUnpaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.push.MessageReceiver;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.score.ScoreAddressEditActivity;
import com.dordatec.mellera.v3.ui.score.ScoreChooseAddressActivity;
import com.dordatec.mellera.v3.ui.score.ScoreConfirmOrderExchangeActivity;
import com.dordatec.mellera.v3.ui.score.ScoreConfirmOrderRaffleActivity;
import com.dordatec.mellera.v3.ui.score.ScoreConfirmOrderRushBuyActivity;
import com.dordatec.mellera.v3.ui.score.ScoreExchangeRuleActivity;
import com.dordatec.mellera.v3.ui.score.ScoreForgetPsdActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallActivityFragment;
import com.dordatec.mellera.v3.ui.score.ScoreMallDetailActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallExchangeFragment;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.dordatec.mellera.v3.ui.score.ScorePayActivity;
import com.dordatec.mellera.v3.ui.score.ScorePayResultActivity;
import com.dordatec.mellera.v3.ui.score.ScoreReceiverAddressListActivity;
import com.dordatec.mellera.v3.ui.score.ScoreSetPayPsdActivity;
import com.dordatec.mellera.v3.ui.user.PsdManagerActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.dordatec.mellera.v3.ui.user.setting.SettingActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.server.StandInServer;

/** Award banner, rules, raffle, rush-buy, exchange, pay password, addresses and areas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreShopTest {

	/**
	 * Runs before every test, so a test that spends score or deletes an address, such as the
	 * exchange test leaving 20 points, does not change what a later test sees.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		// The mall registers its push receiver in a static that only its onDestroy clears; a mall
		// of an earlier test, never destroyed here, would keep it.
		ScoreMallTabActivity.messageReceiver = null;
	}

	/**
	 * Runs after every test so work the test started is finished before the next one begins.
	 */
	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/**
	 * Sets the text directly, with no key events; the id must belong to an EditText or the cast
	 * fails.
	 */
	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** Hands the finished child's result back to the screen that started it, as Android does. */
	private static void back(Activity caller, Activity child) {
		// The child must have called finish first; otherwise its result code and intent are not
		// final yet.
		assertTrue(child.isFinishing());
		// The child's own starting intent lets the caller's shadow match it to the request it
		// started, so the caller's onActivityResult runs with that request code.
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Taps the view and returns the screen the tap opens. */
	private static <T extends Activity> T tap(Activity from, int id, Class<T> opens) throws Exception {
		// The click must come first; AppHost.next then waits, up to the 5000 limit used by every
		// wait in this class, for the opened screen of the given class.
		from.findViewById(id).performClick();
		return AppHost.next(from, opens, 5000);
	}

	/** Logs the parent in; opens the mall from the me tab's score entry. */
	private static ScoreMallTabActivity openMall(MainActivity main) throws Exception {
		// The me tab must be selected first so its fragment, tagged "tab3", is attached and has a
		// view; otherwise the lookup below returns null.
		main.findViewById(R.id.tab_me).performClick();
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.id_score).performClick();
		return AppHost.next(main, ScoreMallTabActivity.class, 5000);
	}

	/**
	 * Each test starts from this login; the account is the one whose score, addresses and pay
	 * password the example data holds.
	 */
	private static MainActivity loginParent() throws Exception {
		return AppHost.login("13800000001", "123456", MainActivity.class);
	}

	/** The row of the named gift in a tab of the mall, once its list has arrived. */
	private static View row(ScoreMallTabActivity mall, Class<? extends Fragment> tab, int listId, String name) throws Exception {
		// A one-slot array lets the lambda hand the row out, since a local it captures cannot be
		// reassigned.
		View[] found = new View[1];
		AppHost.waitFor(() -> {
			// Checks every fragment of the mall, keeping only those of the wanted tab class whose
			// view already exists.
			for (Fragment f : mall.getSupportFragmentManager().getFragments())
				if (tab.isInstance(f) && f.getView() != null) {
					android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) f.getView().findViewById(listId);
					ListAdapter adapter = (ListAdapter) list.getAdapter();
					// A null adapter or a count of zero means the list has not arrived yet; the
					// loop then finds nothing and waitFor polls again.
					for (int i = 0; adapter != null && i < adapter.getCount(); i++)
						if (adapter.getItem(i) instanceof MelleraGift && name.equals(((MelleraGift) adapter.getItem(i)).getName()))
							found[0] = adapter.getView(i, null, list);
				}
			// If two rows share the name, the last one found is kept.
			return found[0] != null;
		}, 5000);
		// waitFor's result is ignored above, so a timeout shows up here as an error naming the
		// gift.
		if (found[0] == null)
			throw new AssertionError("no gift " + name);
		return found[0];
	}

	/** The settings screen, from the me tab's settings entry. */
	private static SettingActivity openSettings(MainActivity main) throws Exception {
		// Same route as openMall, but through the settings entry of the "tab3" fragment.
		main.findViewById(R.id.tab_me).performClick();
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.id_setting).performClick();
		return AppHost.next(main, SettingActivity.class, 5000);
	}

	@Test
	public void awardPushSlidesInABannerWhileTheMallIsOpen() throws Exception {
		ScoreMallTabActivity mall = openMall(loginParent());
		// Broadcasts go to MessageReceiver explicitly by class, with the push action code and a
		// '#'-separated payload.
		Application app = RuntimeEnvironment.getApplication();
		// Field 2 names the winner: the user's own win is not announced to them.
		app.sendBroadcast(new Intent().setClass(app, MessageReceiver.class).putExtra("action", 10001)
				.putExtra("payload", "13#0#13800000001#13800000001#抽中了儿童滑板车".getBytes()));
		// Gives the first push time to be handled, so the empty banner text below shows that it
		// was dropped rather than still pending.
		AppHost.idleFor(100);
		assertEquals("", AppHost.text(mall, R.id.awards_text));

		// The same award, now won by another user, is announced.
		app.sendBroadcast(new Intent().setClass(app, MessageReceiver.class).putExtra("action", 10001)
				.putExtra("payload", "13#0#13900000002#13900000002#抽中了儿童滑板车".getBytes()));
		View banner = mall.findViewById(R.id.airplane_layout);
		// The banner shows as its slide-in starts (here the host's animation clock runs the slide at once).
		assertTrue(AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 5000));
		// The banner shows the winner's number masked down to its first and last digits, then the
		// award text.
		assertEquals("1***2 抽中了儿童滑板车", AppHost.text(mall, R.id.awards_text));
	}

	@Test
	public void rulesShowAndTheKeptCopyShowsWhenTheServerCannotBeReached() throws Exception {
		ScoreMallTabActivity mall = openMall(loginParent());
		// The first opening loads the rules from the server.
		ScoreExchangeRuleActivity rules = tap(mall, R.id.feedback_record, ScoreExchangeRuleActivity.class);
		String rule = "1. 积分可兑换积分商城中的礼品。\n2. 纯积分礼品兑换后积分即时扣除。\n3. 礼品将在7个工作日内寄出。\n";
		assertTrue(AppHost.waitFor(() -> rule.equals(AppHost.text(rules, R.id.id_content)), 5000));
		AppHost.saveScreen(rules, "rules");

		// With the server stopped, a second opening can only show what the app kept from the first
		// load.
		StandInServer.stop();
		ScoreExchangeRuleActivity offline = tap(mall, R.id.feedback_record, ScoreExchangeRuleActivity.class);
		// A failure toast is shown, but the content below still matches the text loaded earlier.
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().contains("失败"), 5000));
		assertEquals(rule, AppHost.text(offline, R.id.id_content));
	}

	/**
	 * The test expects the first draw on the scooter row to lose and the second to win.
	 */
	@Test
	public void raffleDrawLosesThenWinsAndThePrizeIsClaimedToTheDefaultAddress() throws Exception {
		ScoreMallTabActivity mall = openMall(loginParent());
		row(mall, ScoreMallActivityFragment.class, R.id.listview, "儿童滑板车").findViewById(R.id.raffle).performClick();
		AppHost.saveScreen(mall, "raffle-row");
		// The draw result arrives as a dialog once the server replies.
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog lost = ShadowDialog.getLatestDialog();
		assertEquals("很遗憾，您没有抽中", AppHost.text(lost.getWindow().getDecorView(), R.id.tips));
		lost.findViewById(R.id.confirm).performClick();

		row(mall, ScoreMallActivityFragment.class, R.id.listview, "儿童滑板车").findViewById(R.id.raffle).performClick();
		// getLatestDialog returns the last dialog shown, so comparing against the losing one tells
		// that the second draw's dialog has appeared.
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != lost && ShadowDialog.getLatestDialog().isShowing(), 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Confirming the winning dialog opens the claim screen for the prize.
		ScoreConfirmOrderRaffleActivity claim = AppHost.next(mall, ScoreConfirmOrderRaffleActivity.class, 5000);
		assertEquals("儿童滑板车", AppHost.text(claim, R.id.name));
		// The receiver is loaded after the screen opens, so the default address is waited for.
		assertTrue(AppHost.waitFor(() -> "收货人:王芳".equals(AppHost.text(claim, R.id.id_receiver_name)), 5000));
		assertEquals("收货地址:北京北京朝阳区幸福路8号", AppHost.text(claim, R.id.id_receiver_address));
		AppHost.saveScreen(claim, "raffle-claim");
		claim.findViewById(R.id.id_commit).performClick();
		// The claim screen finishes once the server accepts it, then the success toast is checked.
		assertTrue(AppHost.waitFor(() -> claim.isFinishing(), 5000));
		assertEquals("领取成功，请耐心等待", AppHost.latestToast());
	}

	@Test
	public void rushBuyCreatesAnOrderToTheDefaultAddressAndGoesOnToPayment() throws Exception {
		ScoreMallTabActivity mall = openMall(loginParent());
		// On this gift the same raffle button starts a rush-buy instead of a draw.
		row(mall, ScoreMallActivityFragment.class, R.id.listview, "保温饭盒").findViewById(R.id.raffle).performClick();
		ScoreConfirmOrderRushBuyActivity confirm = AppHost.next(mall, ScoreConfirmOrderRushBuyActivity.class, 5000);
		assertEquals("秒杀", AppHost.text(confirm, R.id.type_flag));
		assertTrue(AppHost.waitFor(() -> "收货人:王芳".equals(AppHost.text(confirm, R.id.id_receiver_name)), 5000));
		// The user picks the other address from the list.
		ScoreReceiverAddressListActivity choose = tap(confirm, R.id.id_address_ll, ScoreReceiverAddressListActivity.class);
		// Waits until both addresses of the example data have loaded before picking one.
		assertTrue(AppHost.waitFor(() -> addressCount(choose) == 2, 5000));
		addressRow(choose, 1).performClick();
		// Leaving the list returns the chosen row as its result.
		choose.findViewById(R.id.btn_back).performClick();
		// Without this step the confirm screen would keep showing the default receiver.
		back(confirm, choose);
		assertEquals("收货人:王建国", AppHost.text(confirm, R.id.id_receiver_name));
		AppHost.saveScreen(confirm, "rush-buy-confirm");
		OnlinePayActivity pay = tap(confirm, R.id.id_commit, OnlinePayActivity.class);
		assertEquals("保温饭盒", pay.getIntent().getStringExtra("productName"));
		// The order id arrives as a string extra; a non-numeric value fails here with
		// NumberFormatException.
		assertTrue(Integer.parseInt(pay.getIntent().getStringExtra("orderId")) > 0);
		AppHost.saveScreen(pay, "pay");
		// payUnpaid, shared with OrderTest, pays the order with the given amount text and method.
		payUnpaid(pay, "19.9元", "银联支付");
	}

	/** Types the code the server newly texted to the phone, and the new password twice. */
	static void setPayPassword(ScoreSetPayPsdActivity set, String phone, String password) throws Exception {
		// Kept so the wait below sees a newly sent code even if an earlier one exists; before the
		// first send it is null.
		String before = StandInServer.sentCode(phone);
		set.findViewById(R.id.id_code).performClick();
		// Waits until the server has sent a code that differs from the one kept above.
		assertTrue(AppHost.waitFor(() -> StandInServer.sentCode(phone) != null && !StandInServer.sentCode(phone).equals(before), 5000));
		type(set, R.id.id_input_code, StandInServer.sentCode(phone));
		type(set, R.id.id_input_psd, password);
		type(set, R.id.id_input_psd_again, password);
		set.findViewById(R.id.id_commit).performClick();
		// The screen finishes only when the server accepts the code and password.
		assertTrue(AppHost.waitFor(() -> set.isFinishing(), 5000));
	}

	/** The gift's detail, from its row in the mall's exchange tab. */
	private static ScoreMallDetailActivity detail(ScoreMallTabActivity mall, String name) throws Exception {
		// The exchange tab is found by its label text; get(0) throws if no tab carries it.
		ArrayList<View> tabs = new ArrayList<View>();
		mall.findViewById(R.id.pager_tabs).findViewsWithText(tabs, "兑换区", View.FIND_VIEWS_WITH_TEXT);
		tabs.get(0).performClick();
		// The exchange tab lists gifts in a grid, not a list.
		row(mall, ScoreMallExchangeFragment.class, R.id.gridview, name).performClick();
		ScoreMallDetailActivity detail = AppHost.next(mall, ScoreMallDetailActivity.class, 5000);
		// The detail is filled in after it opens, so its name is waited for.
		assertTrue(AppHost.waitFor(() -> name.equals(AppHost.text(detail, R.id.id_name)), 5000));
		return detail;
	}

	/** Confirms the exchange on the gift's detail; the order screen shows the default address. */
	private static ScoreConfirmOrderExchangeActivity confirmExchange(ScoreMallTabActivity mall, String name) throws Exception {
		// Committing on the detail opens the confirm screen, which loads the default address.
		ScoreConfirmOrderExchangeActivity confirm = tap(detail(mall, name), R.id.id_commit, ScoreConfirmOrderExchangeActivity.class);
		assertTrue(AppHost.waitFor(() -> "收货人:王芳".equals(AppHost.text(confirm, R.id.id_receiver_name)), 5000));
		return confirm;
	}

	/** Submits the order: with no pay password yet, it is set first, then the pay screen asks for it. */
	private static ScorePayActivity payScreen(ScoreConfirmOrderExchangeActivity confirm) throws Exception {
		// With no pay password set yet, commit opens the set-password screen instead of paying.
		ScoreSetPayPsdActivity set = tap(confirm, R.id.id_commit, ScoreSetPayPsdActivity.class);
		setPayPassword(set, "13800000001", "246810");
		// Returning the set screen's result lets the confirm screen go on and open the pay screen.
		back(confirm, set);
		return AppHost.next(confirm, ScorePayActivity.class, 5000);
	}

	@Test
	public void exchangeForScoreSetsThePayPasswordPaysAndTheScoreGoesDown() throws Exception {
		MainActivity main = loginParent();
		ScoreMallTabActivity mall = openMall(main);
		ScoreConfirmOrderExchangeActivity confirm = confirmExchange(mall, "绘本一套");
		// This gift costs score only, 100 points.
		assertEquals("100积分", AppHost.text(confirm, R.id.pay_balance));
		ScorePayActivity pay = payScreen(confirm);
		assertEquals("合计支付：100积分", AppHost.text(pay, R.id.id_pay_score));
		// Only checks that forget-password opens its screen; the pay screen stays open behind it.
		assertEquals("找回密码", AppHost.text(tap(pay, R.id.id_forget_psd, ScoreForgetPsdActivity.class), R.id.title));

		// A wrong password is refused by the server with a toast and the pay screen stays open.
		type(pay, R.id.id_pay_psd, "135790");
		pay.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> "支付密码错误".equals(AppHost.latestToast()), 5000));
		type(pay, R.id.id_pay_psd, "246810");
		pay.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> pay.isFinishing(), 5000));
		// The pay screen's result makes the confirm screen open the result screen.
		back(confirm, pay);
		ScorePayResultActivity result = AppHost.next(confirm, ScorePayResultActivity.class, 5000);
		assertEquals("支付成功，我们会尽快为您发货", AppHost.text(result, R.id.id_pay_content));
		AppHost.saveScreen(result, "exchange-result");

		// The mall, opened again, shows the score left: 120 - 100; too little for another one.
		ScoreMallTabActivity again = openMall(main);
		assertTrue(AppHost.waitFor(() -> "20".equals(AppHost.text(again, R.id.my_score)), 5000));
		ScoreMallDetailActivity second = detail(again, "绘本一套");
		// No wait is needed: the shortage dialog shows at once on the click, without a server
		// round trip.
		second.findViewById(R.id.id_commit).performClick();
		assertEquals("您的账户可使用的积分不足!", AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
	}

	@Test
	public void exchangeForScoreAndCashGoesOnToPayTheCash() throws Exception {
		ScoreConfirmOrderExchangeActivity confirm = confirmExchange(openMall(loginParent()), "儿童水杯");
		// This gift costs both score and cash, 50 points plus 9.9 yuan.
		assertEquals("50积分+9.9元", AppHost.text(confirm, R.id.pay_balance));
		ScorePayActivity pay = payScreen(confirm);
		// The pay screen asks only for the score part; the cash is paid afterwards.
		assertEquals("合计支付：50积分", AppHost.text(pay, R.id.id_pay_score));
		type(pay, R.id.id_pay_psd, "246810");
		pay.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> pay.isFinishing(), 5000));
		back(confirm, pay);
		OnlinePayActivity cash = AppHost.next(confirm, OnlinePayActivity.class, 5000);
		// The cash part is handed on to the online pay screen as the string "9.9".
		assertEquals("9.9", cash.getIntent().getStringExtra("payMoney"));
		assertTrue(Integer.parseInt(cash.getIntent().getStringExtra("orderId")) > 0);
		payUnpaid(cash, "9.9元", "微信支付");
	}

	@Test
	public void payPasswordIsSetThenChangedWithTheCurrentOne() throws Exception {
		SettingActivity settings = openSettings(loginParent());
		PsdManagerActivity manager = tap(settings, R.id.id_setting_password, PsdManagerActivity.class);
		ScoreSetPayPsdActivity set = tap(manager, R.id.psd_pay_manager, ScoreSetPayPsdActivity.class);
		assertEquals("设置支付密码", AppHost.text(set, R.id.title));
		// With the code field empty the screen refuses at once with a toast, before any request.
		set.findViewById(R.id.id_commit).performClick();
		assertEquals("验证码不能为空！", AppHost.latestToast());
		setPayPassword(set, "13800000001", "246810");
		assertEquals("设置支付密码成功！", AppHost.latestToast());

		// Now that a password exists, the same entry opens the screen in change mode, which also
		// asks for the current password.
		ScoreSetPayPsdActivity change = tap(manager, R.id.psd_pay_manager, ScoreSetPayPsdActivity.class);
		assertEquals("修改支付密码", AppHost.text(change, R.id.title));
		AppHost.saveScreen(change, "change-pay-password");
		type(change, R.id.id_input_old_psd, "111111");
		change.findViewById(R.id.id_code).performClick();
		// Waits until the code button no longer shows its sending label, meaning the code has been
		// sent; sentCode is read only after that.
		assertTrue(AppHost.waitFor(() -> "发送中...".equals(AppHost.text(change, R.id.id_code)) == false, 5000));
		type(change, R.id.id_input_code, StandInServer.sentCode("13800000001"));
		type(change, R.id.id_input_psd, "135790");
		type(change, R.id.id_input_psd_again, "135790");
		// The server rejects a wrong current password even though the code and new password are
		// valid.
		change.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> "当前支付密码错误".equals(AppHost.latestToast()), 5000));
		// Only the current password is retyped; the other fields keep their values.
		type(change, R.id.id_input_old_psd, "246810");
		change.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> change.isFinishing(), 5000));
		assertEquals("支付密码修改成功！", AppHost.latestToast());
	}

	/** The settings' address list, once its rows have arrived. */
	private static ScoreReceiverAddressListActivity openAddresses(MainActivity main) throws Exception {
		SettingActivity settings = openSettings(main);
		ScoreReceiverAddressListActivity list = tap(settings, R.id.id_setting_address, ScoreReceiverAddressListActivity.class);
		// Returns only after at least one row has loaded.
		assertTrue(AppHost.waitFor(() -> addressCount(list) > 0, 5000));
		return list;
	}

	private static ListView addressRows(ScoreReceiverAddressListActivity list) {
		// The settings address list uses its own list id, which may carry header and footer views.
		return (ListView) list.findViewById(R.id.id_list2);
	}

	/** Row i of the address list (its name, phone, address and default flag). */
	private static View addressRow(ScoreReceiverAddressListActivity list, int i) {
		ListView rows = addressRows(list);
		ListAdapter adapter = rows.getAdapter();
		// Header rows come first in the adapter, so with one header, address 1 is at adapter
		// position 2.
		return adapter.getView(i + rows.getHeaderViewsCount(), null, rows);
	}

	private static int addressCount(ScoreReceiverAddressListActivity list) {
		ListView rows = addressRows(list);
		// Only address rows are counted: an adapter count of 4 with one header and one footer
		// gives 2.
		return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** Taps the row of the chooser's current list that shows the name. */
	private static void pickArea(ScoreChooseAddressActivity chooser, String name) throws Exception {
		View[] found = new View[1];
		AppHost.waitFor(() -> {
			// Scans fragments that are not hidden, which holds only the current level of province,
			// city or area.
			for (Fragment f : chooser.getSupportFragmentManager().getFragments())
				if (!f.isHidden() && f.getView() != null) {
					ListView list = (ListView) f.getView().findViewById(R.id.id_list);
					// Builds every row fresh through getView and keeps the last one whose name
					// matches.
					for (int i = 0; i < list.getAdapter().getCount(); i++) {
						View row = list.getAdapter().getView(i, null, list);
						if (name.equals(AppHost.text(row, R.id.id_name)))
							found[0] = row;
					}
				}
			return found[0] != null;
		}, 5000);
		// A timeout in waitFor shows up here as an error naming the area.
		if (found[0] == null)
			throw new AssertionError("no area " + name);
		// The click goes to the row view built above, not through the list's item click.
		found[0].performClick();
	}

	@Test
	public void chooserPicksProvinceThenCityThenArea() throws Exception {
		ScoreReceiverAddressListActivity list = openAddresses(loginParent());
		ScoreAddressEditActivity edit = tap(list, R.id.id_commit, ScoreAddressEditActivity.class);
		ScoreChooseAddressActivity chooser = tap(edit, R.id.id_receiver_address_ll, ScoreChooseAddressActivity.class);
		pickArea(chooser, "广东");
		// Picking a city moves the chooser on to that city's areas.
		pickArea(chooser, "广州");
		AppHost.saveScreen(chooser, "choose-area");
		// Back steps up to the cities, then the user picks another one.
		chooser.findViewById(R.id.btn_back).performClick();
		pickArea(chooser, "深圳");
		pickArea(chooser, "南山区");
		// Picking an area finishes the chooser with the choice as its result.
		back(edit, chooser);
		// The edit screen joins province, city and area with no separator.
		assertEquals("广东深圳南山区", AppHost.text(edit, R.id.id_receiver_address));
	}

	@Test
	public void addressesAreAddedAsDefaultEditedAndDeleted() throws Exception {
		MainActivity main = loginParent();
		ScoreReceiverAddressListActivity list = openAddresses(main);
		assertEquals(2, addressCount(list));
		assertEquals("王芳", AppHost.text(addressRow(list, 0), R.id.id_receiver_name));
		// Only the default address shows the default flag.
		assertEquals(View.VISIBLE, addressRow(list, 0).findViewById(R.id.id_default).getVisibility());
		assertEquals("上海上海徐汇区漕溪路5号", AppHost.text(addressRow(list, 1), R.id.id_receiver_address));

		// Add: a field left empty is refused on the screen; then the new address becomes the default.
		ScoreAddressEditActivity add = tap(list, R.id.id_commit, ScoreAddressEditActivity.class);
		// In add mode only the commit button shows; save and delete are for editing.
		assertTrue(add.findViewById(R.id.id_commit).isShown());
		assertFalse(add.findViewById(R.id.id_save).isShown() || add.findViewById(R.id.id_delete).isShown());
		ScoreChooseAddressActivity chooser = tap(add, R.id.id_receiver_address_ll, ScoreChooseAddressActivity.class);
		pickArea(chooser, "北京");
		// The province and the city carry the same name here, so the same name is picked twice.
		pickArea(chooser, "北京");
		pickArea(chooser, "海淀区");
		back(add, chooser);
		type(add, R.id.id_receiver_detail, "学院路2号");
		type(add, R.id.id_receiver_phone, "13900000012");
		add.findViewById(R.id.id_commit).performClick();
		// The name is checked on the screen, so the toast shows at once and nothing is sent.
		assertEquals("请输入收货人姓名！", AppHost.latestToast());
		type(add, R.id.id_receiver_name, "王明明");
		((android.widget.CheckBox) add.findViewById(R.id.id_ischeck)).setChecked(true);
		AppHost.saveScreen(add, "address-add");
		add.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> add.isFinishing(), 5000));
		back(list, add);
		// The new default is listed first, so the count rises to three and row 0 is the new
		// address.
		assertTrue(AppHost.waitFor(() -> addressCount(list) == 3 && "王明明".equals(AppHost.text(addressRow(list, 0), R.id.id_receiver_name)), 5000));
		// The old default loses its flag, so only one address is default at a time.
		assertEquals(View.GONE, addressRow(list, 1).findViewById(R.id.id_default).getVisibility());
		AppHost.saveScreen(list, "addresses");

		// Edit the second one's street.
		addressRow(list, 1).performClick();
		ScoreAddressEditActivity edit = AppHost.next(list, ScoreAddressEditActivity.class, 5000);
		// The area part is shown without the street, which stays in its own field.
		assertEquals("上海上海徐汇区", AppHost.text(edit, R.id.id_receiver_address));
		// Edit mode swaps commit for save and delete.
		assertTrue(edit.findViewById(R.id.id_save).isShown() && edit.findViewById(R.id.id_delete).isShown());
		assertFalse(edit.findViewById(R.id.id_commit).isShown());
		AppHost.saveScreen(edit, "address-edit");
		type(edit, R.id.id_receiver_detail, "漕溪路15号");
		edit.findViewById(R.id.id_save).performClick();
		assertTrue(AppHost.waitFor(() -> edit.isFinishing(), 5000));
		back(list, edit);
		// The list reloads after the edit and shows the new street.
		assertTrue(AppHost.waitFor(() -> "上海上海徐汇区漕溪路15号".equals(AppHost.text(addressRow(list, 1), R.id.id_receiver_address)), 5000));

		// Delete the new default: the oldest one left is the default again.
		addressRow(list, 0).performClick();
		ScoreAddressEditActivity delete = AppHost.next(list, ScoreAddressEditActivity.class, 5000);
		delete.findViewById(R.id.id_delete).performClick();
		// Delete asks first; the dialog's ok button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(AppHost.waitFor(() -> delete.isFinishing(), 5000));
		back(list, delete);
		// With the new default gone, two addresses remain and the earlier default is first again.
		assertTrue(AppHost.waitFor(() -> addressCount(list) == 2 && "王芳".equals(AppHost.text(addressRow(list, 0), R.id.id_receiver_name)), 5000));
		assertEquals(View.VISIBLE, addressRow(list, 0).findViewById(R.id.id_default).getVisibility());
	}
}
