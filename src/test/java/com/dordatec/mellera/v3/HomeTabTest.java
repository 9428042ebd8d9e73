/*
 * Robolectric tests of the home tab shown after login. Before each test, AppHost's server starts
 * on the example data and that same JSON is loaded into data; after each test, AppHost settles.
 * Each test logs in, waits for the tab's fragments to fill from the server, and checks them
 * against values found by find and items, so the expectations follow the data rather than fixed
 * text. The picture test starts the server again with a directory of generated JPEGs, then renders
 * a frame with native graphics to check the colour actually drawn.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeListActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The home tab after login, against the stand-in server on the example data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	/**
	 * The parsed example data, reloaded before every test; the helpers only read it.
	 */
	private JSONObject data;

	@Before
	public void startServer() throws Exception {
		// Started before the data is read, so every test begins with a fresh server; the picture
		// test starts it a second time with its own file directory.
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		data = AppHost.exampleData();
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/**
	 * Linear scan of a top-level array for the first object whose key, read as a string, equals
	 * String.valueOf(value), so an int id 5 matches a stored 5. Returns null when nothing matches,
	 * and callers dereference the result directly.
	 */
	private JSONObject find(String list, String key, Object value) {
		for (Object o : data.getJSONArray(list)) {
			if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The items of a kind for a school and class (0 or none = all), newest first. */
	private List<JSONObject> items(String kind, int schoolId, int classId) {
		// An item's school or class of 0 matches any request: an item with schoolId 0 and classId
		// 7 is kept for every school when classId is 7. A request for 0 keeps only items whose own
		// value is also 0.
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			int school = item.getIntValue("schoolId"), cls = item.getIntValue("classId");
			if (kind.equals(item.getString("kind")) && (school == 0 || school == schoolId) && (cls == 0 || cls == classId)) {
				out.add(item);
			}
		}
		// Descending order of the time strings puts the newest first as long as the times compare
		// lexically; equal times keep data order because List.sort is stable.
		out.sort(Comparator.comparing((JSONObject item) -> item.getString("time")).reversed());
		return out;
	}

	private static ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	@Test
	public void homeTabShowsTheSchoolsBannerFeedGiftsAndRanks() throws Exception {
		JSONObject parent = find("people", "account", "13800000001");
		int school = parent.getIntValue("schoolId"), cls = parent.getIntValue("classId");
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		// The fragment tagged tab0 is read straight after login, so this relies on login having
		// already created its view.
		View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
		View dynamic = home.findViewById(R.id.dynamic_fragment), gifts = home.findViewById(R.id.exchange_gift_fragment);
		View ranks = home.findViewById(R.id.rank_tab_fragment);
		// The four parts load on their own schedules, so this waits up to 10 s for all of them;
		// the assertions below read them without waiting again.
		assertTrue(AppHost.waitFor(() -> AppHost.text(home, R.id.banner_title).length() > 0 && list(dynamic, R.id.right_listview).getCount() > 0
				&& AppHost.text(gifts, R.id.gift_name).length() > 0 && list(ranks, R.id.listview).getCount() > 0, 10000));

		assertEquals(find("schools", "id", school).getString("name"), AppHost.text(home, R.id.title));
		assertEquals(items("news", school, cls).get(0).getString("title"), AppHost.text(home, R.id.banner_title));

		// The feed opens on the class's albums; the notice menu entry counts the class's unread notices.
		assertEquals(Math.min(3, items("album", school, cls).size()), list(dynamic, R.id.right_listview).getCount());
		// Row 3 of the left menu is taken as the notice entry; getChildAt only sees rows that are
		// laid out, so at least four menu rows must be on screen.
		View noticeMenu = list(dynamic, R.id.left_listview).getChildAt(3);
		assertEquals(String.valueOf(items("notice", school, cls).size()), AppHost.text(noticeMenu, R.id.unread_num));

		// The gallery pages follow the order from items: page 0 is the newest gift and page 1 the
		// next. The mixed-price check below depends on that order.
		JSONObject gift = items("gift", school, cls).get(0);
		assertEquals(gift.getString("productName"), AppHost.text(gifts, R.id.gift_name));
		assertEquals(gift.getIntValue("scoreNum") + "积分", AppHost.text(gifts, R.id.gift_score));
		// The next gift costs part score, part money.
		ViewPager gallery = (ViewPager) gifts.findViewById(R.id.gallery_horizontal);
		// Paging the gallery changes the shared gift_score label to describe the current page.
		gallery.setCurrentItem(gallery.getCurrentItem() + 1);
		JSONObject mixed = items("gift", school, cls).get(1);
		assertEquals(mixed.getString("partOfScore") + "积分+" + mixed.getString("partOfPay") + "RMB", AppHost.text(gifts, R.id.gift_score));

		// The score ranking: the school's people, most score first.
		List<JSONObject> people = new ArrayList<JSONObject>();
		// Expected ranking: everyone in the parent's school except guests, by score descending.
		// Ties keep data order, so the top-name check needs a unique highest score.
		for (Object o : data.getJSONArray("people")) {
			if (((JSONObject) o).getIntValue("schoolId") == school && !"guest".equals(((JSONObject) o).getString("role"))) {
				people.add((JSONObject) o);
			}
		}
		people.sort(Comparator.comparing((JSONObject p) -> p.getIntValue("score")).reversed());
		ListView scoreRank = list(ranks, R.id.listview);
		assertEquals(people.size(), scoreRank.getCount());
		assertEquals(people.get(0).getString("nickname"), AppHost.text(scoreRank.getChildAt(0), R.id.rank_name));
		assertEquals("第1名", AppHost.text(scoreRank.getChildAt(0), R.id.rank_num));
	}

	/** As a phone's next frame: once the gift pictures have come in, the home tab draws them in the gallery over their blur. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeTabDrawsTheGiftPicturesOnceTheyHaveLoaded() throws Exception {
		// Each gift's picture goes under files plus its photoUrl, the layout the server serves
		// from; writeJpeg makes pictures that colour reports as red.
		File dir = Files.createTempDirectory("gift-pictures").toFile();
		// With 0 for both ids, only gifts whose own school and class are 0 get a picture.
		for (JSONObject gift : items("gift", 0, 0)) {
			AlbumTest.writeJpeg(new File(dir, "files" + gift.getString("photoUrl")));
		}
		// Replaces the server started in startServer with one that serves the same data plus the
		// picture directory.
		AppHost.startServer(data, dir);

		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
		View gifts = home.findViewById(R.id.exchange_gift_fragment);
		ImageView background = (ImageView) gifts.findViewById(R.id.dynamic_bg);
		ViewGroup gallery = (ViewGroup) gifts.findViewById(R.id.gallery_horizontal);
		// Waits for both the blurred background and a real picture on every gallery page, as
		// picturesIn checks.
		assertTrue(AppHost.waitFor(() -> background.getDrawable() != null && picturesIn(gallery), 10000));
		// The user scrolls down to the gifts, and the next frame draws them.
		gifts.requestRectangleOnScreen(new Rect(0, 0, gifts.getWidth(), gifts.getHeight()), true);
		// saveScreen renders the activity to a file, and decoding that file gives the frame
		// exactly as drawn.
		Bitmap screen = BitmapFactory.decodeFile(AppHost.saveScreen(main, "home-gift-pictures").getPath());
		int[] at = new int[2];
		gallery.getLocationInWindow(at);
		// Cropping to the gallery's window position and size means only the gift pictures decide
		// the colour.
		assertEquals("red", AlbumTest.colour(Bitmap.createBitmap(screen, at[0], at[1], gallery.getWidth(), gallery.getHeight())));
	}

	/** Whether each gallery page has its picture in (red, or a bitmap recycled by then), not the placeholder. */
	private static boolean picturesIn(ViewGroup gallery) {
		// A page fails while it shows no bitmap, or a live bitmap that is not red. A recycled
		// bitmap counts as loaded because its pixels can no longer be read. An empty gallery
		// returns false, so the wait goes on until pages exist.
		for (int i = 0; i < gallery.getChildCount(); i++) {
			Drawable shown = ((ImageView) gallery.getChildAt(i).findViewById(R.id.imageview)).getDrawable();
			Bitmap picture = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
			if (picture == null || !picture.isRecycled() && !"red".equals(AlbumTest.colour(picture))) {
				return false;
			}
		}
		return gallery.getChildCount() > 0;
	}

	@Test
	public void iconGridOpensNoticesAndRefusesHomeworkWithoutPermission() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.notice_layout).performClick();
		// getNextStartedActivity removes the recorded intent, so it can be read only once.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(NoticeListActivity.class.getName(), started.getComponent().getClassName());

		// The principal lacks the homework permission: a message, and no screen.
		MainActivity principal = AppHost.login("13800000003", "123456", MainActivity.class);
		principal.findViewById(R.id.homework_layout).performClick();
		// The refusal arrives only as a toast, so this polls for it; the null check below confirms
		// that no screen was started.
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("您暂时无法查看作业，请联系园长为您开通"), 2000));
		assertNull(shadowOf(principal).getNextStartedActivity());
	}
}
