/*
 * Drives the app's custom-album and time-album screens under Robolectric, against a server started
 * from example data before each test and settled after it. Each test logs in as a teacher or
 * parent account and reaches a screen by clicking views found by id or by their shown text. It
 * then asserts on the texts shown, on toasts, dialogs and popup windows, and on the activities
 * started. The helpers withText and card find views in the drawn tree, while customAlbums,
 * timeAlbum, designed and openAcceptedAlbum chain navigation steps that several tests share.
 * AppHost.next hands each started activity to the next step, so every step relies on the one
 * before it having opened its screen.
 */
package com.dordatec.mellera.v3;

import static com.dordatec.mellera.v3.AlbumTest.root;
import static com.dordatec.mellera.v3.AlbumTest.texts;
import static com.dordatec.mellera.v3.OrderTest.payUnpaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.dordatec.mellera.v3.ui.album.AlbumOrderDetailActivity;
import com.dordatec.mellera.v3.ui.album.AlbumOrderRecordActivity;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.timealbum.ChoosePhotoFromMyAlbumActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumCheckOrderActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumDealPhotoActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumIntroductionActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponMainActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.AlbumCheckOrderActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OrderAlbumIntroductionActivity;
import com.mellera.android.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

/** Custom albums, their orders and records; time albums, designed, ordered and paid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class CustomAlbumTest {

	/**
	 * Runs before every test, so each test begins against a server loaded with the same example
	 * data.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The first shown view under root whose text is the given one. */
	private static View withText(View root, String text) {
		// Only this view's own visibility is checked; the recursion checks each child in turn, so
		// anything under an INVISIBLE or GONE view is never matched.
		if (root.getVisibility() != View.VISIBLE)
			return null;
		// The whole text must match exactly, and toString lets styled text compare too; any
		// TextView subclass, such as a Button or EditText, can match.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		// Depth-first in child order, so the first match found wins; for a view that is not a
		// ViewGroup the instanceof test ends the loop before it starts.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		// Returns null when nothing matches; callers such as card use the result directly, so a
		// missing text there fails with a NullPointerException, not an assertion.
		return null;
	}

	/** The custom-album card (its cell) that shows the album's name. */
	private static View card(View root, String name) {
		// If the name is not shown, withText gives null and the loop below throws.
		View cell = withText(root, name);
		// Climbs from the name's TextView to the nearest ancestor whose id is item1 or item2, the
		// cell ids of a row; if there is no such ancestor, the climb runs off the top of the tree
		// and fails.
		while (cell.getId() != R.id.item1 && cell.getId() != R.id.item2)
			cell = (View) cell.getParent();
		// The cell is returned, not the TextView, so tests can click the whole card and read all
		// its texts, such as the 查看 and 受理 buttons.
		return cell;
	}

	/** Logs in, opens the albums from the home icon and their custom-album tab; waits for the album. */
	private static AlbumMainActivity customAlbums(String account, String album) throws Exception {
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		// The home screen's album icon.
		main.findViewById(R.id.album_layout).performClick();
		AlbumMainActivity albums = AppHost.next(main, AlbumMainActivity.class, 5000);
		// The tab below is clicked only once the tab strip shows; the wait allows up to ten
		// seconds.
		assertTrue(AppHost.waitFor(() -> albums.findViewById(R.id.id_tab_ll).getVisibility() == View.VISIBLE, 10000));
		// The second tab, one page width to the right in the pager.
		albums.findViewById(R.id.notice_tab_two).performClick();
		// The pager slides to the tab as it is drawn, frame by frame.
		View pager = albums.findViewById(R.id.viewpager);
		assertTrue(AppHost.waitFor(() -> {
			// No real frames are drawn, so computeScroll is called on each poll to move the
			// pager's smooth scroll forward; without it scrollX would never reach its target.
			pager.computeScroll();
			// A scroll of exactly one page width means the second page is in place; with a
			// 480-pixel pager, scrollX must read 480. The album's name must also be shown, so its
			// data has arrived.
			return pager.getScrollX() == pager.getWidth() && texts(root(albums)).contains(album);
		}, 10000));
		return albums;
	}

	@Test
	public void teacherSeesTheClassCustomAlbumsAndTheirCounts() throws Exception {
		AlbumMainActivity albums = customAlbums("13800000002", "明明的成长册");
		List<String> shown = texts(root(albums));
		// The counts are one text, with full-width spaces between its parts, so the text is
		// matched as a whole: one album making, one done, one refused.
		assertTrue(shown.contains("制作中1　已完成1　已驳回1"));
		assertTrue(shown.containsAll(List.of("乐乐的毕业照", "明明的小班时光", "乐乐的生日", "相片  30", "已驳回")));
		// The pending one offers its order to look at and to accept.
		assertTrue(texts(card(root(albums), "明明的成长册")).containsAll(List.of("查看", "受理")));
		AppHost.saveScreen(albums, "custom-albums");
	}

	@Test
	public void teacherAcceptsAnOrderAndParentRenamesTheAlbum() throws Exception {
		AlbumMainActivity albums = customAlbums("13800000002", "明明的成长册");
		// Looking for 查看 only inside the pending album's card means another card's button of the
		// same text cannot match.
		withText(card(root(albums), "明明的成长册"), "查看").performClick();
		// The newest dialog is the one this click opened; its decor view holds the order's fields.
		View order = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(order).containsAll(List.of("王芳", "毕业纪念册(30张)", "128.0元", "多放户外活动的照片")));
		// id_commit in the order dialog accepts the order.
		order.findViewById(R.id.id_commit).performClick();
		// Accepted: the card leaves its pending buttons and the count goes on.
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains("制作中2　已完成1　已驳回1"), 10000));
		assertFalse(texts(card(root(albums), "明明的成长册")).contains("受理"));

		// The parent of an accepted album renames it with a long press; an empty name is refused.
		AlbumMainActivity mine = customAlbums("20162201", "乐乐的毕业照");
		card(root(mine), "乐乐的毕业照").performLongClick();
		View rename = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The name field is left as the dialog opened it, and the failure toast is awaited before
		// a name is typed.
		rename.findViewById(R.id.create_album).performClick();
		assertTrue(AppHost.waitFor(() -> "操作失败！".equals(AppHost.latestToast()), 5000));
		((EditText) rename.findViewById(R.id.album_name)).setText("乐乐毕业啦");
		rename.findViewById(R.id.create_album).performClick();
		// The new name shows in the list only after the rename has gone through.
		assertTrue(AppHost.waitFor(() -> texts(root(mine)).contains("乐乐毕业啦"), 10000));
		// No other dialog has opened since, so the latest dialog is still the rename dialog, now
		// closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AppHost.saveScreen(mine, "renamed");
	}

	@Test
	public void teacherOpensTheOrderRecords() throws Exception {
		AlbumMainActivity albums = customAlbums("13800000002", "明明的成长册");
		// The order count opens the order records screen.
		albums.findViewById(R.id.id_order_count).performClick();
		AlbumOrderRecordActivity records = AppHost.next(albums, AlbumOrderRecordActivity.class, 5000);
		// The newest order's number is awaited, so the list is read only once it has loaded.
		assertTrue(AppHost.waitFor(() -> texts(root(records)).contains("A202612100001"), 10000));
		// Newest first: the order number, its state, package, price, who ordered it and when.
		List<String> shown = texts(root(records));
		// The six texts after the order number are compared in order, which checks both the values
		// of a row and their sequence; subList's end is exclusive, so indexOf plus 6 takes exactly
		// those six.
		assertEquals(List.of("A202612100001", "待受理", "毕业纪念册(30张)", "128.0元", "王芳", "2026-12-10 09:00"), shown.subList(shown.indexOf("A202612100001"), shown.indexOf("A202612100001") + 6));
		// containsAll ignores order: the older orders need only be present, each with its state
		// somewhere on the screen.
		assertTrue(shown.containsAll(List.of("A202612080001", "进行中", "A202611250001", "已驳回", "A202611200001", "已完成")));
		AppHost.saveScreen(records, "order-records");
	}

	/** The parent's orders of my orders, as its list shows them. */
	private static List<String> myOrders() throws Exception {
		// The parent's order list from the me tab's id_order entry.
		OrderMainActivity orders = AppHost.fromMeTab("13800000001", R.id.id_order, OrderMainActivity.class);
		// The list is read only once its header shows six records in all, so a partly loaded list
		// is not returned.
		assertTrue(AppHost.waitFor(() -> texts(root(orders)).contains("全部记录（6）"), 10000));
		return texts(root(orders));
	}

	@Test
	public void parentBuysACustomAlbumLeftUnpaid() throws Exception {
		MyCustomServiceActivity services = AppHost.fromMeTab("13800000001", R.id.id_service, MyCustomServiceActivity.class);
		assertTrue(AppHost.waitFor(() -> texts(root(services)).contains("定制相册"), 10000));
		((View) withText(root(services), "定制相册").getParent()).findViewById(R.id.order_meal).performClick();
		OrderAlbumIntroductionActivity intro = AppHost.next(services, OrderAlbumIntroductionActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(intro)).contains("毕业纪念册 (30张)"), 10000));
		assertTrue(texts(root(intro)).containsAll(List.of("98-128元", "成长相册 (20张)")));
		// No package picked yet: the order is not taken.
		intro.findViewById(R.id.id_commit).performClick();
		// With no package picked, the commit only shows a toast and no new screen starts.
		assertEquals("请选择一款定制相册套餐！", AppHost.latestToast());
		ListView packages = (ListView) intro.findViewById(R.id.id_package_list);
		View graduation = withText(packages, "毕业纪念册 (30张)");
		// performItemClick needs the row itself, so the climb stops at the list's direct child;
		// indexOfChild gives its place among drawn rows, which matches its position while the list
		// shows from its top.
		while (graduation.getParent() != packages)
			graduation = (View) graduation.getParent();
		packages.performItemClick(graduation, packages.indexOfChild(graduation), 0);
		// The price is set at once by the click and shows two decimals with 元.
		assertEquals("128.00元", ((TextView) intro.findViewById(R.id.id_price)).getText().toString());
		// The picked package shows highlighted.
		assertTrue(AppHost.waitFor(() -> ((TextView) withText(packages, "毕业纪念册 (30张)")).getCurrentTextColor() == Color.WHITE, 5000));
		AppHost.saveScreen(intro, "album-packages");
		// With a package picked, the same commit now opens the order check screen.
		intro.findViewById(R.id.id_commit).performClick();

		AlbumCheckOrderActivity check = AppHost.next(intro, AlbumCheckOrderActivity.class, 5000);
		assertEquals("毕业纪念册(30张)", ((TextView) check.findViewById(R.id.id_order_name)).getText().toString());
		// The coupon count must read 无可用 before the order is sent.
		assertTrue(AppHost.waitFor(() -> "无可用".equals(((TextView) check.findViewById(R.id.id_coupon_num)).getText().toString()), 5000));
		AppHost.saveScreen(check, "album-order");
		check.findViewById(R.id.id_commit).performClick();
		// Starting the pay screen may take up to a minute; payUnpaid gets the amount and the pay
		// method to use.
		payUnpaid(AppHost.next(check, OnlinePayActivity.class, 60000), "128.00", "支付宝支付");
		// The order waits for its payment in my orders.
		assertTrue(myOrders().containsAll(List.of("毕业纪念册(30张)", "待支付")));
	}

	/** The teacher opens the accepted custom album from its card; its photos show with their count. */
	private static AlbumOrderDetailActivity openAcceptedAlbum(AlbumMainActivity albums) throws Exception {
		// The card itself, not one of its buttons, opens the accepted album's detail.
		card(root(albums), "乐乐的毕业照").performClick();
		AlbumOrderDetailActivity detail = AppHost.next(albums, AlbumOrderDetailActivity.class, 5000);
		// Twelve chosen out of at most twelve is a full album, the state the submit test below
		// starts from.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("已选12张，最多12张"), 10000));
		return detail;
	}

	@Test
	public void teacherFillsAndSubmitsACustomAlbum() throws Exception {
		AlbumMainActivity albums = customAlbums("13800000002", "乐乐的毕业照");
		AlbumOrderDetailActivity detail = openAcceptedAlbum(albums);
		View submit = detail.findViewById(R.id.id_commit);
		assertTrue(submit.isEnabled());
		// A photo taken out leaves the album short of its photos: it cannot be sent.
		detail.findViewById(R.id.btn_delete_xc).performClick();
		ListView photos = (ListView) detail.findViewById(R.id.photo_list);
		// The first row: the add cell, then the first two photos.
		photos.getChildAt(photos.getHeaderViewsCount()).findViewById(R.id.item2).performClick();
		// Deleting asks first: tv_delete opens a popup window whose btn_delete confirms.
		detail.findViewById(R.id.tv_delete).performClick();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete).performClick();
		// One photo removed: 12 becomes 11.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("已选11张，最多12张"), 10000));
		assertFalse(submit.isEnabled());

		// A photo picked from the phone is uploaded into the album, which is full again.
		photos.getChildAt(photos.getHeaderViewsCount()).findViewById(R.id.item1).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pick_photo).performClick();
		// The picker is started for a result but does not run here, so the test checks its class
		// and then answers for it.
		Intent grid = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		// writeJpeg writes the file into the cache directory and returns it; its path is added to
		// Bimp.selectedPaths before the result arrives, and the result intent itself carries
		// nothing.
		Bimp.selectedPaths.add(AlbumTest.writeJpeg(new File(Constants.cacheRootDir, "picked.jpg")).getPath());
		shadowOf(detail).receiveResult(grid, Activity.RESULT_OK, new Intent());
		// Uploading takes longer than other steps, so up to twenty seconds are allowed.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("已选12张，最多12张"), 20000));
		assertTrue(submit.isEnabled());
		// The newest photo first: the one picked, served back.
		assertTrue(AppHost.waitFor(() -> {
			ImageView first = (ImageView) photos.getChildAt(photos.getHeaderViewsCount()).findViewById(R.id.img2);
			// Until the image arrives as a bitmap, the pixel counts as 0, which is black and fails
			// the red test, so the poll goes on.
			int pixel = first.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0) : 0;
			// A red pixel passes: 255,0,0 does, with red over 200 and green and blue under 60,
			// while 0 fails.
			return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
		}, 20000));
		// Two shots with the camera, one after the other: each is uploaded once, and then nothing waits in the queue.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// shot runs 13 to 14 and is also the photo count expected after each upload, going past
		// the 12 shown as the most.
		for (int shot = 13; shot <= 14; shot++) {
			photos.getChildAt(photos.getHeaderViewsCount()).findViewById(R.id.item1).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.take_photo).performClick();
			Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
			File taken = AlbumTest.writeJpeg(new File(Constants.cacheRootDir, "shot" + shot + ".jpg"));
			// The taken file's path goes back in the image_path extra of the result.
			shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", taken.getPath()));
			// count is a new local each pass, so the lambda below can capture it; shot changes in
			// the loop and could not be captured.
			String count = "已选" + shot + "张，最多12张";
			assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains(count), 20000));
		}
		// Pausing and then resuming runs the screen's onPause and onResume before the upload
		// button is checked.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
		assertFalse(detail.findViewById(R.id.upload_button).isShown());
		AppHost.saveScreen(detail, "custom-album");

		submit.performClick();
		assertTrue(AppHost.waitFor(() -> "发送成功！".equals(AppHost.latestToast()), 5000));
		// After a send the button is disabled, so the album cannot be sent twice.
		assertFalse(submit.isEnabled());
		// Back on the list, the album is being made.
		detail.findViewById(R.id.btn_back).performClick();
		// The detail was started for a result by the albums screen; Robolectric does not pass a
		// finished activity's result back by itself, so the detail's code and intent are delivered
		// to the albums screen here.
		shadowOf(albums).receiveResult(shadowOf(albums).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(),
				shadowOf(detail).getResultIntent());
		assertTrue(AppHost.waitFor(() -> texts(card(root(albums), "乐乐的毕业照")).contains("制作中"), 10000));
	}

	@Test
	public void parentBrowsesTimeAlbumProductsAndTheirOrders() throws Exception {
		// The me tab's id_hour_album entry lists the time-album products.
		TimeAlbumActivity products = AppHost.fromMeTab("13800000001", R.id.id_hour_album, TimeAlbumActivity.class);
		assertTrue(AppHost.waitFor(() -> texts(root(products)).containsAll(List.of("成长时光相册", "¥58.00", "宝贝照片书", "¥38.00")), 10000));
		AppHost.saveScreen(products, "time-albums");
		((View) withText(root(products), "成长时光相册").getParent().getParent()).performClick();
		TimeAlbumIntroductionActivity intro = AppHost.next(products, TimeAlbumIntroductionActivity.class, 5000);
		assertEquals("成长时光相册", ((TextView) intro.findViewById(R.id.id_product_name)).getText().toString());
		assertEquals("58.00元", ((TextView) intro.findViewById(R.id.id_product_price)).getText().toString());
		// The introduction's pager holds two pages.
		assertEquals(2, ((ViewPager) intro.findViewById(R.id.id_viewpager)).getAdapter().getCount());
		AppHost.saveScreen(intro, "time-album");
		// The order records: the time-album orders.
		products.findViewById(R.id.feedback_record).performClick();
		OrderMainActivity orders = AppHost.next(products, OrderMainActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(orders)).contains("成长时光相册"), 10000));
	}

	/** The time-album product's introduction, opened from the me tab's time albums. */
	private static TimeAlbumIntroductionActivity timeAlbum(String account, String product) throws Exception {
		TimeAlbumActivity products = AppHost.fromMeTab(account, R.id.id_hour_album, TimeAlbumActivity.class);
		// The product's name is awaited before the climb from it, since withText would otherwise
		// return null.
		assertTrue(AppHost.waitFor(() -> texts(root(products)).contains(product), 10000));
		((View) withText(root(products), product).getParent().getParent()).performClick();
		return AppHost.next(products, TimeAlbumIntroductionActivity.class, 5000);
	}

	/** The parent picks the template album's second template and fills its pages with the 30 newest photos of her album. */
	private static TimeAlbumDealPhotoActivity designed() throws Exception {
		TimeAlbumIntroductionActivity intro = timeAlbum("20162201", "成长时光相册");
		// The commit here shows the template chooser inside the same screen; a new screen starts
		// only once a template is tapped.
		intro.findViewById(R.id.id_commit).performClick();
		// Two templates: the chooser offers both, and the one tapped opens its 21 pages.
		View chooser = intro.findViewById(R.id.id_package_view);
		assertTrue(AppHost.waitFor(() -> texts(chooser).containsAll(List.of("童年童趣", "星空梦想")), 5000));
		AppHost.saveScreen(intro, "templates");
		((View) withText(chooser, "星空梦想").getParent()).performClick();
		TimeAlbumDealPhotoActivity design = AppHost.next(intro, TimeAlbumDealPhotoActivity.class, 5000);
		assertEquals(View.GONE, chooser.getVisibility());
		assertEquals(21, ((ViewPager) design.findViewById(R.id.id_view_pager)).getAdapter().getCount());
		assertTrue(texts(root(design)).contains("相册共21页，已经选择0/30张"));
		// Tapped with no photos chosen, the right-hand button fills the pages; the tests tap it
		// again later to submit.
		design.findViewById(R.id.id_deal_right).performClick();
		assertTrue(AppHost.waitFor(() -> texts(root(design)).contains("相册共21页，已经选择30/30张"), 10000));
		return design;
	}

	@Test
	public void parentDesignsATimeAlbumOnItsTemplatePages() throws Exception {
		TimeAlbumDealPhotoActivity design = designed();
		// id_choose3 moves the design to page 11 of 21, as the title shows.
		design.findViewById(R.id.id_choose3).performClick();
		TextView title = (TextView) design.findViewById(R.id.title);
		assertEquals("定制（11/21）", title.getText().toString());
		// Waits for layout to finish so the screenshot shows the title at its final size.
		assertTrue(AppHost.waitFor(() -> !title.isLayoutRequested(), 5000));
		AppHost.saveScreen(design, "design");
		// Submitted, the pages are composed on the phone and the order is confirmed with them.
		design.findViewById(R.id.id_deal_right).performClick();
		// Composing the pages can take up to a minute before the check screen starts.
		TimeAlbumCheckOrderActivity check = AppHost.next(design, TimeAlbumCheckOrderActivity.class, 60000);
		// One composed image path per page: 21 of them.
		assertEquals(21, check.getIntent().getStringArrayListExtra("pathList").size());
	}

	@Test
	public void parentOrdersHerTimeAlbumAndLeavesItUnpaid() throws Exception {
		// The parent binds the album coupon (time albums from 30元): the order counts it usable.
		CouponMainActivity coupons = AppHost.fromMeTab("20162201", R.id.id_coupon, CouponMainActivity.class);
		EditText code = (EditText) coupons.findViewById(R.id.input_invite_code_edittext);
		code.setText("ALBUM2026");
		coupons.findViewById(R.id.confirm_bind).performClick();
		// The input is cleared once the bind is done, which is what the wait watches for.
		assertTrue(AppHost.waitFor(() -> code.getText().length() == 0, 5000));
		// The design is made after the bind, so the order that follows can see the coupon.
		TimeAlbumDealPhotoActivity design = designed();
		design.findViewById(R.id.id_deal_right).performClick();
		TimeAlbumCheckOrderActivity check = AppHost.next(design, TimeAlbumCheckOrderActivity.class, 60000);
		View page = root(check);
		// List.toString joins every text, so the second check also matches the address inside a
		// longer text.
		assertTrue(AppHost.waitFor(() -> texts(page).contains("学院路9号") || texts(page).toString().contains("学院路9号"), 10000));
		assertTrue(AppHost.waitFor(() -> "1张可用".equals(AppHost.text(check, R.id.id_coupon_num)), 5000));
		assertEquals("成长时光相册", ((TextView) check.findViewById(R.id.id_package_name)).getText().toString());
		// Two of it: the total doubles.
		check.findViewById(R.id.id_add).performClick();
		// Two of the 58.00元 album: 2 × 58.00 = 116.00.
		assertEquals("合计：116.00元", ((TextView) check.findViewById(R.id.id_score_num)).getText().toString());
		// Waits for layout so the screenshot shows the new total.
		assertTrue(AppHost.waitFor(() -> !check.findViewById(R.id.id_score_num).isLayoutRequested(), 5000));
		AppHost.saveScreen(check, "time-album-order");
		// The 21 composed pages are uploaded, the order made, and its payment opened; Ping++ answers unpaid.
		check.findViewById(R.id.id_commit).performClick();
		payUnpaid(AppHost.next(check, OnlinePayActivity.class, 60000), "116.00元", "支付宝支付");
		// The order waits for its payment among the time-album orders.
		TimeAlbumActivity products = AppHost.fromMeTab("20162201", R.id.id_hour_album, TimeAlbumActivity.class);
		products.findViewById(R.id.feedback_record).performClick();
		OrderMainActivity orders = AppHost.next(products, OrderMainActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(orders)).containsAll(List.of("成长时光相册", "待支付")), 10000));
		AppHost.saveScreen(orders, "time-album-orders");
	}

	@Test
	public void parentPicksThePhotosOfAPhotoBook() throws Exception {
		TimeAlbumIntroductionActivity intro = timeAlbum("20162201", "宝贝照片书");
		intro.findViewById(R.id.id_commit).performClick();
		// The photo book opens the chooser of the parent's album photos.
		ChoosePhotoFromMyAlbumActivity choose = AppHost.next(intro, ChoosePhotoFromMyAlbumActivity.class, 5000);
		ListView rows = (ListView) choose.findViewById(R.id.id_list);
		// More than five drawn rows means the first page of photos has loaded.
		assertTrue(AppHost.waitFor(() -> rows.getChildCount() > 5, 10000));
		View commit = choose.findViewById(R.id.id_commit);
		// The book takes 12 photos: picked in turn (the rest of the album loaded with more), numbered, and a 13th is refused.
		View more = withText(rows, "加载更多");
		// The climb stops at the list's direct child so the load-more row itself gets the click.
		while (more.getParent() != rows)
			more = (View) more.getParent();
		more.performClick();
		// Seven data rows, headers and footers left out; at three cells per row that is room for
		// 21 photos, enough for 13 taps.
		assertTrue(AppHost.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 7, 10000));
		for (int i = 0; i < 13; i++) {
			// Tap i goes to data row i / 3 and to cell i % 3; tap 7 lands on the third data row,
			// cell item2, and the thirteenth tap, i = 12, on the fifth data row, item1.
			int row = rows.getHeaderViewsCount() + i / 3;
			// The row is awaited in case it has not been drawn yet.
			assertTrue(AppHost.waitFor(() -> rows.getChildCount() > row, 5000));
			rows.getChildAt(row).findViewById(new int[] { R.id.item1, R.id.item2, R.id.item3 }[i % 3]).performClick();
		}
		assertEquals("最多选择12张图片", AppHost.latestToast());
		// The numbers 1 and 12 are the first and last picked photos' order badges.
		assertTrue(AppHost.waitFor(() -> texts(root(choose)).containsAll(List.of("已选择12/12张", "1", "12")), 5000));
		AppHost.saveScreen(choose, "photo-book");
		commit.performClick();
		// Committing the twelve photos opens the same order check screen as the designed album.
		TimeAlbumCheckOrderActivity check = AppHost.next(choose, TimeAlbumCheckOrderActivity.class, 5000);
		assertEquals("宝贝照片书", ((TextView) check.findViewById(R.id.id_package_name)).getText().toString());
	}
}
