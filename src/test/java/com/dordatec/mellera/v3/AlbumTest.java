/*
 * Drives the app's album screens end to end under Robolectric, against a server that AppHost
 * starts with its example data before each test. Each test logs in, clicks real views to move from
 * screen to screen, and takes each new screen from AppHost.next. It then uses AppHost.waitFor to
 * poll until the server's reply shows in the views, asserting the condition came true. Views are
 * found by walking the decor view tree for shown texts and photo cells, so assertions check what a
 * user would see. Screens started for a result are answered by hand through returnResult or crop,
 * because the test builds and drives each activity itself. Counts, dates and names in the
 * assertions are those of the example data.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.push.MessageReceiver;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.album.AlbumChangeFaceActivity;
import com.dordatec.mellera.v3.ui.album.AlbumChooseDateActivity;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.dordatec.mellera.v3.ui.album.CreateOrEditAlbumActivity;
import com.dordatec.mellera.v3.ui.album.EditPhotoDesActivity;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.album.OnlyShowVideoActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CustomShareBoard;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/** The school albums, their photos and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

	/**
	 * Runs before every test, so each test starts from the same example data whatever an earlier
	 * test deleted, renamed or praised.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	/**
	 * Runs after every test, so work a test left pending is finished before the next test starts
	 * its server.
	 */
	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The texts of the shown TextViews under the view, in order. */
	static List<String> texts(View view) {
		// Visits the tree depth first, parents before children, so the list follows the on-screen
		// order of the layout.
		List<String> out = new ArrayList<String>();
		// An invisible or gone view is skipped with its whole subtree, so hidden rows, menus and
		// empty-state texts never count as shown.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// A container is also checked as a TextView first, so a view that is both adds its own
		// text and then its children's.
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		// Children are walked in index order, which keeps the returned texts in the layout's
		// order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	/**
	 * The decor view is the root of the whole window, so searches from it also reach the title bar
	 * and any footer views.
	 */
	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Logs in and opens the albums from the home icon; waits for the grid to show the album. */
	static AlbumMainActivity openAlbums(String account, String album) throws Exception {
		// Every login in this file uses the same password, and only the account decides whether
		// the user is a parent or a teacher.
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		// The album entry on the home screen starts AlbumMainActivity, which AppHost.next hands
		// back as a live activity.
		main.findViewById(R.id.album_layout).performClick();
		AlbumMainActivity albums = AppHost.next(main, AlbumMainActivity.class, 5000);
		// The grid fills from the server, so the album's name appearing is the sign that its first
		// page has loaded.
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains(album), 10000));
		return albums;
	}

	/** Hands the finished callee's result back to the caller, as Android does. */
	static void returnResult(Activity caller, Activity callee) {
		// Finds the intent the caller started for the callee's class and delivers the callee's
		// result code and data to the caller's onActivityResult. The callee must already have set
		// its result, so callers first wait for it to finish.
		shadowOf(caller).receiveResult(startedForResult(caller, callee.getClass().getName()), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}

	/** The next intent started for a result that names the screen or action (the started ones are kept for all). */
	private static Intent startedForResult(Activity from, String what) {
		// Holds each intent in turn while the loop below walks the caller's started-for-result
		// list.
		ShadowActivity.IntentForResult started;
		// Each call takes entries off that list, so an intent passed over while looking for
		// another cannot be found by a later call.
		while ((started = shadowOf(from).getNextStartedActivityForResult()) != null)
			if (what.equals(started.intent.getAction())
					|| started.intent.getComponent() != null && what.equals(started.intent.getComponent().getClassName()))
				return started.intent;
		// Reached only when the list runs out without a match, so a screen or action that was
		// never started fails the test at once.
		throw new AssertionError("nothing started for " + what);
	}

	/** The first view under root whose text is the given one. */
	static View withText(View root, String text) {
		// Compares the whole text, so "11" will not match "2026-11-10".
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		// Searches depth first and stops at the first hit, so with repeated texts the one earliest
		// in the layout wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		// Returns null when nothing matches, and callers that chain a click on the result then
		// fail with a NullPointerException.
		return null;
	}

	/** The title bar's manage menu (on the album grid or an album), then its entry. */
	private static void manage(Activity screen, String entry) {
		// On both the grid and an album, this title-bar text opens the manage menu; it also serves
		// as the cancel button in select mode.
		screen.findViewById(R.id.common_background_tv).performClick();
		// The menu is a dialog, so the entry is looked for in the latest dialog's window rather
		// than in the activity.
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
	}

	/** Taps the album on the grid and waits for its first photos. */
	static NewAlbumDetailActivity openAlbum(AlbumMainActivity albums, String album) throws Exception {
		((View) withText(root(albums), album).getParent()).performClick();
		// The click goes to the album name's parent, the grid cell that has the click listener,
		// and the detail screen opens from it.
		NewAlbumDetailActivity detail = AppHost.next(albums, NewAlbumDetailActivity.class, 5000);
		// "2026-12-05" is the newest day header of this album's first page, so seeing it shows the
		// photos have loaded.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("2026-12-05"), 10000));
		return detail;
	}

	/**
	 * Checks both ways into an album: the home feed's row, and the notification that a new-photos
	 * push raises.
	 */
	@Test
	public void anAlbumOpensFromTheHomeFeedAndFromItsPush() throws Exception {
		// Account 13800000001 is the parent in the example data, and 13800000002 is the teacher.
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		ListView feed = (ListView) main.findViewById(R.id.dynamic_fragment).findViewById(R.id.right_listview);
		// The feed list has no children until its first page arrives from the server.
		assertTrue(AppHost.waitFor(() -> feed.getChildCount() > 0, 10000));
		// The feed's newest album row opens that album.
		feed.getChildAt(0).performClick();
		// The feed's newest album opens on a day header of 2026-12-11.
		NewAlbumDetailActivity fromFeed = AppHost.next(main, NewAlbumDetailActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(fromFeed)).contains("2026-12-11"), 10000));

		// A new-photos push (type 5) opens its album from the notification, through the launcher.
		Application app = RuntimeEnvironment.getApplication();
		// Delivers a push straight to MessageReceiver; the payload's first field, 5, marks a
		// new-photos message.
		app.sendBroadcast(new Intent().setClass(app, MessageReceiver.class).putExtra("action", 10001)
				.putExtra("payload", "5#1900#秋游公园有新照片".getBytes()));
		// Gives the receiver time to post its notification before the notifications are read.
		AppHost.idleFor(100);
		// The newest notification is the last one, which is the one just posted.
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Clears launches recorded earlier, so the next started activity is the one the
		// notification's intent starts.
		shadowOf(app).clearNextStartedActivities();
		// Sending the content intent records the launch of the welcome screen; it does not create
		// that activity.
		shown.get(shown.size() - 1).contentIntent.send();
		// Granted before the welcome screen is built, so its setup runs with this permission
		// already held.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		// Builds the welcome screen from the very intent the notification started, so any extras
		// it carries reach it.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The welcome screen forwards to the pushed album, which loads on its newest day.
		NewAlbumDetailActivity fromPush = AppHost.next(welcome, NewAlbumDetailActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(fromPush)).contains("2026-12-05"), 10000));
	}

	/** Taps the list's footer, as a user asks for more. */
	private static void loadMore(Activity activity) {
		// Throws a NullPointerException if the footer text is not shown.
		View footer = withText(root(activity), "加载更多");
		// Climbs from the footer's label to the view the ListView holds directly, the footer row
		// that takes the click.
		while (!(footer.getParent() instanceof android.widget.ListView))
			footer = (View) footer.getParent();
		// The click asks for the next page, which is added below the rows already shown.
		footer.performClick();
	}

	/**
	 * A tall screen lets the list lay out every row of the first page, because a ListView creates
	 * views only for rows on screen, and texts() sees only those.
	 */
	@Test
	@Config(qualifiers = "h1200dp")
	public void teacherOpensAnAlbumWithItsCoverAndPhotosByDay() throws Exception {
		// Opens the album as the teacher, who sees its browse, praise and visibility line.
		NewAlbumDetailActivity detail = openAlbum(openAlbums("13800000002", "秋游公园"), "秋游公园");
		// The browse count comes from the server and arrives after the photos, so it is waited on
		// separately.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("浏览3"), 10000));
		List<String> shown = texts(root(detail));
		assertEquals("秋游公园", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertTrue(shown.contains("点赞0"));
		assertTrue(shown.contains("全部班级可见"));
		// The first page: eight photos in four days, newest first.
		assertEquals(Arrays.asList("2026-12-05", "2026-12-01", "2026-11-20", "2026-11-10"), days(shown));
		// Saves an image of the screen once the first page is shown.
		AppHost.saveScreen(detail, "album");
		// More: the older photos, the last day's joining its group.
		loadMore(detail);
		// The next page adds 2026-11-01 while the days shown earlier stay.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("2026-11-01"), 10000));
		// The second page's photos of 2026-11-10 go into the existing header, so no day appears
		// twice.
		assertEquals(Arrays.asList("2026-12-05", "2026-12-01", "2026-11-20", "2026-11-10", "2026-11-01"), days(texts(root(detail))));
	}

	/**
	 * Also on a tall screen, so every day header in a page can be seen.
	 */
	@Test
	@Config(qualifiers = "h1200dp")
	public void parentFiltersAnAlbumByMonthThenSeesItAll() throws Exception {
		NewAlbumDetailActivity detail = openAlbum(openAlbums("13800000001", "秋游公园"), "秋游公园");
		// The date chooser is a screen started for a result, answered below with returnResult.
		AlbumChooseDateActivity chooser = chooseDate(detail);
		// The album's one year, with its months of photos (November, December) open to a tap.
		assertEquals(View.GONE, chooser.findViewById(R.id.page_tab_layout).getVisibility());
		AppHost.saveScreen(chooser, "dates");
		// Picking month "11" finishes the chooser with a result for November.
		withText(root(chooser), "11").performClick();
		assertTrue(AppHost.waitFor(() -> chooser.isFinishing(), 5000));
		// Hands the chooser's result to the detail, which reloads the album for the month picked.
		returnResult(detail, chooser);
		// The December header going away shows that the filtered page has replaced the old one.
		assertTrue(AppHost.waitFor(() -> !texts(root(detail)).contains("2026-12-05"), 10000));
		// November alone, newest first: 2026-11-20, 2026-11-10 and then 2026-11-01.
		assertEquals(Arrays.asList("2026-11-20", "2026-11-10", "2026-11-01"), days(texts(root(detail))));

		// The last page: the album's oldest photos.
		AlbumChooseDateActivity last = chooseDate(detail);
		// "尾页" asks for the album's last page.
		withText(root(last), "尾页").performClick();
		assertTrue(AppHost.waitFor(() -> last.isFinishing(), 5000));
		returnResult(detail, last);
		// The last page starts below 2026-11-20, so that header's absence shows it has arrived.
		assertTrue(AppHost.waitFor(() -> !texts(root(detail)).contains("2026-11-20"), 10000));
		assertEquals(Arrays.asList("2026-11-10", "2026-11-01"), days(texts(root(detail))));

		AlbumChooseDateActivity again = chooseDate(detail);
		// "首页" takes the album back to its first page, whose newest day is 2026-12-05.
		withText(root(again), "首页").performClick();
		assertTrue(AppHost.waitFor(() -> again.isFinishing(), 5000));
		returnResult(detail, again);
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("2026-12-05"), 10000));
	}

	/**
	 * A praise goes to the server and counts once for each parent.
	 */
	@Test
	public void parentPraisesAnAlbumOnce() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000001", "秋游公园");
		NewAlbumDetailActivity detail = openAlbum(albums, "秋游公园");
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("点赞0"), 10000));
		// The praise count rises from 0 to 1 only after the server replies.
		detail.findViewById(R.id.id_zan).performClick();
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("点赞1"), 10000));
		// Back finishes the detail, so the next open builds a fresh screen that reads the count
		// again.
		detail.findViewById(R.id.btn_back).performClick();
		assertTrue(detail.isFinishing());

		// Opened again, the count is the server's, and the parent's praise is not taken twice.
		NewAlbumDetailActivity again = openAlbum(albums, "秋游公园");
		// A fresh screen showing 1 proves the server kept the praise.
		assertTrue(AppHost.waitFor(() -> texts(root(again)).contains("点赞1"), 10000));
		AppHost.saveScreen(again, "praised");
		// A second praise is refused with a toast and does not change the count.
		again.findViewById(R.id.id_zan).performClick();
		assertEquals("您已对该照片点赞", AppHost.latestToast());
		assertTrue(texts(root(again)).contains("点赞1"));
	}

	/**
	 * Replaces the album's cover with a picture picked from the phone and cropped.
	 */
	@Test
	public void teacherReplacesTheCoverWithAPictureFromTheGallery() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		NewAlbumDetailActivity detail = openAlbum(albums, "秋游公园");
		// Waits for the header data, which the cover dialog depends on.
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("浏览3"), 10000));
		detail.findViewById(R.id.id_header_img).performClick();
		// The dialog's album choice starts the photo grid for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_album).performClick();
		// The photo grid hands back the picked picture, then the crop writes its output where asked.
		Intent grid = startedForResult(detail, ImageGridActivity.class.getName());
		// Puts a red picture's path in Bimp.selectedPaths before the grid's empty result is
		// delivered.
		Bimp.selectedPaths.add(writeJpeg(new File(Constants.cacheRootDir, "picked.jpg")).getPath());
		shadowOf(detail).receiveResult(grid, Activity.RESULT_OK, new Intent());
		// After the grid's result, the detail starts a crop, and crop() writes the red output the
		// detail reads back.
		crop(detail);

		// The header goes red once the cropped picture is shown; the limit is longer because the
		// upload comes first.
		assertTrue(AppHost.waitFor(() -> isRed((ImageView) detail.findViewById(R.id.id_header_img)), 20000));
		// Uploaded and saved as the cover: opened again, the header shows it from the server.
		detail.findViewById(R.id.btn_back).performClick();
		// A new detail screen reads its cover from the server, so red here shows the upload was
		// saved as the cover.
		NewAlbumDetailActivity again = openAlbum(albums, "秋游公园");
		assertTrue(AppHost.waitFor(() -> isRed((ImageView) again.findViewById(R.id.id_header_img)), 20000));
		AppHost.saveScreen(again, "cover");
	}

	/**
	 * Edits the album's name, visible classes and cover in one go, then checks the server kept
	 * them all.
	 */
	@Test
	public void teacherRenamesAnAlbumForOneClassWithACoverFromItsPhotos() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		NewAlbumDetailActivity detail = openAlbum(albums, "秋游公园");
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("全部班级可见"), 10000));
		// Editing starts CreateOrEditAlbumActivity, filled in from the album.
		manage(detail, "编辑相册");
		CreateOrEditAlbumActivity edit = AppHost.next(detail, CreateOrEditAlbumActivity.class, 5000);
		// The form opens with the album's current name.
		assertEquals("秋游公园", ((EditText) edit.findViewById(R.id.id_album_name)).getText().toString());
		((EditText) edit.findViewById(R.id.id_album_name)).setText("秋游植物园");
		pickOnlyTheTeachersClass(edit);

		// The cover: one of the album's photos, downloaded from the server and cropped.
		edit.findViewById(R.id.id_album_logo).performClick();
		AlbumChangeFaceActivity face = AppHost.next(edit, AlbumChangeFaceActivity.class, 5000);
		// The cells exist only after the photo list has loaded.
		assertTrue(AppHost.waitFor(() -> face.findViewById(R.id.id_photo_logo) != null, 10000));
		photoCells(root(face)).get(0).performClick();
		// Tapping a photo downloads it before the crop starts, so the test waits until an activity
		// is started.
		assertTrue(AppHost.waitFor(() -> shadowOf(face).peekNextStartedActivity() != null, 10000));
		// crop() writes a red picture to the output the face screen gave; when the result comes
		// in, that screen finishes.
		crop(face);
		assertTrue(face.isFinishing());
		// Hands the face screen's result to the edit form, which then shows the new cover.
		returnResult(edit, face);
		// Lets the form redraw with the new cover before the screen is saved.
		AppHost.idleFor(100);
		AppHost.saveScreen(edit, "edit-album");
		edit.findViewById(R.id.id_commit).performClick();
		// The form finishes only after the server accepts the edit.
		assertTrue(AppHost.waitFor(() -> edit.isFinishing(), 10000));
		assertEquals("编辑相册成功", AppHost.latestToast());
		// The detail updates its title and visibility line from the edit's result, without a
		// reload.
		returnResult(detail, edit);
		assertEquals("秋游植物园", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// One class ticked gives "1个班可见" in place of "全部班级可见".
		assertTrue(texts(root(detail)).contains("1个班可见"));
		// Kept by the server: opened again, the album has its new name, class and cover.
		detail.findViewById(R.id.btn_back).performClick();
		// The grid refreshes on the detail's result, which brings in the new name.
		returnResult(albums, detail);
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains("秋游植物园"), 10000));
		NewAlbumDetailActivity again = openAlbum(albums, "秋游植物园");
		// Visibility and the red cover are checked together, both read from the server on the new
		// screen.
		assertTrue(AppHost.waitFor(() -> texts(root(again)).contains("1个班可见") && isRed((ImageView) again.findViewById(R.id.id_header_img)), 20000));
		AppHost.saveScreen(again, "album-edited");
	}

	/**
	 * Deletes one day's photos by ticking the day header in select mode.
	 */
	@Test
	public void teacherDeletesADaysPhotos() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		NewAlbumDetailActivity detail = openAlbum(albums, "秋游公园");
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("全部班级可见"), 10000));
		// In select mode the manage text becomes "取消".
		manage(detail, "批量删除照片");
		assertEquals("取消", ((TextView) detail.findViewById(R.id.common_background_tv)).getText().toString());
		// Ticking a day ticks its photos.
		((View) withText(root(detail), "2026-12-05").getParent()).performClick();
		// 2026-12-05 holds three photos, so ticking its header selects three.
		assertEquals("已选择3张", ((TextView) detail.findViewById(R.id.id_text)).getText().toString());
		// Lets the ticks draw before the screen is saved.
		AppHost.idleFor(100);
		AppHost.saveScreen(detail, "select-photos");
		detail.findViewById(R.id.id_commit).performClick();
		// The confirm dialog's right button carries out the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> "删除照片成功".equals(AppHost.latestToast()), 10000));
		assertTrue(AppHost.waitFor(() -> !texts(root(detail)).contains("2026-12-05"), 10000));
		// The deleted day is gone, so 2026-12-01 becomes the newest header.
		assertEquals("2026-12-01", days(texts(root(detail))).get(0));
		// Back on the grid, the album counts the photos left.
		detail.findViewById(R.id.btn_back).performClick();
		returnResult(albums, detail);
		// The album had 10 photos; 10 − 3 = 7, shown on the grid as "共7张".
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains("共7张"), 10000));
	}

	/**
	 * A parent opens the album's videos, plays one, and collects it in the viewer.
	 */
	@Test
	public void parentWatchesAnAlbumsShortVideos() throws Exception {
		NewAlbumDetailActivity detail = openAlbum(openAlbums("13800000001", "秋游公园"), "秋游公园");
		// For a parent the title-bar text is "短视频", not the manage menu.
		assertEquals("短视频", ((TextView) detail.findViewById(R.id.common_background_tv)).getText().toString());
		detail.findViewById(R.id.common_background_tv).performClick();
		// The video screen loads the album's videos only.
		OnlyShowVideoActivity videos = AppHost.next(detail, OnlyShowVideoActivity.class, 5000);
		// The album's two videos, newest first; the second opens in the viewer, and plays from there.
		assertTrue(AppHost.waitFor(() -> photoCells(root(videos)).size() == 2, 10000));
		// The viewer pages through the full list, which the screen fetches beside the first page.
		assertTrue(AppHost.waitFor(() -> OnlyShowVideoActivity.videoList != null && OnlyShowVideoActivity.videoList.size() == 2, 10000));
		// Saved once the two cells and the full list are both in.
		AppHost.saveScreen(videos, "videos");
		// Opens the second video; the viewer pages through OnlyShowVideoActivity.videoList.
		photoCells(root(videos)).get(1).performClick();
		PictureBrowserActivity viewer = AppHost.next(videos, PictureBrowserActivity.class, 5000);
		// The viewer shows the video's description once its detail has loaded.
		assertTrue(AppHost.waitFor(() -> texts(root(viewer)).contains("唱歌"), 10000));
		// The play button is shown only for a video.
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.id_video).getVisibility());
		viewer.findViewById(R.id.id_video).performClick();
		VideoPlayActivity play = AppHost.next(viewer, VideoPlayActivity.class, 5000);
		// The player gets the video's address in the "videoUrl" extra.
		assertTrue(play.getIntent().getStringExtra("videoUrl").endsWith("/album/1917.mp4"));
		// Collected there, only the video is marked: the album's second photo shows as not collected.
		assertTrue(AppHost.waitFor(() -> NewAlbumDetailActivity.photoList != null && NewAlbumDetailActivity.photoList.size() == 10, 10000));
		// The detail's full list must be loaded, because the detail's second cell is opened from
		// it below.
		viewer.findViewById(R.id.btn_more).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏").performClick();
		// The server's toast confirms that the collect was stored.
		assertTrue(AppHost.waitFor(() -> "已收藏到个人中心-我的空间".equals(AppHost.latestToast()), 10000));
		// The detail's second cell is a photo, not the video just collected.
		photoCells(root(detail)).get(1).performClick();
		PictureBrowserActivity photo = AppHost.next(detail, PictureBrowserActivity.class, 5000);
		photo.findViewById(R.id.btn_more).performClick();
		TextView collect = (TextView) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
		// Lets the menu's colour be applied after the photo's detail loads.
		AppHost.idleFor(100);
		// Black "收藏" text marks an item not yet collected; #F44336 marks a collected one.
		assertEquals(photo.getResources().getColor(R.color.common_black_text), collect.getCurrentTextColor());
	}

	/** Opens the album's first photo in the full-screen viewer. */
	private static PictureBrowserActivity openFirstPhoto(AlbumMainActivity albums) throws Exception {
		// Each call opens a new detail screen, so a repeat open reads fresh data from the server.
		NewAlbumDetailActivity detail = openAlbum(albums, "秋游公园");
		// The viewer pages through the album's full list, which the detail fetches beside the first page.
		assertTrue(AppHost.waitFor(() -> NewAlbumDetailActivity.photoList != null && NewAlbumDetailActivity.photoList.size() == 10, 10000));
		// The first cell is photo 1910, the album's newest photo.
		photoCells(root(detail)).get(0).performClick();
		return AppHost.next(detail, PictureBrowserActivity.class, 5000);
	}

	/**
	 * Walks through what the full-screen viewer does for a parent.
	 */
	@Test
	public void parentViewsPhotosFullScreenPraisesRotatesCollectsAndSharesThem() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000001", "秋游公园");
		PictureBrowserActivity viewer = openFirstPhoto(albums);
		// The first photo, its description, and a browse counted by the server (3 before).
		assertTrue(AppHost.waitFor(() -> texts(root(viewer)).contains("4次浏览"), 10000));
		assertTrue(texts(root(viewer)).contains("草地上做游戏"));
		viewer.findViewById(R.id.praise_LL).performClick();
		// The first praise shows as "点赞(1)".
		assertTrue(AppHost.waitFor(() -> texts(root(viewer)).contains("点赞(1)"), 10000));
		// A second praise only brings the refusal toast.
		viewer.findViewById(R.id.praise_LL).performClick();
		assertEquals("您已对该照片点赞", AppHost.latestToast());
		// Rotated a quarter turn: the wide picture stands upright.
		viewer.findViewById(R.id.btn_rotation).performClick();
		// The pager keeps nearby pages as children too, so each page is checked for a bitmap.
		ViewGroup pages = (ViewGroup) viewer.findViewById(R.id.my_view_pager);
		// A one-slot array, because the lambda below can only set a final variable's contents.
		ImageView[] shown = new ImageView[1];
		assertTrue(AppHost.waitFor(() -> {
			for (int i = 0; i < pages.getChildCount(); i++) {
				ImageView page = (ImageView) pages.getChildAt(i).findViewById(R.id.id_img);
				// After a quarter turn the wide picture is taller than wide; a page still loading
				// has no bitmap yet and is skipped.
				if (page.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) page.getDrawable()).getBitmap().getHeight() > ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth())
					shown[0] = page;
			}
			return shown[0] != null;
		}, 10000));
		// Saved once the rotated picture is shown.
		AppHost.saveScreen(viewer, "viewer");
		// A long press saves it to the phone: the download goes to the camera folder.
		shown[0].performLongClick();
		// The long press opens a popup window rather than a dialog, so it is found through the
		// application's shadow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_save).performClick();
		DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one download is queued for the save.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		ShadowDownloadManager.ShadowRequest saved = shadowOf(shadowOf(downloads).getRequest(0));
		// The download takes the photo from the server's path for photo 1910.
		assertTrue(saved.getUri().toString().endsWith("/album/1910.png"));
		// It is saved under DCIM as pic1910.png.
		assertTrue(saved.getDestination().getPath().endsWith("DCIM/pic1910.png"));
		// Collected from the more menu.
		viewer.findViewById(R.id.btn_more).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏").performClick();
		// The collect is confirmed by the server's toast.
		assertTrue(AppHost.waitFor(() -> "已收藏到个人中心-我的空间".equals(AppHost.latestToast()), 10000));
		// Shared over the share board, with the link the server gives.
		viewer.findViewById(R.id.btn_more).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").performClick();
		// The share board is a PopupWindow subclass, so this waits for it to be the latest popup
		// and to be showing.
		assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CustomShareBoard
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000));
		// Swiped on: the next photo, with its own count and no description.
		((ViewPager) viewer.findViewById(R.id.my_view_pager)).setCurrentItem(1);
		// The second photo's own browse count is 1.
		assertTrue(AppHost.waitFor(() -> texts(root(viewer)).contains("1次浏览"), 10000));
		assertFalse(texts(root(viewer)).contains("草地上做游戏"));
		// With no praises, only the bare "点赞" label shows, without a count.
		assertTrue(texts(root(viewer)).contains("点赞"));
		// Kept by the server: the album opened anew shows the first photo collected (red), and a second collect is refused.
		viewer.findViewById(R.id.btn_back).performClick();
		// Opens the album again, so the collected state comes from the server.
		PictureBrowserActivity again = openFirstPhoto(albums);
		again.findViewById(R.id.btn_more).performClick();
		TextView collect = (TextView) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
		// #F44336 is the colour the menu gives an item already collected.
		assertTrue(AppHost.waitFor(() -> collect.getCurrentTextColor() == Color.parseColor("#F44336"), 5000));
		collect.performClick();
		// A second collect is refused by the server.
		assertEquals("您已收藏过啦", AppHost.latestToast());
	}

	/**
	 * The teacher's menu in the viewer has a description edit.
	 */
	@Test
	public void teacherEditsAPhotosDescription() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		PictureBrowserActivity viewer = openFirstPhoto(albums);
		assertTrue(AppHost.waitFor(() -> texts(root(viewer)).contains("草地上做游戏"), 10000));
		viewer.findViewById(R.id.btn_more).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改描述").performClick();
		// The edit screen is started for a result and opens with the current text.
		EditPhotoDesActivity edit = AppHost.next(viewer, EditPhotoDesActivity.class, 5000);
		EditText content = (EditText) edit.findViewById(R.id.id_content);
		assertEquals("草地上做游戏", content.getText().toString());
		content.setText("小朋友在草地上做游戏");
		AppHost.saveScreen(edit, "edit-photo-description");
		// The right title button saves the text to the server, then the screen finishes.
		edit.findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> edit.isFinishing(), 10000));
		// The viewer shows the new text from the edit's result, without a reload.
		returnResult(viewer, edit);
		assertTrue(texts(root(viewer)).contains("小朋友在草地上做游戏"));
		// Kept by the server: the album opened anew shows the photo with it.
		viewer.findViewById(R.id.btn_back).performClick();
		PictureBrowserActivity again = openFirstPhoto(albums);
		// A new open reading the new text shows the server kept it.
		assertTrue(AppHost.waitFor(() -> texts(root(again)).contains("小朋友在草地上做游戏"), 10000));
	}

	/** The photo (or video) cells shown under the view. */
	static List<View> photoCells(View view) {
		// Collects depth first, in layout order, so index 0 is the first cell shown.
		List<View> out = new ArrayList<View>();
		// A photo or video cell is the parent of an id_rl view holding an id_photo_logo image.
		if (view.getId() == R.id.id_rl && view.findViewById(R.id.id_photo_logo) != null)
			out.add((View) view.getParent());
		// The search goes on below a match, but a cell's parts are not collected again.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			out.addAll(photoCells(((ViewGroup) view).getChildAt(i)));
		// Empty until the list has loaded its cells, which lets callers wait on its size.
		return out;
	}

	/** The crop the activity asked for writes its picture where asked. */
	private static void crop(Activity activity) throws Exception {
		// Finds the crop the activity started by its action; intents started before it are taken
		// off the queue.
		Intent crop = startedForResult(activity, "com.android.camera.action.CROP");
		// Writes the red picture to the output the activity asked for, so the activity reads it
		// back.
		writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The result's intent is empty because the picture is already in place.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/** A red picture, as the camera or gallery would leave it. */
	static File writeJpeg(File file) throws Exception {
		// Makes the parent folders first, so the stream can be opened in a new cache folder.
		file.getParentFile().mkdirs();
		// 64 by 36 is wider than tall, as a landscape camera photo would be.
		Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		// A solid colour keeps the centre pixel red after compression.
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 of 100 keeps the colour within colour()'s bounds.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static boolean isRed(ImageView view) {
		// Anything but a bitmap drawable, such as a placeholder, counts as not red.
		return view.getDrawable() instanceof BitmapDrawable && "red".equals(colour(((BitmapDrawable) view.getDrawable()).getBitmap()));
	}

	/** The colour at the picture's centre: red, blue or other. */
	static String colour(Bitmap picture) {
		// Reads only the centre pixel; with a 64 by 36 picture that is pixel (32, 18).
		int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		// The margins allow for lossy JPEG: a pure red pixel (255, 0, 0) gives "red", blue above
		// 200 with red under 60 gives "blue", anything else gives "other".
		return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60 ? "red" : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? "blue" : "other";
	}

	/** The files put to the stand-in server, sorted: each picture by its colour, any other file as "file". */
	static List<String> uploaded() {
		List<String> files = new ArrayList<String>();
		// Each file the server received is decoded as a picture where possible.
		for (byte[] file : StandInServer.uploads().values()) {
			Bitmap picture = BitmapFactory.decodeByteArray(file, 0, file.length);
			// Bytes that do not decode as a picture count as "file".
			files.add(picture == null ? "file" : colour(picture));
		}
		// Sorting makes the list independent of upload order, so it can be compared with a fixed
		// list.
		Collections.sort(files);
		return files;
	}

	/** The pictures the views under the root show, sorted by colour (one still loading: "none"). */
	static List<String> shown(View root) {
		List<String> shown = new ArrayList<String>();
		// Only views shown on screen count, including every ancestor's visibility, unlike texts(),
		// which checks each view as it goes down.
		if (root instanceof ImageView && root.isShown())
			shown.add(((ImageView) root).getDrawable() instanceof BitmapDrawable ? colour(((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap()) : "none");
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			shown.addAll(shown(((ViewGroup) root).getChildAt(i)));
		// Sorted at every level, so the whole list comes back sorted by colour name.
		Collections.sort(shown);
		return shown;
	}

	private static AlbumChooseDateActivity chooseDate(NewAlbumDetailActivity detail) throws Exception {
		// "按日期查看" shows only once the album has loaded its header.
		assertTrue(AppHost.waitFor(() -> withText(root(detail), "按日期查看").isShown(), 10000));
		((View) withText(root(detail), "按日期查看").getParent()).performClick();
		// The chooser is started for a result, and the tests hand it back with returnResult.
		return AppHost.next(detail, AlbumChooseDateActivity.class, 5000);
	}

	/** The day headers among the texts. */
	private static List<String> days(List<String> texts) {
		// Keeps the order in which the texts came, which is the order of the day headers on
		// screen.
		List<String> out = new ArrayList<String>();
		for (String t : texts)
			if (t.matches("\\d{4}-\\d{2}-\\d{2}"))
				out.add(t);
		return out;
	}

	/**
	 * Renames an album while leaving its visibility as it was.
	 */
	@Test
	public void teacherRenamesAnAlbumKeptForAllClasses() throws Exception {
		NewAlbumDetailActivity detail = openAlbum(openAlbums("13800000002", "秋游公园"), "秋游公园");
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains("全部班级可见"), 10000));
		manage(detail, "编辑相册");
		CreateOrEditAlbumActivity edit = AppHost.next(detail, CreateOrEditAlbumActivity.class, 5000);
		((EditText) edit.findViewById(R.id.id_album_name)).setText("秋游植物园");
		TextView classes = (TextView) edit.findViewById(R.id.id_class_choose_num);
		// The form shows that every class can see the album once the classes have loaded from the
		// server.
		assertTrue(AppHost.waitFor(() -> "（全部班级可见）".equals(classes.getText().toString()), 10000));
		edit.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> edit.isFinishing(), 10000));
		// The detail keeps the visibility line while taking the new name.
		returnResult(detail, edit);
		// Still seen by every class, and the teacher can still add photos to it.
		assertTrue(texts(root(detail)).contains("全部班级可见"));
		// The teacher's photo-adding button remains shown.
		assertTrue(detail.findViewById(R.id.id_photo_deal).isShown());
	}

	/** The visible classes: all are ticked at first; untick them and pick the teacher's class in its grade. */
	private static void pickOnlyTheTeachersClass(CreateOrEditAlbumActivity screen) throws Exception {
		// Opens the class list inside the form.
		screen.findViewById(R.id.id_class_choose_num).performClick();
		// The grade "小班" shows once the classes have loaded.
		assertTrue(AppHost.waitFor(() -> withText(root(screen), "小班") != null, 10000));
		// All classes start ticked, so this tap unticks them all.
		screen.findViewById(R.id.id_all_class).performClick();
		((View) withText(root(screen), "小班").getParent()).performClick();
		// Lets the grade open and lay out its classes.
		AppHost.idleFor(100);
		// Ticking one class leaves exactly one class visible.
		withText(root(screen), "小一班(太阳班)").performClick();
	}

	/**
	 * Creates an album seen by one class and checks it appears on the grid.
	 */
	@Test
	public void teacherCreatesAnAlbumForOneClass() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		manage(albums, "新建相册");
		CreateOrEditAlbumActivity create = AppHost.next(albums, CreateOrEditAlbumActivity.class, 5000);
		((EditText) create.findViewById(R.id.id_album_name)).setText("元旦联欢");
		pickOnlyTheTeachersClass(create);
		// The form's count changes to one class once the class is picked.
		assertEquals("（1个班级可见）", ((TextView) create.findViewById(R.id.id_class_choose_num)).getText().toString());
		AppHost.saveScreen(create, "create");
		create.findViewById(R.id.id_commit).performClick();
		// The form finishes only after the server adds the album.
		assertTrue(AppHost.waitFor(() -> create.isFinishing(), 10000));
		assertEquals("新增相册成功", AppHost.latestToast());

		// The grid reloads on the create screen's result.
		returnResult(albums, create);
		// The new album comes from the reloaded grid.
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains("元旦联欢"), 10000));
	}

	/**
	 * Deletes albums in select mode, including the last one.
	 */
	@Test
	public void teacherDeletesAlbumsPickedInSelectMode() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		manage(albums, "批量删除相册");
		// Select mode shows "取消" and the tick boxes.
		assertTrue(AppHost.waitFor(() -> "取消".equals(((TextView) albums.findViewById(R.id.common_background_tv)).getText().toString())
				&& albums.findViewById(R.id.is_selected).getVisibility() == View.VISIBLE, 10000));
		((View) withText(root(albums), "手工课").getParent()).performClick();
		// Ticking one album gives a count of one.
		assertEquals("已选择1个相册", ((TextView) albums.findViewById(R.id.id_text)).getText().toString());
		// Lets the tick draw before the screen is saved.
		AppHost.idleFor(100);
		AppHost.saveScreen(albums, "select-albums");
		albums.findViewById(R.id.id_commit).performClick();
		// The dialog's right button deletes the ticked albums.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> "删除相册成功".equals(AppHost.latestToast()), 10000));
		assertTrue(AppHost.waitFor(() -> !texts(root(albums)).contains("手工课"), 10000));
		assertTrue(texts(root(albums)).contains("秋游公园"));
		// After deleting, the grid leaves select mode, and the title shows "管理" again.
		assertEquals("管理", ((TextView) albums.findViewById(R.id.common_background_tv)).getText().toString());

		// The last one gone, the grid says there is none.
		manage(albums, "批量删除相册");
		// Enters select mode once more for the album left.
		assertTrue(AppHost.waitFor(() -> albums.findViewById(R.id.is_selected).getVisibility() == View.VISIBLE, 10000));
		((View) withText(root(albums), "秋游公园").getParent()).performClick();
		albums.findViewById(R.id.id_commit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		// With no albums left, the grid shows its empty text.
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains("暂时木有相册哦"), 10000));
		assertFalse(texts(root(albums)).contains("秋游公园"));
	}

	/**
	 * The form refuses an empty name, and the server refuses a name that is taken.
	 */
	@Test
	public void anAlbumNeedsANameOfItsOwn() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		manage(albums, "新建相册");
		CreateOrEditAlbumActivity create = AppHost.next(albums, CreateOrEditAlbumActivity.class, 5000);
		// An empty name is refused at once, without asking the server.
		create.findViewById(R.id.id_commit).performClick();
		assertEquals("请输入相册名称！", AppHost.latestToast());
		((EditText) create.findViewById(R.id.id_album_name)).setText("秋游公园");
		create.findViewById(R.id.id_commit).performClick();
		// A taken name is refused by the server.
		assertTrue(AppHost.waitFor(() -> "相册名称已存在".equals(AppHost.latestToast()), 10000));
		// The form stays open after either refusal.
		assertFalse(create.isFinishing());
	}

	/**
	 * Checks what a parent sees and searches on the grid.
	 */
	@Test
	public void parentBrowsesAndSearchesTheSchoolAlbums() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000001", "秋游公园");
		// The class's and the school's albums with their counts; another class's album is not there.
		List<String> shown = texts(root(albums));
		assertTrue(shown.contains("手工课"));
		// "秋游公园" has 10 photos and "手工课" has 1.
		assertTrue(shown.contains("共10张"));
		assertTrue(shown.contains("共1张"));
		// "运动会" is another class's album, so it is hidden.
		assertFalse(shown.contains("运动会"));
		// Saved with the full grid shown.
		AppHost.saveScreen(albums, "albums");

		((EditText) albums.findViewById(R.id.id_search)).setText("手工");
		// The search asks the server for albums whose name contains the text.
		albums.findViewById(R.id.id_btn_search).performClick();
		// The list is replaced, so albums that do not match drop out.
		assertTrue(AppHost.waitFor(() -> !texts(root(albums)).contains("秋游公园"), 10000));
		assertTrue(texts(root(albums)).contains("手工课"));

		((EditText) albums.findViewById(R.id.id_search)).setText("运动会");
		// A name from another class's album finds nothing for the parent.
		albums.findViewById(R.id.id_btn_search).performClick();
		// The toast shows there was no match.
		assertTrue(AppHost.waitFor(() -> "抱歉，没搜到相关相册哦".equals(AppHost.latestToast()), 10000));
	}
}
