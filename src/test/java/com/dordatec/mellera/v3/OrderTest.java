/*
 * Robolectric tests, run in native graphics mode, walk the order, coupon and custom-service
 * screens against the example server started before each test. Lists are forced through measure
 * and layout on a tall surface so their rows exist as children. Rows are then found by the text of
 * one of their views and tapped. Screens open one another through AppHost.next. Results from the
 * calendar and coupon pickers are handed back with receiveResult, because Robolectric does not
 * deliver activity results by itself. Payments go through Pingpp: one test sets its result to
 * "success" and puts "fail" back afterwards, while the others expect the failure message.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.ui.order.OrderDetailCustomAlbumActivity;
import com.dordatec.mellera.v3.ui.order.OrderDetailCustomVideoActivity;
import com.dordatec.mellera.v3.ui.order.OrderDetailScoreMallActivity;
import com.dordatec.mellera.v3.ui.order.OrderDetailTimeAlbumActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.score.ScoreConfirmOrderRaffleActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponHallActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponHistoryActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponMainActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponUseActivity;
import com.dordatec.mellera.v3.ui.user.coupon.MyCouponActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.ConfirmOrderActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceDetailActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.PayCompleteActivity;
import com.dordatec.mellera.v3.ui.view.calendar.CalendarSelectorActivity;
import com.mellera.android.R;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** My orders and their detail, coupons, the custom services and their payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** A list, laid out on a tall screen, once it shows count rows holding the row view (a footer does not). */
	private static <T extends ViewGroup> T rows(Activity screen, int id, int rowId, int count) throws Exception {
		// The caller picks T. If the view is of another type, the cast fails at the caller's
		// assignment with a ClassCastException.
		@SuppressWarnings("unchecked")
		T list = (T) screen.findViewById(id);
		// Polls for up to 5000 ms and lays the list out again each time. It counts only children
		// that contain rowId, so a footer or header is left out. The count must match exactly, so
		// the wait also fails while more rows are shown.
		assertTrue(AppHost.waitFor(() -> {
			int n = 0;
			for (int i = 0; i < laidOut(list).getChildCount(); i++)
				n += list.getChildAt(i).findViewById(rowId) != null ? 1 : 0;
			return n == count;
		}, 5000));
		return list;
	}

	private static <T extends ViewGroup> T laidOut(T list) {
		// Uses the window's width once it has been laid out, and 480 pixels before that. The
		// height is fixed at 4000 so long lists still create their rows as children.
		int width = list.getRootView().getWidth() > 0 ? list.getRootView().getWidth() : 480;
		list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 4000);
		return list;
	}

	/** The row of the list, laid out on a tall screen again (a layout since may have dropped rows), whose view of that id shows the text. */
	private static View row(ViewGroup list, int id, String text) {
		// The first matching row wins; rows without a view of that id are skipped. If none match,
		// an AssertionError naming the text fails the test.
		for (int i = 0; i < laidOut(list).getChildCount(); i++)
			if (list.getChildAt(i).findViewById(id) != null && text.equals(AppHost.text(list.getChildAt(i), id)))
				return list.getChildAt(i);
		throw new AssertionError("no row " + text);
	}

	private static View row(ViewGroup list, String name) {
		// Order rows are matched by their package name.
		return row(list, R.id.id_package_name, name);
	}

	/** The payment screen shows the total; each method tapped by its words, Ping++ answers unpaid. */
	static void payUnpaid(OnlinePayActivity pay, String total, String... methods) throws Exception {
		// The total must equal the shown text exactly, including any unit the screen adds.
		assertEquals(total, AppHost.text(pay, R.id.total_money));
		for (String method : methods) {
			pick(pay.getWindow().getDecorView(), method);
			// Every method is picked on the same pay screen. Each pick must lead to a
			// PayCompleteActivity showing the failure tip.
			assertEquals("对不起，交易失败！", AppHost.text(AppHost.next(pay, PayCompleteActivity.class, 5000), R.id.pay_tips));
		}
	}

	/** Taps the view under root that shows the text. */
	private static void pick(View root, String text) {
		// The search is depth first and does not stop at a match inside a group. Every TextView
		// under root whose text equals the given text is clicked, in tree order.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			return;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			pick(((ViewGroup) root).getChildAt(i), text);
	}

	@Test
	public void myOrdersFilterCancelPayAndClaim() throws Exception {
		OrderMainActivity orders = AppHost.fromMeTab("13800000001", R.id.id_order, OrderMainActivity.class);
		// The example data has five orders for this account. The type argument makes rows() return
		// a RecyclerView.
		RecyclerView list = OrderTest.<RecyclerView>rows(orders, R.id.id_order_list, R.id.id_package_name, 5);
		assertEquals("全部记录（5）", AppHost.text(orders.getWindow().getDecorView(), R.id.id_record_num));
		AppHost.saveScreen(orders, "my-orders");

		// The filter keeps the score-mall orders only.
		orders.findViewById(R.id.filter_layout).performClick();
		// The filter choices are shown in a popup window, taken from Robolectric's record of the
		// latest one, and the entry is picked by its text.
		pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "积分商城");
		assertEquals("积分商城", AppHost.text(orders.getWindow().getDecorView(), R.id.filter_textview));
		// list is still the same RecyclerView, now with the two filtered rows, so row() searches
		// those rows.
		rows(orders, R.id.id_order_list, R.id.id_package_name, 2);
		assertEquals("全部记录（2）", AppHost.text(orders.getWindow().getDecorView(), R.id.id_record_num));
		View cup = row(list, "儿童水杯");
		assertEquals("积分商城", AppHost.text(cup, R.id.id_order_name));
		assertEquals("待支付", AppHost.text(cup, R.id.id_status));
		assertEquals("去支付", AppHost.text(cup, R.id.id_commit));

		// Paying opens the online payment with the order's amount; Ping++ answers unpaid.
		cup.findViewById(R.id.id_commit).performClick();
		payUnpaid(AppHost.next(orders, OnlinePayActivity.class, 5000), "20.00元", "支付宝支付");

		// Cancelling closes it on the server: its detail, loaded anew, shows it closed.
		row(list, "儿童水杯").findViewById(R.id.id_cancel).performClick();
		// The dialog's left button carries out the cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_left).performClick();
		// The row is looked up again on each poll, because rebinding after the status change can
		// move the order to another child view.
		assertTrue(AppHost.waitFor(() -> "已关闭".equals(AppHost.text(row(laidOut(list), "儿童水杯"), R.id.id_status)), 5000));
		row(list, "儿童水杯").performClick();
		OrderDetailScoreMallActivity detail = AppHost.next(orders, OrderDetailScoreMallActivity.class, 5000);
		// The detail loads the order by itself, so it must also show the closed status.
		assertTrue(AppHost.waitFor(() -> "已关闭".equals(AppHost.text(detail.getWindow().getDecorView(), R.id.id_status)), 5000));

		// The raffle prize waits to be claimed: its claim screen opens for that order.
		View prize = row(laidOut(list), "恐龙拼图");
		assertEquals("去完成", AppHost.text(prize, R.id.id_commit));
		prize.findViewById(R.id.id_commit).performClick();
		ScoreConfirmOrderRaffleActivity claim = AppHost.next(orders, ScoreConfirmOrderRaffleActivity.class, 5000);
		// The claim screen gets the prize order's id as the string extra "orderId".
		assertEquals("2201", claim.getIntent().getStringExtra("orderId"));
	}

	@Test
	public void eachKindOfOrderOpensItsDetail() throws Exception {
		OrderMainActivity orders = AppHost.fromMeTab("13800000001", R.id.id_order, OrderMainActivity.class);
		RecyclerView list = OrderTest.<RecyclerView>rows(orders, R.id.id_order_list, R.id.id_package_name, 5);

		// A time album waiting for payment: the address and the pay bar, which pays its amount.
		row(list, "成长时光相册").performClick();
		OrderDetailTimeAlbumActivity album = AppHost.next(orders, OrderDetailTimeAlbumActivity.class, 5000);
		View page = album.getWindow().getDecorView();
		// The detail fills in asynchronously, so the status is awaited before the other fields are
		// read.
		assertTrue(AppHost.waitFor(() -> "待支付".equals(AppHost.text(page, R.id.id_status)), 5000));
		assertEquals("T202612130001", AppHost.text(page, R.id.id_order_no));
		assertEquals("北京朝阳区幸福路8号", AppHost.text(page, R.id.id_detail_address));
		// An unpaid order shows the bottom pay bar, and its button opens payment for the album's
		// amount.
		assertEquals(View.VISIBLE, page.findViewById(R.id.id_bottomview).getVisibility());
		AppHost.saveScreen(album, "time-album-order-detail");
		album.findViewById(R.id.id_commit).performClick();
		assertEquals("58.00元", AppHost.text(AppHost.next(album, OnlinePayActivity.class, 5000).getWindow().getDecorView(), R.id.total_money));

		// A custom album on its way shows the parcel; an online video its dates and coupon.
		row(list, "毕业纪念册(30张)").performClick();
		View sent = AppHost.next(orders, OrderDetailCustomAlbumActivity.class, 5000).getWindow().getDecorView();
		// A shipped custom album shows the tracking block and hides the pay bar.
		assertTrue(AppHost.waitFor(() -> "SF1234567890".equals(AppHost.text(sent, R.id.id_ems_number)), 5000));
		assertEquals(View.VISIBLE, sent.findViewById(R.id.id_ems_ll).getVisibility());
		assertEquals(View.GONE, sent.findViewById(R.id.id_bottomview).getVisibility());
		row(list, "在线视频(3个月)").performClick();
		OrderDetailCustomVideoActivity video = AppHost.next(orders, OrderDetailCustomVideoActivity.class, 5000);
		View plan = video.getWindow().getDecorView();
		// The end date fills in with the rest of the order, so it is awaited before the coupon
		// description is read.
		assertTrue(AppHost.waitFor(() -> "2026-12-01".equals(AppHost.text(plan, R.id.id_video_endtime)), 5000));
		assertEquals("在线视频满50减10", AppHost.text(plan, R.id.id_coupon_description));
		AppHost.saveScreen(video, "video-order");
	}

	@Test
	public void couponsBoundByCodeFetchedInTheHallListedAndInHistory() throws Exception {
		CouponMainActivity coupons = AppHost.fromMeTab("13800000001", R.id.id_coupon, CouponMainActivity.class);
		EditText code = (EditText) coupons.findViewById(R.id.input_invite_code_edittext);
		coupons.findViewById(R.id.confirm_bind).performClick();
		// An empty code is refused at once, so the toast is read without waiting.
		assertEquals("优惠券号码不能为空", AppHost.latestToast());
		code.setText("ALBUM2025");
		coupons.findViewById(R.id.confirm_bind).performClick();
		assertTrue(AppHost.waitFor(() -> "优惠券号码无效".equals(AppHost.latestToast()), 5000));
		code.setText("ALBUM2026");
		coupons.findViewById(R.id.confirm_bind).performClick();
		// A successful bind clears the input, which is the signal to wait on before reading the
		// success dialog.
		assertTrue(AppHost.waitFor(() -> code.getText().length() == 0, 5000));
		// getRootView of the message view gives the dialog's whole tree for AppHost.text.
		assertEquals("绑定优惠券成功！", AppHost.text(ShadowDialog.getLatestDialog().findViewById(R.id.message).getRootView(), R.id.message));
		AppHost.saveScreen(coupons, "coupon-bound");
		ShadowDialog.getLatestDialog().dismiss();

		// The hall: one coupon is all taken, one already held, one to take (two each).
		coupons.findViewById(R.id.get_coupon_layout).performClick();
		CouponHallActivity hall = AppHost.next(coupons, CouponHallActivity.class, 5000);
		// Counting fast_get views gives the three offers in the hall.
		ListView offers = rows(hall, R.id.listview, R.id.fast_get, 3);
		assertEquals("已领完", AppHost.text(row(offers, R.id.coupon_name, "积分商城5元券"), R.id.fast_get));
		assertEquals("已领取", AppHost.text(row(offers, R.id.coupon_name, "在线视频满50减10"), R.id.fast_get));
		View album = row(offers, R.id.coupon_name, "时光相册满50减5");
		assertEquals("立即领取", AppHost.text(album, R.id.fast_get));
		album.findViewById(R.id.fast_get).performClick();
		assertTrue(AppHost.waitFor(() -> "领取成功".equals(AppHost.latestToast()), 5000));
		// Taking a coupon updates its row, so the list is laid out again before the taken share is
		// read.
		assertEquals("已领取5%", AppHost.text(row(laidOut(offers), R.id.coupon_name, "时光相册满50减5"), R.id.already_get_percent));
		AppHost.saveScreen(hall, "coupon-hall");

		// My coupons hold the bound and the fetched one; the history the used and the expired.
		coupons.findViewById(R.id.my_coupon_layout).performClick();
		MyCouponActivity mine = AppHost.next(coupons, MyCouponActivity.class, 5000);
		// Three coupon rows must be held. row() throws when a named coupon is missing, so the
		// lines below work as assertions.
		ListView held = rows(mine, R.id.listview, R.id.coupon_name, 3);
		row(held, R.id.coupon_name, "相册8元券");
		row(held, R.id.coupon_name, "时光相册满50减5");
		AppHost.saveScreen(mine, "my-coupons");
		// The title bar's action text opens the coupon history.
		mine.findViewById(R.id.common_background_tv).performClick();
		CouponHistoryActivity history = AppHost.next(mine, CouponHistoryActivity.class, 5000);
		ListView past = rows(history, R.id.listview, R.id.coupon_name, 2);
		row(past, R.id.coupon_name, "暑期视频券");
		row(past, R.id.coupon_name, "在线视频满50减10");
	}

	/** The parent 20162201 (a school account, phone bound) opens the custom services from the me tab. */
	private static MyCustomServiceActivity customServices() throws Exception {
		MyCustomServiceActivity services = AppHost.fromMeTab("20162201", R.id.id_service, MyCustomServiceActivity.class);
		// Waits for two service rows, each with an order button.
		rows(services, R.id.listview, R.id.order_meal, 2);
		return services;
	}

	/** Picks the 3-month online-video plan from the day after tomorrow and confirms it. */
	private static ConfirmOrderActivity confirmVideoPlan() throws Exception {
		MyCustomServiceActivity services = customServices();
		row((ViewGroup) services.findViewById(R.id.listview), R.id.name, "在线视频").findViewById(R.id.order_meal).performClick();
		MyCustomServiceDetailActivity detail = AppHost.next(services, MyCustomServiceDetailActivity.class, 5000);
		// Two plans are offered, each a grid cell with a name.
		GridView meals = rows(detail, R.id.girdview, R.id.name, 2);
		View threeMonths = row(meals, R.id.name, "在线视频(3个月)");
		// Goes through the GridView's item-click path, which is what selects a plan; a click on
		// the cell view alone does not reach it.
		meals.performItemClick(threeMonths, meals.indexOfChild(threeMonths), 0);
		detail.findViewById(R.id.start_time_layout).performClick();
		CalendarSelectorActivity calendar = AppHost.next(detail, CalendarSelectorActivity.class, 5000);
		LocalDate start = LocalDate.now().plusDays(2);
		// The start date is two days ahead. Its day-of-month number is tapped as text among the
		// calendar's views.
		pick(calendar.getWindow().getDecorView(), String.valueOf(start.getDayOfMonth()));
		// The detail started the calendar for a result. Robolectric records that start, and the
		// calendar's result code and intent are passed back here by hand.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(calendar).getResultCode(),
				shadowOf(calendar).getResultIntent());
		assertEquals(start.toString(), AppHost.text(detail.getWindow().getDecorView(), R.id.start_time));
		// plusMonths clamps to the end of the month. For example, a start on day 31 of a month
		// whose third following month has 30 days ends on day 30.
		assertEquals(start.plusMonths(3).toString(), AppHost.text(detail.getWindow().getDecorView(), R.id.end_time));
		AppHost.saveScreen(detail, "plan");
		detail.findViewById(R.id.confirm_buy).performClick();
		return AppHost.next(detail, ConfirmOrderActivity.class, 5000);
	}

	/** Picks the coupon on the order's coupon screen and hands it back to the order. */
	private static void useCoupon(ConfirmOrderActivity order) throws Exception {
		order.findViewById(R.id.id_coupon_rl).performClick();
		CouponUseActivity use = AppHost.next(order, CouponUseActivity.class, 5000);
		// Exactly one usable coupon row; the pager's second page title counts the unusable ones.
		RecyclerView usable = rows(use, R.id.id_list, R.id.id_coupon_price, 1);
		assertTrue(AppHost.waitFor(() -> "不可用优惠券(1)".equals(((ViewPager) use.findViewById(R.id.viewpager)).getAdapter().getPageTitle(1)), 5000));
		assertEquals("使用范围:在线视频满50减10", AppHost.text(usable.getChildAt(0), R.id.id_use_description));
		// Tapping the row's content area selects the coupon.
		usable.getChildAt(0).findViewById(R.id.id_content_ll).performClick();
		AppHost.saveScreen(use, "coupon-pick");
		((View) usable.getParent()).findViewById(R.id.id_commit).performClick();
		// The coupon screen was started for a result, which is handed back to the order as with
		// the calendar.
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, shadowOf(use).getResultCode(),
				shadowOf(use).getResultIntent());
	}

	@Test
	public void customServicesListTheOpenOnesAndTheirOrders() throws Exception {
		MyCustomServiceActivity services = customServices();
		AppHost.saveScreen(services, "custom-services");
		services.findViewById(R.id.feedback_record).performClick();
		OrderMainActivity records = AppHost.next(services, OrderMainActivity.class, 5000);
		// OrderMainActivity is reused here with the order-records title, and its header row ends
		// up hidden.
		assertEquals("订购记录", AppHost.text(records.getWindow().getDecorView(), R.id.title));
		assertTrue(AppHost.waitFor(() -> records.findViewById(R.id.id_header_rl).getVisibility() == View.GONE, 5000));
	}

	@Test
	public void videoPlanOrderedAndLeftUnpaid() throws Exception {
		ConfirmOrderActivity order = confirmVideoPlan();
		View page = order.getWindow().getDecorView();
		assertEquals("在线视频(3个月)", AppHost.text(page, R.id.name));
		assertEquals("80.00元", AppHost.text(page, R.id.total_price));
		// The coupon count loads after the price, hence the wait.
		assertTrue(AppHost.waitFor(() -> "1张可用".equals(AppHost.text(page, R.id.id_coupon_num)), 5000));
		order.findViewById(R.id.confirm_buy).performClick();
		OnlinePayActivity pay = AppHost.next(order, OnlinePayActivity.class, 5000);
		AppHost.saveScreen(pay, "pay-methods");
		// Each of the three methods, picked in turn, must end in failure.
		payUnpaid(pay, "80.00", "支付宝支付", "微信支付", "银联支付");
	}

	@Test
	public void couponPickedForTheOrderLowersItsPrice() throws Exception {
		ConfirmOrderActivity order = confirmVideoPlan();
		useCoupon(order);
		// The coupon worth 10 is subtracted: 80.00 minus 10.0 leaves 70.00.
		assertEquals("已抵用10.0元", AppHost.text(order.getWindow().getDecorView(), R.id.id_coupon_status));
		assertEquals("70.00元", AppHost.text(order.getWindow().getDecorView(), R.id.total_price));
		AppHost.saveScreen(order, "order-with-coupon");
	}

	@Test
	public void paidPlanCompletesTheOrderAndUsesTheCoupon() throws Exception {
		ConfirmOrderActivity order = confirmVideoPlan();
		useCoupon(order);
		order.findViewById(R.id.confirm_buy).performClick();
		OnlinePayActivity pay = AppHost.next(order, OnlinePayActivity.class, 5000);
		assertEquals("70.00", AppHost.text(pay.getWindow().getDecorView(), R.id.total_money));
		// Success is set only inside the try. The finally block restores "fail" even if an
		// assertion throws, so later tests still see unpaid results.
		Pingpp.setPayResult("success");
		try {
			pick(pay.getWindow().getDecorView(), "支付宝支付");
			PayCompleteActivity result = AppHost.next(pay, PayCompleteActivity.class, 5000);
			assertEquals("恭喜您，支付成功！", AppHost.text(result.getWindow().getDecorView(), R.id.pay_tips));
			AppHost.saveScreen(result, "paid");
		} finally {
			Pingpp.setPayResult("fail");
		}
		// The plan's order is complete in the order records, and a next plan starts after this one.
		MyCustomServiceActivity services = customServices();
		services.findViewById(R.id.feedback_record).performClick();
		OrderMainActivity records = AppHost.next(services, OrderMainActivity.class, 5000);
		// The records list holds only this one order.
		RecyclerView list = OrderTest.<RecyclerView>rows(records, R.id.id_order_list, R.id.id_package_name, 1);
		assertEquals("已完成", AppHost.text(row(list, "在线视频(3个月)"), R.id.id_status));
		row((ViewGroup) services.findViewById(R.id.listview), R.id.name, "在线视频").findViewById(R.id.order_meal).performClick();
		View next = AppHost.next(services, MyCustomServiceDetailActivity.class, 5000).getWindow().getDecorView();
		// The next plan starts the day after the paid plan ends: the start two days ahead, plus
		// three months, plus one day.
		String after = LocalDate.now().plusDays(2).plusMonths(3).plusDays(1).toString();
		// The detail fills in its default start asynchronously, so the start date is awaited.
		assertTrue(AppHost.waitFor(() -> after.equals(AppHost.text(next, R.id.start_time)), 5000));
	}
}
