package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.score.ScoreSetPayPsdActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.ui.ChatActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.ui.ConversationListFragment;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsActivity;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsDetailActivity;
import com.dordatec.mellera.v3.ui.user.contacts.GroupMessageActivity;
import com.dordatec.mellera.v3.ui.user.contacts.GroupMessageDetailActivity;
import com.dordatec.mellera.v3.ui.user.contacts.GroupSelectActivity;
import com.dordatec.mellera.v3.ui.user.myincome.ApplyForAlipayFragment;
import com.dordatec.mellera.v3.ui.user.myincome.ApplyForDetailActivity;
import com.dordatec.mellera.v3.ui.user.myincome.ApplyForMoneyTabActivity;
import com.dordatec.mellera.v3.ui.user.myincome.ApplyForRecordActivity;
import com.dordatec.mellera.v3.ui.user.myincome.ApplyForSuccessActivity;
import com.dordatec.mellera.v3.ui.user.myincome.ApplyForWechatFragment;
import com.dordatec.mellera.v3.ui.user.myincome.MyIncomeActivity;
import com.dordatec.mellera.v3.ui.user.myincome.OutInSchoolDialogActivity;
import com.dordatec.mellera.v3.ui.user.myincome.PayPasswordVerifyActivity;
import com.dordatec.mellera.v3.ui.user.myincome.StarValueDateFragment;
import com.dordatec.mellera.v3.ui.user.myincome.StarValueRankActivity;
import com.dordatec.mellera.v3.ui.user.myincome.StarValueRecordActivity;
import com.dordatec.mellera.v3.ui.user.mymessage.MyMessageActivity;
import com.dordatec.mellera.v3.ui.user.rank.GrowValueFragment;
import com.dordatec.mellera.v3.ui.user.rank.GrowValueUpActivity;
import com.dordatec.mellera.v3.ui.user.scoretask.ScoreTaskActivity;
import com.dordatec.mellera.v3.ui.user.scoretask.ScoreTaskRuleActivity;
import com.dordatec.mellera.v3.ui.user.rank.RankTabActivity;
import com.dordatec.mellera.v3.ui.user.rank.ScoreRankFragment;
import com.mellera.android.R;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** Chat and group messages, score tasks, ranks, a teacher's income and withdrawals, in/out praise. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageIncomeTest {
	/** The day of the newest star value in the example data: the data is moved so that it is today. */
	private static final LocalDate NEWEST_STAR = LocalDate.parse("2026-12-14");

	/**
	 * Runs before every test, so each one starts from freshly loaded example data with star times
	 * moved to the current day.
	 */
	@Before
	public void startServer() throws Exception {
		JSONObject data = AppHost.exampleData();
		// Days from the data's newest star day to today. If today were three days later, shift is
		// 3 and every star item moves three days forward. If today were earlier, shift would be
		// negative and the items would move back.
		long shift = ChronoUnit.DAYS.between(NEWEST_STAR, LocalDate.now());
		// Only items whose kind is "star" are moved. The first ten characters are read as an ISO
		// date and the rest of the string (such as a time of day) is appended unchanged, so each
		// such time must be at least ten characters long.
		for (Object o : data.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			if ("star".equals(item.getString("kind")))
				item.put("time", LocalDate.parse(item.getString("time").substring(0, 10)).plusDays(shift) + item.getString("time").substring(10));
		}
		// Starts the server on the adjusted data and a newly created temporary directory. A test
		// that needs other data calls startServer again, as the Alipay withdrawal test does.
		AppHost.startServer(data, Files.createTempDirectory("income").toFile());
		// The platform profile is static and outlives a test, so it is cleared here. With no
		// profile, the WeChat withdrawal expects a tap on commit to start nothing, until the test
		// sets one.
		UMSocialService.setPlatformInfo(null);
	}

	@After
	public void settle() throws Exception {
		// Runs after every test, whether it passed or failed.
		AppHost.settle();
	}

	/** A pager slides to its page as it is drawn: draws the screen once, then once more when it is there. */
	private static void saveSettled(Activity activity, String name) throws Exception {
		// The first save catches the pager mid-slide. The idle second then lets it reach its page,
		// and the second save under the same name shows it settled.
		AppHost.saveScreen(activity, name);
		AppHost.idleFor(1000);
		AppHost.saveScreen(activity, name);
	}

	/** Taps the tab strip's tab at that position. */
	private static void tapTab(Activity activity, int position) {
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
	}

	/** Logs the teacher in and opens 我的收入 from the me tab; waits for the balance of 160 stars. */
	private static MyIncomeActivity openIncome() throws Exception {
		// The teacher account that every income test uses. Its 160-star balance is what makes a
		// withdrawal of 100 to 160 stars possible.
		MainActivity main = AppHost.login("13800000002", "123456", MainActivity.class);
		View income = meTab(main).findViewById(R.id.my_income_layout);
		// The 我的收入 row appears only once the me tab has loaded that the account takes part in star
		// values, so it is awaited before it is tapped.
		assertTrue(AppHost.waitFor(() -> income.isShown(), 5000));
		income.performClick();
		MyIncomeActivity activity = AppHost.next(main, MyIncomeActivity.class, 5000);
		// Waiting for 160 ensures the balance has loaded before any test relies on it or changes
		// it.
		assertTrue(AppHost.waitFor(() -> "160".equals(AppHost.text(activity, R.id.total_star_value)), 5000));
		return activity;
	}

	@Test
	public void teacherSeesIncomeAndStarValuesByDay() throws Exception {
		MyIncomeActivity income = openIncome();
		assertEquals("今日星值:50", AppHost.text(income, R.id.today_star_value));
		assertEquals("0.60", AppHost.text(income, R.id.total_income));
		AppHost.saveScreen(income, "income");

		// Opens the day-by-day star records from the today's-value row.
		income.findViewById(R.id.today_star_value_layout).performClick();
		StarValueRecordActivity record = AppHost.next(income, StarValueRecordActivity.class, 5000);
		ExpandableListView days = (ExpandableListView) record.findViewById(R.id.expandable_list_view);
		// Three days of star values in the data. The group count is awaited because the records
		// load from the server.
		assertTrue(AppHost.waitFor(() -> days.getExpandableListAdapter().getGroupCount() == 3, 5000));
		// The newest day (today) opens first, with its sources.
		assertEquals(LocalDate.now().toString(), ((TextView) days.getChildAt(0).findViewById(R.id.date)).getText().toString());
		// Child 0 is today's group header and child 1 is its first source row, which is laid out
		// only because the newest group opens expanded.
		assertEquals("+50", ((TextView) days.getChildAt(0).findViewById(R.id.star_value)).getText().toString());
		assertEquals("作业点赞", ((TextView) days.getChildAt(1).findViewById(R.id.name)).getText().toString());
		AppHost.saveScreen(record, "star-records");
	}

	/**
	 * The test runs on a screen 1000dp tall.
	 */
	@Test
	@Config(qualifiers = "h1000dp")
	public void teacherWithdrawsToAlipayWithPayPasswordAndTheBalanceGoesDown() throws Exception {
		JSONObject data = AppHost.exampleData();
		// Removing the pay password from this account's data forces the commit to go through the
		// set-password screen before the verify screen.
		AppHost.person(data, "13800000002").remove("payPassword");
		// Restarts the server with the changed data, replacing the one started before the test.
		// The login in openIncome therefore sees the account without a pay password.
		AppHost.startServer(data, Files.createTempDirectory("no-pay-password").toFile());
		MyIncomeActivity income = openIncome();
		income.findViewById(R.id.commit).performClick();
		ApplyForMoneyTabActivity apply = AppHost.next(income, ApplyForMoneyTabActivity.class, 5000);
		// TAB_ALIPAY is the tab strip position of that channel. tapTab clicks the child at that
		// index inside the strip's first child.
		tapTab(apply, ApplyForMoneyTabActivity.TAB_ALIPAY);
		View page = fragment(apply, ApplyForAlipayFragment.class);
		// The account field is filled from the server, so it is awaited. The range and money are
		// read only after that.
		assertTrue(AppHost.waitFor(() -> "li@example.com".equals(((TextView) page.findViewById(R.id.alipay_account)).getText().toString()), 5000));
		// The range runs from the minimum withdrawal, 100, to the whole balance of 160. The count
		// starts at the minimum, whose money is 7.00.
		assertEquals("本次可兑换星值范围是100--160", ((TextView) page.findViewById(R.id.star_value_range)).getText().toString());
		assertEquals("7.00", ((TextView) page.findViewById(R.id.money)).getText().toString());
		// + and − step the stars, and their money with them, within the range shown.
		for (int i = 0; i < 70; i++)
			page.findViewById(R.id.btn_add).performClick();
		// Seventy taps run past the top of the range, so the count must have stopped at 160, with
		// the money following to 11.80.
		assertEquals("160", AppHost.text(page, R.id.tv_num));
		assertEquals("11.80", AppHost.text(page, R.id.money));
		AppHost.saveScreen(apply, "withdraw-most");
		for (int i = 0; i < 70; i++)
			page.findViewById(R.id.btn_sub).performClick();
		// Seventy taps down run past the bottom, so the count stops at 100 and the money returns
		// to 7.00.
		assertEquals("100", AppHost.text(page, R.id.tv_num));
		assertEquals("7.00", AppHost.text(page, R.id.money));

		page.findViewById(R.id.get_verify_code).performClick();
		assertTrue(AppHost.waitFor(() -> "短信验证码已发出，请耐心等待".equals(AppHost.latestToast()), 5000));
		((EditText) page.findViewById(R.id.verify_code)).setText(StandInServer.sentCode("13800000002"));
		page.findViewById(R.id.commit).performClick();
		// The teacher has no pay password yet: it is set first, then asked for.
		ScoreSetPayPsdActivity set = AppHost.next(apply, ScoreSetPayPsdActivity.class, 5000);
		// Sets the new pay password through the score shop test's helper, for this account.
		ScoreShopTest.setPayPassword(set, "13800000002", "654321");
		// Hands the set screen's result code back to the tab screen with no result intent. Only
		// then does the tab screen go on to the verify screen.
		shadowOf(apply).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
		PayPasswordVerifyActivity verify = AppHost.next(apply, PayPasswordVerifyActivity.class, 5000);

		// A wrong pay password is refused; the right one lets the withdrawal go.
		((EditText) verify.findViewById(R.id.id_pay_psd)).setText("111111");
		verify.findViewById(R.id.id_commit).performClick();
		// A wrong password keeps the verify screen open and reports the error as a toast, which is
		// awaited because the check goes to the server.
		assertTrue(AppHost.waitFor(() -> "支付密码错误".equals(AppHost.latestToast()), 5000));
		((EditText) verify.findViewById(R.id.id_pay_psd)).setText("654321");
		verify.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(verify::isFinishing, 5000));
		// The verify screen finishes on the right password. Its result code, handed back, lets the
		// tab screen open the success screen.
		shadowOf(apply).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);
		ApplyForSuccessActivity success = AppHost.next(apply, ApplyForSuccessActivity.class, 5000);
		assertEquals("支付宝", AppHost.text(success, R.id.channel_name));
		assertEquals("li@example.com", AppHost.text(success, R.id.account));
		assertEquals("7.00", AppHost.text(success, R.id.money));
		// The success screen names the channel, the account the page showed, and the money for the
		// 100 stars chosen.
		AppHost.saveScreen(success, "withdraw-success");

		// Back on my income, the balance is 100 stars less.
		success.findViewById(R.id.commit).performClick();
		// Results are handed back up the chain: success to the tab screen, then the tab screen to
		// my income. The income screen then reloads its balance: 160 − 100 = 60.
		shadowOf(apply).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), null);
		shadowOf(income).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), null);
		assertTrue(AppHost.waitFor(() -> "60".equals(AppHost.text(income, R.id.total_star_value)), 5000));
		// Below 100 stars no withdrawal is allowed.
		income.findViewById(R.id.commit).performClick();
		// The condition is never true, so this just lets about a second pass, giving a tap time to
		// start a screen. Its result is not checked.
		AppHost.waitFor(() -> false, 1000);
		// With 60 stars, below the minimum of 100, the tap starts no screen.
		assertNull(shadowOf(income).getNextStartedActivity());
	}

	@Test
	public void teacherWithdrawsToWeChatOnlyWithTheRightCodeAndOnceWeChatAuthorises() throws Exception {
		// Starts from the data loaded before the test, in which the teacher already has a pay
		// password.
		MyIncomeActivity income = openIncome();
		income.findViewById(R.id.commit).performClick();
		ApplyForMoneyTabActivity apply = AppHost.next(income, ApplyForMoneyTabActivity.class, 5000);
		// The WeChat page is found without tapping its tab.
		View page = fragment(apply, ApplyForWechatFragment.class);
		assertEquals("8.00", ((TextView) page.findViewById(R.id.money)).getText().toString());
		page.findViewById(R.id.get_verify_code).performClick();
		assertTrue(AppHost.waitFor(() -> "短信验证码已发出，请耐心等待".equals(AppHost.latestToast()), 5000));
		EditText code = (EditText) page.findViewById(R.id.verify_code);
		// A trailing digit makes the typed code differ from the one the server sent.
		code.setText(StandInServer.sentCode("13800000002") + "1");
		page.findViewById(R.id.commit).performClick();
		assertEquals("输入短信验证码错误", AppHost.latestToast());
		// The right code, but WeChat does not authorise: no withdrawal goes on.
		code.setText(StandInServer.sentCode("13800000002"));
		// The right code, but with no platform profile set no authorisation comes back. Half a
		// second later nothing has been started.
		page.findViewById(R.id.commit).performClick();
		AppHost.waitFor(() -> false, 500);
		assertNull(shadowOf(apply).getNextStartedActivity());

		// The profile that the WeChat login hands back. Its screen_name is what the success screen
		// later shows as the account.
		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("uid", "wx-1002");
		profile.put("screen_name", "李老师微信");
		UMSocialService.setPlatformInfo(profile);
		page.findViewById(R.id.commit).performClick();
		PayPasswordVerifyActivity verify = AppHost.next(apply, PayPasswordVerifyActivity.class, 5000);
		((EditText) verify.findViewById(R.id.id_pay_psd)).setText("654321");
		verify.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(verify::isFinishing, 5000));
		shadowOf(apply).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);
		ApplyForSuccessActivity success = AppHost.next(apply, ApplyForSuccessActivity.class, 5000);
		assertEquals("微信", AppHost.text(success, R.id.channel_name));
		assertEquals("李老师微信", AppHost.text(success, R.id.account));
		assertEquals("8.00", AppHost.text(success, R.id.money));
	}

	@Test
	public void teacherOpensAClosedWithdrawalFromTheRecords() throws Exception {
		MyIncomeActivity income = openIncome();
		income.findViewById(R.id.my_record_layout).performClick();
		ApplyForRecordActivity records = AppHost.next(income, ApplyForRecordActivity.class, 5000);
		ListView list = (ListView) records.findViewById(R.id.listview);
		// Two days, each a date row and a withdrawal row (the list's header row first).
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 4, 5000));
		// Index 1 after the headers is the first day's withdrawal row, under its date row. rowView
		// builds it fresh from the adapter, so clicking it runs the listener that getView sets.
		View closed = rowView(list, 1);
		assertEquals("已关闭", ((TextView) closed.findViewById(R.id.status)).getText().toString());
		assertEquals("微信", ((TextView) closed.findViewById(R.id.name)).getText().toString());
		AppHost.saveScreen(records, "withdrawal-records");
		closed.performClick();
		ApplyForDetailActivity detail = AppHost.next(records, ApplyForDetailActivity.class, 5000);
		// The detail loads its status from the server, so it is awaited. The tips explain why the
		// withdrawal was closed.
		assertTrue(AppHost.waitFor(() -> "已关闭".equals(AppHost.text(detail, R.id.status)), 5000));
		assertEquals("8.00", AppHost.text(detail, R.id.money));
		assertTrue(AppHost.text(detail, R.id.tips).contains("微信账号未实名"));
		AppHost.saveScreen(detail, "withdrawal-detail");
	}

	@Test
	public void teacherSeesWhoGaveStarValuesTodayAndOnAnEarlierDay() throws Exception {
		MyIncomeActivity income = openIncome();
		income.findViewById(R.id.star_value_rank_layout).performClick();
		StarValueRankActivity rank = AppHost.next(income, StarValueRankActivity.class, 5000);
		ListView list = (ListView) rank.findViewById(R.id.listview);
		// Today's rank shows the one parent who gave star values today.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 1, 5000));
		assertEquals("乐乐妈妈", row(list, 0, R.id.name));
		assertEquals("送出50星值", row(list, 0, R.id.star_value));

		// Two days ago both parents gave: the one who gave more comes first.
		View week = null;
		// Each date fragment holds seven dates, and the one whose last date (index 6) is today is
		// the current week. The cast assumes every fragment of the rank screen is a
		// StarValueDateFragment.
		for (Fragment f : rank.getSupportFragmentManager().getFragments())
			if (((StarValueDateFragment) f).getDates().get(6).getDate().equals(LocalDate.now().toString()))
				week = f.getView().findViewById(R.id.gridview);
		((ViewGroup) week).getChildAt(4).performClick();
		// Both parents gave that day, and the one who gave more comes first.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 2, 5000));
		assertEquals("明明妈妈", row(list, 0, R.id.name));
		assertEquals("送出60星值", row(list, 0, R.id.star_value));
		saveSettled(rank, "star-rank");
	}

	/** The text of that view in the list's row (after its headers), as the list draws the row. */
	private static String row(ListView list, int index, int id) {
		// Reads the text of one view in the row that rowView builds, so the row need not be on
		// screen.
		return ((TextView) rowView(list, index).findViewById(id)).getText().toString();
	}

	private static View rowView(ListView list, int index) {
		// Skips the header rows and asks the adapter for a new row view, passing no recycled view.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	/** Opens the me tab of the user's main screen and returns its view. */
	private static View meTab(MainActivity main) {
		// Taps the me tab and returns the view of the fragment tagged "tab3", which is the
		// fragment the tap shows.
		main.findViewById(R.id.tab_me).performClick();
		return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
	}

	@Test
	public void parentSeesTheScoreRankThenTheGrowValueRankWithOwnPlace() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		meTab(main).findViewById(R.id.id_rank).performClick();
		RankTabActivity tabs = AppHost.next(main, RankTabActivity.class, 5000);
		View score = fragment(tabs, ScoreRankFragment.class);
		ListView scores = (ListView) score.findViewById(R.id.id_listview);
		// The school's three parents by score, each by the name the parent goes by; the parent's own place above.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(scores) == 3, 5000));
		assertEquals("明明妈妈", row(scores, 0, R.id.rank_name));
		assertEquals("120", row(scores, 0, R.id.rank_amount));
		assertEquals("乐乐妈妈", row(scores, 1, R.id.rank_name));
		TextView mine = (TextView) score.findViewById(R.id.my_rank);
		// The text uses no-break spaces, which are turned into plain spaces before comparing.
		assertTrue(AppHost.waitFor(() -> "我的排名：1  我的积分：120".equals(mine.getText().toString().replace('\u00a0', ' ')), 5000));
		AppHost.saveScreen(tabs, "score-rank");

		// Position 1 of the tab strip is the grow value rank.
		tapTab(tabs, 1);
		View grow = fragment(tabs, GrowValueFragment.class);
		ListView people = (ListView) grow.findViewById(R.id.id_listview);
		// Eight people are ranked by grow value. Here the parent is second, while in the score
		// rank above the parent is first.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(people) == 8, 5000));
		assertEquals("李老师", row(people, 0, R.id.rank_name));
		assertEquals("第2名", row(people, 1, R.id.rank_num));
		assertEquals("150", row(people, 1, R.id.rank_amount));
		assertEquals("我的排名：2  我的成长值：150", ((TextView) grow.findViewById(R.id.my_rank)).getText().toString().replace('\u00a0', ' '));
		saveSettled(tabs, "grow-rank");
	}

	/**
	 * Waits up to five seconds for a fragment of the type with a view. The one-element array lets
	 * the lambda hand the view out, and if several fragments match the last one wins. The wait's
	 * result is not checked, so a timeout returns null and the caller fails on it.
	 */
	private static View fragment(android.support.v4.app.FragmentActivity activity, Class<?> type) throws Exception {
		View[] found = new View[1];
		AppHost.waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments())
				if (type.isInstance(f) && f.getView() != null)
					found[0] = f.getView();
			return found[0] != null;
		}, 5000);
		return found[0];
	}

	@Test
	public void parentSeesScoreLoveZanTasksRecommendedGiftsAndTheRules() throws Exception {
		// A different parent account, whose me tab and score tasks are checked.
		MainActivity main = AppHost.login("20162201", "123456", MainActivity.class);
		View me = meTab(main);
		// The me tab has learnt that the parent takes part in star values (its 我的收入 row shows).
		assertTrue(AppHost.waitFor(() -> me.findViewById(R.id.my_income_layout).isShown(), 5000));
		me.findViewById(R.id.make_score_layout).performClick();
		ScoreTaskActivity tasks = AppHost.next(main, ScoreTaskActivity.class, 5000);
		// Second of the school's three parents by score.
		assertTrue(AppHost.waitFor(() -> "我的积分：30\u3000当前排名：2".equals(AppHost.text(tasks, R.id.id_my_rank)), 5000));
		assertEquals("乐乐妈妈", AppHost.text(tasks, R.id.id_user_name));
		// Today this parent gave one homework praise of the three a day, and none at the in/out.
		assertTrue(AppHost.waitFor(() -> "今日已赠送1个爱心赞 还有5个可赠送".equals(AppHost.text(tasks, R.id.id_zan_sum)), 5000));
		ListView zan = (ListView) tasks.findViewById(R.id.id_zan_layout).findViewById(R.id.id_list);
		assertEquals("给作业点赞", row(zan, 0, R.id.id_name));
		// The newbie tasks not yet done (a phone is bound: no 手机绑定), then the login streak and the daily tasks.
		ViewGroup sections = (ViewGroup) tasks.findViewById(R.id.id_content);
		// Two sections are expected: newbie tasks first, then the login streak and daily tasks.
		assertTrue(AppHost.waitFor(() -> sections.getChildCount() == 2, 5000));
		ListView newbie = (ListView) sections.getChildAt(0).findViewById(R.id.id_list);
		ListView daily = (ListView) sections.getChildAt(1).findViewById(R.id.id_list);
		// Three newbie tasks are not done yet, with email binding last. Phone binding is not among
		// them because a phone is bound.
		assertEquals(3, AppHost.rows(newbie));
		assertEquals("邮箱绑定", row(newbie, 2, R.id.id_name));
		assertEquals("连续登录1天", row(daily, 0, R.id.id_name));
		assertEquals("提交作业", row(daily, 3, R.id.id_name));
		// The gifts nearest the parent's 30 points come first.
		assertTrue(AppHost.waitFor(() -> tasks.findViewById(R.id.id_score_rl).isShown() && tasks.findViewById(R.id.id_gift_name) != null
				&& "儿童水杯".equals(AppHost.text(tasks, R.id.id_gift_name)), 5000));
		AppHost.saveScreen(tasks, "score-tasks");

		tasks.findViewById(R.id.id_read_rule).performClick();
		ScoreTaskRuleActivity rules = AppHost.next(tasks, ScoreTaskRuleActivity.class, 5000);
		// The rules screen is searched through its whole view tree for the login rule's text.
		assertTrue(shows(rules.getWindow().getDecorView(), "每日登录"));
	}

	/**
	 * Looks for a text view with the exact text anywhere under the view. Visibility is not
	 * checked, so hidden views count too.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView)
			return text.equals(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	/** Opens the class contacts from the home tab's 通讯录 icon. */
	private static ContactsActivity openContacts(MainActivity main) throws Exception {
		main.findViewById(R.id.contact_layout).performClick();
		return AppHost.next(main, ContactsActivity.class, 5000);
	}

	@Test
	public void teacherChatsWithAParentWhoFindsItInRecentConversations() throws Exception {
		// The teacher finds 赵乐's parent in the contacts and writes to the parent.
		ContactsActivity contacts = openContacts(AppHost.login("13800000002", "123456", MainActivity.class));
		ListView list = (ListView) contacts.findViewById(R.id.contact_listView);
		// The contacts are loaded before searching, so the search runs over the full list.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() > 2, 5000));
		((EditText) contacts.findViewById(R.id.search)).setText("赵");
		contacts.findViewById(R.id.btn_search).performClick();
		ListView found = (ListView) contacts.findViewById(R.id.contact_listView);
		// After the search, the row at index 1 after the headers is the found parent, whose detail
		// button opens the contact.
		rowView(found, 1).findViewById(R.id.contact_detail).performClick();
		ContactsDetailActivity detail = AppHost.next(contacts, ContactsDetailActivity.class, 5000);
		detail.findViewById(R.id.private_chat_btn).performClick();
		ChatActivity chat = AppHost.next(detail, ChatActivity.class, 5000);
		String message = "乐乐今天午睡很好";
		((EditText) chat.findViewById(R.id.chat_message_input)).setText(message);
		chat.findViewById(R.id.chat_send_button).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
		// The sent message is the last row at once, before anything is awaited. The wait that
		// follows is for the list to lay out rows before the screen is saved.
		assertEquals(message, row(messages, AppHost.rows(messages) - 1, R.id.chat_item_content));
		assertTrue(AppHost.waitFor(() -> messages.getChildCount() > 0, 5000));
		AppHost.saveScreen(chat, "chat");

		// The parent's recent conversations show the teacher with the message, unread until opened.
		MainActivity parent = AppHost.login("20162201", "123456", MainActivity.class);
		meTab(parent).findViewById(R.id.person_center_message).performClick();
		MyMessageActivity mine = AppHost.next(parent, MyMessageActivity.class, 5000);
		ListView conversations = (ListView) fragment(mine, ConversationListFragment.class).findViewById(R.id.conversation_list);
		// Finds the teacher's conversation row by name; the last match wins. If none matched,
		// teacher stays −1 and the row lookups below fail.
		int teacher = -1;
		for (int i = 0; i < AppHost.rows(conversations); i++)
			if ("李老师".equals(row(conversations, i, R.id.conversation_name)))
				teacher = i;
		assertEquals(message, row(conversations, teacher, R.id.conversation_message));
		View unread = rowView(conversations, teacher).findViewById(R.id.conversation_unread);
		assertEquals(View.VISIBLE, unread.getVisibility());
		AppHost.saveScreen(mine, "conversations");
		// Opens that conversation, passing the row's position as both position and id.
		conversations.performItemClick(conversations.getChildAt(teacher), teacher, teacher);
		ChatActivity reply = AppHost.next(mine, ChatActivity.class, 5000);
		ListView shown = (ListView) reply.findViewById(R.id.chat_message_list);
		assertEquals(message, row(shown, AppHost.rows(shown) - 1, R.id.chat_item_content));
		assertEquals("李老师", row(shown, AppHost.rows(shown) - 1, R.id.chat_item_name));
		// Finishing the chat returns to the list, which must then hide the unread mark. opened is
		// a final copy so the lambda can use it.
		reply.finish();
		int opened = teacher;
		assertTrue(AppHost.waitFor(() -> rowView(conversations, opened).findViewById(R.id.conversation_unread).getVisibility() == View.GONE, 5000));
	}

	@Test
	public void teacherSendsAGroupMessageToTheWholeClassThenOpensAndDeletesOne() throws Exception {
		ContactsActivity contacts = openContacts(AppHost.login("13800000002", "123456", MainActivity.class));
		contacts.findViewById(R.id.my_space_add).performClick();
		GroupMessageActivity sent = AppHost.next(contacts, GroupMessageActivity.class, 5000);
		ListView list = (ListView) sent.findViewById(R.id.listView);
		// Two group messages are already in the data, the newer one first.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 2, 5000));
		assertEquals("周五下午开家长会", row(list, 0, R.id.content));
		assertEquals("2位收信人", row(list, 0, R.id.receiver_num));

		// 新建: no one picked is refused; all picked go on to the message.
		sent.findViewById(R.id.new_group_send_message).performClick();
		GroupSelectActivity select = AppHost.next(sent, GroupSelectActivity.class, 5000);
		ListView people = (ListView) select.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> AppHost.rows(people) > 0, 5000));
		// Commit with no one picked is refused with a toast, and the select screen stays.
		select.findViewById(R.id.common_background_tv).performClick();
		assertEquals("请选择您要发送的联系人", AppHost.latestToast());
		// The select-all toggle picks everyone, so the second commit goes on.
		select.findViewById(R.id.select_all_or_cancel).performClick();
		select.findViewById(R.id.common_background_tv).performClick();
		// The select screen's result code is handed back, and the message screen then opens a chat
		// for the group.
		shadowOf(sent).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), null);
		ChatActivity chat = AppHost.next(sent, ChatActivity.class, 5000);
		((EditText) chat.findViewById(R.id.chat_message_input)).setText("下周一体检，请空腹入园");
		chat.findViewById(R.id.chat_send_button).performClick();
		assertTrue(AppHost.waitFor(chat::isFinishing, 5000));
		// The chat finishes after sending, and its result makes the list reload, with the new
		// message first.
		shadowOf(sent).receiveResult(chat.getIntent(), shadowOf(chat).getResultCode(), null);
		// The class's three parents, its three teachers and the principal got it; it now heads the list.
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 3, 5000));
		assertEquals("下周一体检，请空腹入园", row(list, 0, R.id.content));
		// Seven receivers: the detail shows them as 3 parents and 4 teachers.
		assertEquals("7位收信人", row(list, 0, R.id.receiver_num));
		AppHost.saveScreen(sent, "group-messages");

		rowView(list, 0).performClick();
		GroupMessageDetailActivity detail = AppHost.next(sent, GroupMessageDetailActivity.class, 5000);
		assertEquals("您已经发消息给3位家长和4位老师", AppHost.text(detail, R.id.teacher_num_family_num));
		assertTrue(shows(detail.getWindow().getDecorView(), "下周一体检，请空腹入园"));
		AppHost.saveScreen(detail, "group-message-detail");

		// A long press deletes it, on the server too.
		rowView(list, 0).performLongClick();
		// The long press asks for a confirmation, and the right-hand button of the dialog
		// confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.rows(list) == 2, 5000));
		// Tapping the add button again opens a new group message screen that loads from the
		// server, so two rows there show the deletion was stored.
		GroupMessageActivity again = AppHost.next(contactsAgain(contacts), GroupMessageActivity.class, 5000);
		ListView reloaded = (ListView) again.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> AppHost.rows(reloaded) == 2, 5000));
		assertEquals("周五下午开家长会", row(reloaded, 0, R.id.content));
	}

	/**
	 * Taps the add button again and returns the same contacts screen, so the next started screen
	 * can be taken from it.
	 */
	private static ContactsActivity contactsAgain(ContactsActivity contacts) {
		contacts.findViewById(R.id.my_space_add).performClick();
		return contacts;
	}

	@Test
	public void parentPraisesTheChildsEntryFromThePushOnlyOnce() throws Exception {
		// A push only starts a screen once an account is logged in.
		AppHost.login("13800000001", "123456", MainActivity.class);
		OutInSchoolDialogActivity dialog = inOutPush();
		// The tips repeat the push's text with a time in between.
		assertTrue(AppHost.text(dialog, R.id.out_in_school_tips).matches("王明小朋友于.+进入幼儿园"));
		AppHost.saveScreen(dialog, "in-out-praise");
		dialog.findViewById(R.id.zan).performClick();
		// A first praise closes the pop-up.
		assertTrue(AppHost.waitFor(dialog::isFinishing, 5000));
		// The same entry again: the praise is refused and the pop-up stays.
		OutInSchoolDialogActivity again = inOutPush();
		again.findViewById(R.id.zan).performClick();
		// The server already counted the praise for this entry, so the second praise is refused
		// with a toast.
		assertTrue(AppHost.waitFor(() -> "已点过赞了".equals(AppHost.latestToast()), 5000));
		assertFalse(again.isFinishing());
	}

	/** The pop-up that push type 3 (a child swiped in) opens. */
	private static OutInSchoolDialogActivity inOutPush() {
		// Clears earlier started screens so that the next one read is the one this push starts.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		// Type 3 is the first field of the push, and the tips' text is its last field.
		AppHost.push("3#5001#王明小朋友于2026-12-12 08:05:00刷卡进入幼儿园");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OutInSchoolDialogActivity.class.getName(), started.getComponent().getClassName());
		// Builds and sets up the pop-up from the started intent, since starting it does not create
		// it.
		return Robolectric.buildActivity(OutInSchoolDialogActivity.class, started).setup().get();
	}

	@Test
	public void levelUpPushShowsTheNewLevelToItsOwnUserOnly() throws Exception {
		AppHost.login("13800000001", "123456", MainActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		// This push names 1002 in its middle field and starts nothing for the logged-in account,
		// while the same push with 1001 does.
		AppHost.push("11#1002#3");
		assertNull(shadowOf(app).getNextStartedActivity());

		AppHost.push("11#1001#3");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GrowValueUpActivity.class.getName(), started.getComponent().getClassName());
		GrowValueUpActivity up = Robolectric.buildActivity(GrowValueUpActivity.class, started).setup().get();
		// The level shown is the push's last field, 3, with its LV prefix.
		assertEquals("LV3", AppHost.text(up, R.id.grow_level));
		AppHost.saveScreen(up, "level-up");
		up.findViewById(R.id.ok).performClick();
		// The OK button closes the level-up screen.
		assertTrue(up.isFinishing());
	}
}
