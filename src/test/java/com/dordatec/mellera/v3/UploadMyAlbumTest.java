/*
 * Exercises album, my-album and my-space uploads end to end under Robolectric with native
 * graphics, so bitmaps really compress and their pixel colors can be read back. Helpers first
 * build the phone's state: phoneStorage mounts storage with a media provider, and phonePicture and
 * recordVideo put files into the media store. Screens are then reached through AppHost logins and
 * taps, and each finished child screen's result is handed back with returnResult before the parent
 * is checked. Uploads and reloads run in the background, so assertions poll with AppHost.waitFor
 * under time limits. The server can be stopped and restarted on its port to test the upload queue.
 */
package com.dordatec.mellera.v3;

import static com.dordatec.mellera.v3.AlbumTest.isRed;
import static com.dordatec.mellera.v3.AlbumTest.openAlbum;
import static com.dordatec.mellera.v3.AlbumTest.openAlbums;
import static com.dordatec.mellera.v3.AlbumTest.photoCells;
import static com.dordatec.mellera.v3.AlbumTest.returnResult;
import static com.dordatec.mellera.v3.AlbumTest.root;
import static com.dordatec.mellera.v3.AlbumTest.shown;
import static com.dordatec.mellera.v3.AlbumTest.texts;
import static com.dordatec.mellera.v3.AlbumTest.uploaded;
import static com.dordatec.mellera.v3.AlbumTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.download.DownloadManager;
import com.dordatec.mellera.v3.tools.vcamera.VCameraActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.interaction.view.MutiImageView;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.dordatec.mellera.v3.ui.album.ChooseQualityActivity;
import com.dordatec.mellera.v3.ui.album.ChooseUploadPhotoActivity;
import com.dordatec.mellera.v3.ui.album.EditPhotoDesActivity;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.album.PublishAlbumVideoActivity;
import com.dordatec.mellera.v3.ui.album.UploadPhotoListActivity;
import com.dordatec.mellera.v3.ui.fragment.personcenter.AlbumFragment;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumActivity;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumPictureBrowserActivity;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumUploadPhotoActivity;
import com.dordatec.mellera.v3.ui.user.myspace.MySpaceActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishLocationActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishPictureActivity1;
import com.dordatec.mellera.v3.ui.user.myspace.PublishVideoActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishVoiceActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishWordActivity;
import com.dordatec.mellera.v3.ui.user.myspace.SearchPOILoactionActivity;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CustomShareBoard;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.mellera.android.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Photo and video uploads, my album, my space. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadMyAlbumTest {

	@Before
	public void startServer() throws Exception {
		// Each test starts from the example data, so counts such as 3 uploaded photos or 4 records
		// hold at the start of every test.
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The me tab's album strip (its first pager page), once it shows the parent's photos. */
	private static GridView albumStrip(MainActivity main) throws Exception {
		// Tapping the me tab adds its fragment under tag "tab3"; the strip sits in an
		// AlbumFragment child page, whose view may not exist until the pager creates it, hence the
		// polling.
		main.findViewById(R.id.tab_me).performClick();
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
		// A one-element array lets the lambda hand the found grid back, since locals captured by a
		// lambda must be effectively final.
		GridView[] strip = new GridView[1];
		assertTrue(AppHost.waitFor(() -> {
			for (Fragment page : me.getChildFragmentManager().getFragments())
				if (page instanceof AlbumFragment && page.getView() != null)
					strip[0] = (GridView) page.getView().findViewById(R.id.gridview);
			// The wait ends only once the grid holds 5 child views, so the photos are bound and
			// not merely the fragment created.
			return strip[0] != null && strip[0].getChildCount() == 5;
		}, 10000));
		return strip[0];
	}

	/** Logs the parent in and opens my album from a photo of the me tab's strip. */
	private static MyAlbumActivity openMyAlbum() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		// The strip's first cell opens my album; waiting for the 2026年12月08日 header makes sure the
		// day list has loaded before callers read it.
		albumStrip(main).getChildAt(0).performClick();
		MyAlbumActivity album = AppHost.next(main, MyAlbumActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(album)).contains("2026年12月08日"), 10000));
		return album;
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void parentBrowsesMyAlbumByDay() throws Exception {
		MyAlbumActivity album = openMyAlbum();
		// Texts are collected in screen order, which lets the indexOf check below compare the
		// order of the headers.
		List<String> shown = texts(root(album));
		AppHost.saveScreen(album, "myalbum");
		assertTrue(shown.contains("已上传3张"));
		// The newer day's header comes before the older one, so days are listed newest first.
		assertTrue(shown.indexOf("2026年12月08日") < shown.indexOf("2026年12月02日"));
		AppHost.saveScreen(album, "myalbum");
	}

	@Test
	public void parentDeletesADaysPhotosFromMyAlbum() throws Exception {
		MyAlbumActivity album = openMyAlbum();
		// The title bar's right button switches into selection; once the deletion is done its text
		// is back to 删除, as the last line checks.
		album.findViewById(R.id.common_background_tv).performClick();
		// Ticking a day ticks its photos.
		((View) withText(root(album), "2026年12月08日").getParent()).performClick();
		assertEquals("已选择2张", ((TextView) album.findViewById(R.id.id_text)).getText().toString());
		AppHost.idleFor(100);
		AppHost.saveScreen(album, "myalbum-select");
		album.findViewById(R.id.id_commit).performClick();
		// Confirms through the dialog's right button; the delete request then runs against the
		// server.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> "删除照片成功".equals(AppHost.latestToast()), 10000));
		// 3 − 2 = 1 left, and the emptied day loses its header too.
		assertTrue(AppHost.waitFor(() -> texts(root(album)).contains("已上传1张"), 10000));
		assertFalse(texts(root(album)).contains("2026年12月08日"));
		assertEquals("删除", ((TextView) album.findViewById(R.id.common_background_tv)).getText().toString());
	}

	@Test
	public void parentDescribesAndDeletesAPhotoInTheViewer() throws Exception {
		MyAlbumActivity album = openMyAlbum();
		// allPhotos is a static list on MyAlbumActivity filled by the load; the viewer is opened
		// only once all 3 are there.
		assertTrue(AppHost.waitFor(() -> MyAlbumActivity.allPhotos != null && MyAlbumActivity.allPhotos.size() == 3, 10000));
		photoCells(root(album)).get(0).performClick();
		MyAlbumPictureBrowserActivity viewer = AppHost.next(album, MyAlbumPictureBrowserActivity.class, 5000);
		assertTrue(texts(root(viewer)).contains("在家画画"));
		// Described anew, kept by the server.
		viewer.findViewById(R.id.btn_more).performClick();
		// The more menu is a dialog whose entries are found by their text.
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改描述").performClick();
		EditPhotoDesActivity edit = AppHost.next(viewer, EditPhotoDesActivity.class, 5000);
		((EditText) edit.findViewById(R.id.id_content)).setText("在家画小兔子");
		edit.findViewById(R.id.id_right).performClick();
		// The edit screen finishes only after the save completes; returnResult then passes its
		// result to the viewer, which shows the new text.
		assertTrue(AppHost.waitFor(() -> edit.isFinishing(), 10000));
		returnResult(viewer, edit);
		assertTrue(texts(root(viewer)).contains("在家画小兔子"));
		AppHost.saveScreen(viewer, "myalbum-viewer");
		// A long press saves it to the phone's camera folder.
		((ViewGroup) viewer.findViewById(R.id.my_view_pager)).getChildAt(0).findViewById(R.id.id_img).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_save).performClick();
		// The save downloads the photo into the phone's camera folder; its success is reported
		// only by the toast.
		assertTrue(AppHost.waitFor(() -> "下载成功".equals(AppHost.latestToast()), 10000));
		// Deleted: the viewer goes on to the next photo, and my album counts one less.
		viewer.findViewById(R.id.btn_more).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		assertTrue(AppHost.waitFor(() -> "删除照片成功".equals(AppHost.latestToast()), 10000));
		// After the delete the viewer moves to the next photo, so the new description is no longer
		// shown.
		assertFalse(texts(root(viewer)).contains("在家画小兔子"));
		viewer.findViewById(R.id.back).performClick();
		returnResult(album, viewer);
		// 3 − 1 = 2, both in the header text and in the static list.
		assertTrue(AppHost.waitFor(() -> texts(root(album)).contains("已上传2张"), 10000));
		assertEquals(2, MyAlbumActivity.allPhotos.size());
	}

	/** The phone's storage, mounted, with its media store. */
	private static ContentResolver phoneStorage() {
		// Marked mounted so app code that checks the storage state goes on to use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Installed only when no provider answers the images URI, so repeated calls in one test
		// keep the same provider and the pictures already inserted.
		if (ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == null)
			Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** A picture on the phone: in its camera folder, where the media store lists it. */
	private static String phonePicture(String name, int width, int height, int color) throws Exception {
		ContentResolver resolver = phoneStorage();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The relative path DCIM/Camera places the picture in the camera folder.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (OutputStream out = resolver.openOutputStream(uri)) {
			// Written as JPEG at quality 90; the size checks read these dimensions, e.g. 1280
			// passes the my-album limit while 640 does not.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The DATA column gives the file path the provider assigned, which is returned to the
		// caller.
		try (Cursor row = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			return row.getString(0);
		}
	}

	@Test
	public void parentUploadsPhotosPickedOnThePhoneToMyAlbum() throws Exception {
		String red = phonePicture("red.jpg", 1280, 1000, Color.RED);
		String blue = phonePicture("blue.jpg", 1280, 1000, Color.BLUE);
		MyAlbumActivity album = openMyAlbum();
		album.findViewById(R.id.id_commit).performClick();
		album.findViewById(R.id.id_album).performClick();
		MyAlbumUploadPhotoActivity upload = AppHost.next(album, MyAlbumUploadPhotoActivity.class, 5000);
		ImageGridActivity grid = AppHost.next(upload, ImageGridActivity.class, 5000);
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		// Exactly the two pictures made above.
		assertTrue(AppHost.waitFor(() -> pictures.getChildCount() == 2, 10000));
		pictures.getChildAt(0).findViewById(R.id.image).performClick();
		pictures.getChildAt(1).findViewById(R.id.image).performClick();
		// 2 picked of at most 10.
		assertEquals("已选择2/10张", ((TextView) grid.findViewById(R.id.id_text)).getText().toString());
		// A never-true condition just lets 1000 ms of work run before the screenshot.
		AppHost.waitFor(() -> false, 1000);
		AppHost.saveScreen(grid, "grid");
		grid.findViewById(R.id.id_commit).performClick();
		// Commit finishes the picker at once; its result reaches the upload screen only through
		// returnResult below.
		assertTrue(grid.isFinishing());
		returnResult(upload, grid);
		GridView chosen = (GridView) upload.findViewById(R.id.id_gridview);
		// At least 2, since the chosen grid may also hold an add cell.
		assertTrue(AppHost.waitFor(() -> chosen.getAdapter().getCount() >= 2, 10000));
		((EditText) upload.findViewById(R.id.id_content)).setText("红的蓝的");
		AppHost.idleFor(100);
		AppHost.saveScreen(upload, "myalbum-upload");
		// Submitting finishes the screen at once; the upload continues in the background.
		upload.findViewById(R.id.common_background_tv).performClick();
		assertTrue(upload.isFinishing());
		returnResult(album, upload);
		// Uploaded in the background: thumbnail and photo put where the server said, then saved to my album.
		assertTrue(AppHost.waitFor(() -> texts(root(album)).contains("已上传5张"), 20000));
		AppHost.saveScreen(album, "myalbum-uploaded");
	}

	@Test
	public void thePickerRefusesASmallPictureForMyAlbumAndAnEmptyPick() throws Exception {
		phonePicture("small.jpg", 640, 480, Color.RED);
		MyAlbumActivity album = openMyAlbum();
		album.findViewById(R.id.id_commit).performClick();
		album.findViewById(R.id.id_album).performClick();
		MyAlbumUploadPhotoActivity upload = AppHost.next(album, MyAlbumUploadPhotoActivity.class, 5000);
		ImageGridActivity grid = AppHost.next(upload, ImageGridActivity.class, 5000);
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		// Only the one small picture exists.
		assertTrue(AppHost.waitFor(() -> pictures.getChildCount() == 1, 10000));
		// My album takes pictures over 960 pixels a side only.
		pictures.getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals("像素不够", AppHost.latestToast());
		assertEquals("已选择0/10张", ((TextView) grid.findViewById(R.id.id_text)).getText().toString());
		grid.findViewById(R.id.id_commit).performClick();
		assertEquals("您还未选择照片", AppHost.latestToast());
		// An empty commit only toasts; the picker stays open.
		assertFalse(grid.isFinishing());
	}

	/** Picks the grid's pictures, as many as asked, and hands them back to the screen that asked, which lists them in its grid. */
	private static void pick(Activity from, int count, int chosenGrid) throws Exception {
		ImageGridActivity grid = AppHost.next(from, ImageGridActivity.class, 5000);
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		// The grid may hold more pictures than asked; the first count cells are picked in order.
		assertTrue(AppHost.waitFor(() -> pictures.getChildCount() >= count, 10000));
		for (int i = 0; i < count; i++)
			pictures.getChildAt(i).findViewById(R.id.image).performClick();
		grid.findViewById(R.id.id_commit).performClick();
		assertTrue(grid.isFinishing());
		returnResult(from, grid);
		GridView chosen = (GridView) from.findViewById(chosenGrid);
		// At least count, since the grid can hold an extra add cell next to the picked photos.
		assertTrue(AppHost.waitFor(() -> chosen.getAdapter().getCount() >= count, 10000));
	}

	@Test
	public void teacherUploadsAnOriginalPhotoToASchoolAlbum() throws Exception {
		phonePicture("class.jpg", 1280, 1000, Color.RED);
		phonePicture("group.jpg", 1280, 1000, Color.RED);
		// Logs the teacher in and opens the 秋游公园 album through the AlbumTest helpers.
		NewAlbumDetailActivity detail = openAlbum(openAlbums("13800000002", "秋游公园"), "秋游公园");
		detail.findViewById(R.id.id_photo_deal).performClick();
		detail.findViewById(R.id.id_album).performClick();
		ChooseUploadPhotoActivity upload = AppHost.next(detail, ChooseUploadPhotoActivity.class, 5000);
		pick(upload, 1, R.id.id_gridview);
		// The add cell opens the picker again with the first photo still picked; a second one joins it.
		GridView chosen = (GridView) upload.findViewById(R.id.id_gridview);
		// 2 cells: the picked photo plus the add cell.
		assertTrue(AppHost.waitFor(() -> chosen.getChildCount() == 2, 10000));
		// The add cell opens a source dialog, whose local_album entry starts the picker again.
		chosen.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.local_album).performClick();
		ImageGridActivity grid = AppHost.next(upload, ImageGridActivity.class, 5000);
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		assertTrue(AppHost.waitFor(() -> pictures.getChildCount() == 2, 10000));
		// Cell 0 is still ticked from the first pick, so ticking cell 1 makes two.
		pictures.getChildAt(1).findViewById(R.id.image).performClick();
		grid.findViewById(R.id.id_commit).performClick();
		returnResult(upload, grid);
		// 3 cells: two photos plus the add cell.
		assertTrue(AppHost.waitFor(() -> chosen.getAdapter().getCount() == 3, 10000));
		upload.findViewById(R.id.id_choose_quality).performClick();
		ChooseQualityActivity quality = AppHost.next(upload, ChooseQualityActivity.class, 5000);
		// Choosing original finishes the quality screen at once; its result sets the button's text
		// to 原图.
		quality.findViewById(R.id.id_org_rl).performClick();
		assertTrue(quality.isFinishing());
		returnResult(upload, quality);
		assertEquals("原图", ((TextView) upload.findViewById(R.id.id_choose_quality)).getText().toString());
		((EditText) upload.findViewById(R.id.id_content)).setText("全班合影");
		AppHost.idleFor(100);
		AppHost.saveScreen(upload, "upload");
		upload.findViewById(R.id.common_background_tv).performClick();
		assertTrue(upload.isFinishing());
		returnResult(detail, upload);
		// The new day group is headed with today's date as yyyy-MM-dd, taken from the clock when
		// the test runs.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains(today), 20000));
		// The photo's thumbnail, put to the server and served back from there.
		assertTrue(AppHost.waitFor(() -> isRed((ImageView) photoCells(root(detail)).get(0).findViewById(R.id.id_photo_logo)), 20000));
		AppHost.saveScreen(detail, "uploaded");
	}

	/** A finger swiping the view leftwards. */
	private static void swipeLeft(View list, View row) {
		// Starts 80% across the row at mid-height and moves 200 px left in two steps of 100,
		// enough to slide the row open.
		float x = row.getLeft() + row.getWidth() * 0.8f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Each pair is the action and its x; all events share one timestamp and the same y.
		for (float[] at : new float[][] { { MotionEvent.ACTION_DOWN, x }, { MotionEvent.ACTION_MOVE, x - 100 }, { MotionEvent.ACTION_MOVE, x - 200 },
				{ MotionEvent.ACTION_UP, x - 200 } })
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) at[0], at[1], y, 0));
	}

	@Test
	public void teacherFollowsAndRemovesQueuedUploadsWhileTheServerIsAway() throws Exception {
		phonePicture("first.jpg", 1280, 1000, Color.RED);
		phonePicture("second.jpg", 1280, 1000, Color.BLUE);
		AlbumMainActivity albums = openAlbums("13800000002", "秋游公园");
		NewAlbumDetailActivity detail = openAlbum(albums, "秋游公园");
		detail.findViewById(R.id.id_photo_deal).performClick();
		detail.findViewById(R.id.id_album).performClick();
		ChooseUploadPhotoActivity upload = AppHost.next(detail, ChooseUploadPhotoActivity.class, 5000);
		pick(upload, 2, R.id.id_gridview);
		// The server is out of reach: the two photos wait in the queue.
		int port = StandInServer.getPort();
		StandInServer.stop();
		// The upload goes into the queue, since the server is unreachable.
		upload.findViewById(R.id.common_background_tv).performClick();
		returnResult(detail, upload);
		// Back in front, as Android resumes it, the album shows the queue's badge.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
		assertTrue(AppHost.waitFor(() -> detail.findViewById(R.id.upload_button).isShown(), 5000));
		// The badge counts the 2 queued photos.
		assertEquals("2", ((TextView) detail.findViewById(R.id.red_circle_textview)).getText().toString());
		detail.findViewById(R.id.upload_button).performClick();
		UploadPhotoListActivity queue = AppHost.next(detail, UploadPhotoListActivity.class, 5000);
		ListView rows = (ListView) queue.findViewById(R.id.listview);
		assertTrue(AppHost.waitFor(() -> rows.getChildCount() == 2, 5000));
		assertTrue(texts(root(queue)).contains("上传照片到《秋游公园》"));
		AppHost.saveScreen(queue, "queue");
		// One removed by a swipe and its delete button.
		swipeLeft(rows, rows.getChildAt(0));
		// The swipe has to reveal the row's delete button before it can be clicked.
		assertTrue(AppHost.waitFor(() -> rows.getChildAt(0).findViewById(R.id.id_delete).isShown(), 5000));
		AppHost.saveScreen(queue, "delete");
		rows.getChildAt(0).findViewById(R.id.id_delete).performClick();
		assertTrue(AppHost.waitFor(() -> rows.getChildCount() == 1, 5000));
		// The server back, the queue's next round uploads the other; the list then closes itself.
		StandInServer.start(port, AppHost.EXAMPLE_DATA);
		assertTrue(AppHost.waitFor(() -> queue.isFinishing(), 20000));
		returnResult(detail, queue);
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains(today), 20000));
		// One photo more in the album (10 before).
		detail.findViewById(R.id.btn_back).performClick();
		returnResult(albums, detail);
		// 10 photos before + 1 = 11; the one deleted from the queue was never uploaded.
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains("共11张"), 10000));
	}

	@Test
	public void teacherPublishesAShortVideoToASchoolAlbum() throws Exception {
		NewAlbumDetailActivity detail = openAlbum(openAlbums("13800000002", "秋游公园"), "秋游公园");
		detail.findViewById(R.id.id_photo_deal).performClick();
		// The video entry is looked up inside the upload layout, where it is found by id.
		detail.findViewById(R.id.id_upload_rl).findViewById(R.id.id_video).performClick();
		PublishAlbumVideoActivity publish = AppHost.next(detail, PublishAlbumVideoActivity.class, 5000);
		recordVideo(publish);
		((EditText) publish.findViewById(R.id.content)).setText("小朋友跳舞");
		AppHost.idleFor(100);
		AppHost.saveScreen(publish, "album-video");
		publish.findViewById(R.id.common_background_tv).performClick();
		// The publish screen finishes only after the server answers, so it is waited on, then the
		// success toast is read.
		assertTrue(AppHost.waitFor(() -> publish.isFinishing(), 20000));
		assertEquals("发布成功", AppHost.latestToast());
		returnResult(detail, publish);
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(AppHost.waitFor(() -> texts(root(detail)).contains(today), 20000));
		// The newest cell shows the video marker.
		assertEquals(View.VISIBLE, photoCells(root(detail)).get(0).findViewById(R.id.id_video).getVisibility());
		AppHost.saveScreen(detail, "album-video-published");
	}

	/** Logs the parent in and opens my space from the me tab; waits for the posts. */
	private static MySpaceActivity openMySpace() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.tab_me).performClick();
		main.findViewById(R.id.id_my_space).performClick();
		MySpaceActivity space = AppHost.next(main, MySpaceActivity.class, 5000);
		// Waiting for a known post makes sure the list has loaded.
		assertTrue(AppHost.waitFor(() -> texts(root(space)).contains("今天带明明去公园"), 10000));
		return space;
	}

	/**
	 * Waits for a post uploaded in the background to show in my space. The screen reloads when the upload ends only
	 * if it already lists the post's local row; when the upload was quicker, the user pulls to refresh.
	 */
	private static void listed(MySpaceActivity space, String text) throws InterruptedException {
		// The count must reach 5 (4 existing + 1) and the text must show; either alone could be a
		// stale or partial list.
		BooleanSupplier shown = () -> texts(root(space)).contains("全部记录(5)") && texts(root(space)).contains(text);
		if (!AppHost.waitFor(shown, 10000)) {
			((XListView) space.findViewById(R.id.my_space_listview)).startRefresh();
			assertTrue(AppHost.waitFor(shown, 10000));
		}
	}

	/** The list row that shows the text. */
	private static View row(Activity screen, int list, String text) {
		ViewGroup rows = (ViewGroup) screen.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (withText(rows.getChildAt(i), text) != null)
				return rows.getChildAt(i);
		// No row with the text fails the test and names the text.
		throw new AssertionError("no row " + text);
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentPraisesSharesPlaysAndDeletesMySpaceItems() throws Exception {
		// The phone's player takes the voice and video files the app downloads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		MySpaceActivity space = openMySpace();
		List<String> shown = texts(root(space));
		assertTrue(shown.contains("全部记录(4)"));
		// One header a day, newest first.
		assertEquals(Arrays.asList("2026年12月09日", "2026年12月07日", "2026年12月06日"), days(shown));
		AppHost.saveScreen(space, "myspace");

		View word = row(space, R.id.my_space_listview, "今天带明明去公园");
		word.findViewById(R.id.zan_num).performClick();
		// The row is looked up again on each poll, since the list may rebind its rows when the
		// praise answer arrives.
		assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) row(space, R.id.my_space_listview, "今天带明明去公园").findViewById(R.id.zan_num)).getText().toString()), 10000));
		row(space, R.id.my_space_listview, "今天带明明去公园").findViewById(R.id.share).performClick();
		// Share opens a CustomShareBoard popup; it is dismissed so it is not taken for a later
		// popup.
		assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CustomShareBoard, 10000));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

		// The voice downloads and plays.
		row(space, R.id.my_space_listview, "语音 12月07日 09:00").findViewById(R.id.voice_play).performClick();
		// The screen's mediaPlayer field is set and playing once the voice has downloaded.
		assertTrue(AppHost.waitFor(() -> space.mediaPlayer != null && space.mediaPlayer.isPlaying(), 10000));
		// The video opens in the player.
		row(space, R.id.my_space_listview, "明明唱歌").findViewById(R.id.photo).performClick();
		VideoPlayActivity play = AppHost.next(space, VideoPlayActivity.class, 5000);
		// The URL ends with the path the example data gives this video.
		assertTrue(play.getIntent().getStringExtra("videoUrl").endsWith("/space/2013.mp4"));

		row(space, R.id.my_space_listview, "公园的银杏").findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> "删除成功".equals(AppHost.latestToast()), 10000));
		// 4 − 1 = 3 records left.
		assertTrue(texts(root(space)).contains("全部记录(3)"));
		assertFalse(texts(root(space)).contains("公园的银杏"));

		// Words only, reloaded: the praise was kept.
		space.findViewById(R.id.filter_layout).performClick();
		withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "文字").performClick();
		// Filtering to words reloads the list from the server: 1 record.
		assertTrue(AppHost.waitFor(() -> texts(root(space)).contains("全部记录(1)"), 10000));
		// The praise count of 1 survives the reload, so the server kept it.
		assertEquals("1", ((TextView) row(space, R.id.my_space_listview, "今天带明明去公园").findViewById(R.id.zan_num)).getText().toString());
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentWatchesAVideoOfMySpace() throws Exception {
		VideoPlayActivity play = plays(openMySpace(), "明明唱歌");
		AppHost.idleFor(600);
		AppHost.saveScreen(play, "space-video");
	}

	/** Taps the row's video: the player downloads it and hands the file to the phone's player, which plays it. Answers the player. */
	private static VideoPlayActivity plays(MySpaceActivity space, String text) throws Exception {
		row(space, R.id.my_space_listview, text).findViewById(R.id.photo).performClick();
		VideoPlayActivity play = AppHost.next(space, VideoPlayActivity.class, 5000);
		// The downloaded file, as the phone's media framework reads its first frame.
		String url = play.getIntent().getStringExtra("videoUrl");
		Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		// The frame is registered under the file URI where the download manager will save this URL
		// in the video folder, so the first-frame read finds it.
		ShadowMediaMetadataRetriever.addFrame(play, Uri.fromFile(new File(DownloadManager.buildSavePath(Constants.getVideoDir(), url))), 1, frame);
		// On mobile data the player asks first.
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Downloaded and handed to the phone's video player, which reports it ready: five seconds.
		ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video_view));
		assertTrue(AppHost.waitFor(() -> video.getVideoPath() != null, 10000));
		assertTrue(new File(video.getVideoPath()).isFile());
		// A duration of 5000 ms shows as 00:00:05.
		video.setDuration(5000);
		// Fires the prepared callback as the phone's player does once ready; the screen then
		// starts playback.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals("00:00:05", ((TextView) play.findViewById(R.id.totalTime)).getText().toString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		return play;
	}

	/** Opens the publish menu's entry on my space and the screen it starts. */
	private static <T extends Activity> T publish(MySpaceActivity space, int entry, Class<T> screen) throws Exception {
		// The add button opens the publish menu, and entry picks its item.
		space.findViewById(R.id.my_space_add).performClick();
		space.findViewById(entry).performClick();
		return AppHost.next(space, screen, 5000);
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentPublishesWordsToMySpace() throws Exception {
		MySpaceActivity space = openMySpace();
		PublishWordActivity words = publish(space, R.id.publish_word, PublishWordActivity.class);
		// Nothing typed: refused.
		words.findViewById(R.id.common_background_tv).performClick();
		// Empty content is refused with a toast, and the screen stays open.
		assertEquals("发布内容不能为空", AppHost.latestToast());
		((EditText) words.findViewById(R.id.content)).setText("明明今天学会了跳绳");
		AppHost.saveScreen(words, "words");
		words.findViewById(R.id.common_background_tv).performClick();
		assertTrue(AppHost.waitFor(() -> words.isFinishing(), 10000));
		returnResult(space, words);
		assertTrue(AppHost.waitFor(() -> texts(root(space)).contains("明明今天学会了跳绳"), 10000));
		// 4 + 1 = 5 records.
		assertTrue(texts(root(space)).contains("全部记录(5)"));
		AppHost.saveScreen(space, "words-published");
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentPublishesPicturesToMySpace() throws Exception {
		phonePicture("kite.jpg", 1280, 1000, Color.RED);
		phonePicture("sky.jpg", 1280, 1000, Color.BLUE);
		MySpaceActivity space = openMySpace();
		PublishPictureActivity1 pictures = publish(space, R.id.album, PublishPictureActivity1.class);
		pick(pictures, 2, R.id.gridview);
		((EditText) pictures.findViewById(R.id.content)).setText("放风筝");
		AppHost.idleFor(100);
		AppHost.saveScreen(pictures, "pictures");
		pictures.findViewById(R.id.common_background_tv).performClick();
		assertTrue(pictures.isFinishing());
		returnResult(space, pictures);
		// Uploaded in the background, then listed with its two pictures.
		listed(space, "放风筝");
		MutiImageView shown = (MutiImageView) row(space, R.id.my_space_listview, "放风筝").findViewById(R.id.photo_layout);
		ViewGroup tiles = (ViewGroup) shown.getChildAt(0);
		assertEquals(2, tiles.getChildCount());
		// Both pictures reached the server, and the tiles show them from there.
		assertEquals(Arrays.asList("blue", "red"), uploaded());
		assertTrue(AppHost.waitFor(() -> shown(tiles).equals(Arrays.asList("blue", "red")), 10000));
		AppHost.saveScreen(space, "pictures-published");
	}

	/**
	 * The recorder the screen opened takes a five-second video, as the phone's camera app does: a
	 * file in the media store, which the phone's media framework reads (its length, its first frame).
	 */
	private static void recordVideo(Activity screen) throws Exception {
		VCameraActivity recorder = AppHost.next(screen, VCameraActivity.class, 5000);
		// The recorder asks for a capture by intent for result; the test answers it below instead
		// of a camera app.
		Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		ContentResolver resolver = phoneStorage();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DISPLAY_NAME, "dance.mp4");
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		Uri video = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = resolver.openOutputStream(video)) {
			// These bytes are compared byte for byte after upload and after download.
			out.write("mp4-video".getBytes());
		}
		String path;
		try (Cursor row = resolver.query(video, new String[] { MediaStore.Video.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			path = row.getString(0);
		}
		// A duration of 5000 ms is what the publish screen shows as 时长：5''.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.RED);
		// A red frame at time 100 becomes the video's cover, later checked on the published row.
		ShadowMediaMetadataRetriever.addFrame(recorder, Uri.fromFile(new File(path)), 100, frame);
		// Delivers RESULT_OK with the video's URI; the recorder finishes and its result goes back
		// to the screen that opened it.
		shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
		assertTrue(recorder.isFinishing());
		returnResult(screen, recorder);
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentPublishesAVideoToMySpace() throws Exception {
		MySpaceActivity space = openMySpace();
		PublishVideoActivity publish = publish(space, R.id.publish_video, PublishVideoActivity.class);
		recordVideo(publish);
		assertEquals("时长：5''", ((TextView) publish.findViewById(R.id.duration)).getText().toString());
		((EditText) publish.findViewById(R.id.content)).setText("明明跳舞");
		AppHost.idleFor(100);
		AppHost.saveScreen(publish, "video");
		publish.findViewById(R.id.common_background_tv).performClick();
		assertTrue(publish.isFinishing());
		returnResult(space, publish);
		listed(space, "明明跳舞");
		// The video as recorded and its red first frame reached the server; the row shows the frame from there.
		assertEquals(Arrays.asList("file", "red"), uploaded());
		// One stored upload holds exactly the recorded bytes.
		assertTrue(StandInServer.uploads().values().stream().anyMatch(file -> Arrays.equals("mp4-video".getBytes(), file)));
		View row = row(space, R.id.my_space_listview, "明明跳舞");
		assertTrue(AppHost.waitFor(() -> shown(row.findViewById(R.id.photo)).equals(Arrays.asList("red")), 10000));
		AppHost.saveScreen(space, "video-published");
		// It plays from my space, downloaded from the server as it was recorded.
		VideoPlayActivity play = plays(space, "明明跳舞");
		// The downloaded file holds the same bytes that were recorded.
		assertArrayEquals("mp4-video".getBytes(), Files.readAllBytes(new File(shadowOf((VideoView) play.findViewById(R.id.video_view)).getVideoPath()).toPath()));
		AppHost.idleFor(600);
		AppHost.saveScreen(play, "published-video");
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentPublishesAVoiceToMySpace() throws Exception {
		MySpaceActivity space = openMySpace();
		PublishVoiceActivity voice = publish(space, R.id.publish_voice, PublishVoiceActivity.class);
		// Not recorded yet: refused.
		voice.findViewById(R.id.feedback_record).performClick();
		assertEquals("发布语音不能为空", AppHost.latestToast());
		// Held down for two seconds; the phone's microphone fills the recorder's file.
		View press = voice.findViewById(R.id.voice_image);
		long now = SystemClock.uptimeMillis();
		// A down event with no up event keeps the button held while the chronometer runs.
		press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		TextView time = (TextView) voice.findViewById(R.id.chronometer);
		// The release is sent only once the chronometer reads 00:02, so the recording lasts two
		// seconds.
		assertTrue(AppHost.waitFor(() -> "00:02".equals(time.getText().toString()), 10000));
		press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// The recorder's file is the .amr in the zone folder under the cache root; it is filled
		// with the AMR header so it holds audio bytes.
		File[] recorded = new File(Constants.cacheRootDir, "zone").listFiles((dir, name) -> name.endsWith(".amr"));
		Files.write(recorded[0].toPath(), "#!AMR\n".getBytes());
		AppHost.saveScreen(voice, "voice");
		voice.findViewById(R.id.feedback_record).performClick();
		assertTrue(AppHost.waitFor(() -> voice.isFinishing(), 10000));
		returnResult(space, voice);
		assertTrue(AppHost.waitFor(() -> texts(root(space)).contains("全部记录(5)"), 10000));
		// The new voice's day header comes first, so the 2026年12月09日 header moves to second place.
		assertEquals("2026年12月09日", days(texts(root(space))).get(1));
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void parentPublishesAPlaceToMySpace() throws Exception {
		// Where the phone is, and the places its location service finds nearby.
		System.setProperty("location.lat", "39.92");
		System.setProperty("location.lng", "116.46");
		System.setProperty("location.address", "北京市朝阳区幸福路");
		System.setProperty("location.pois", "幸福路公园,朝阳图书馆");
		try {
			MySpaceActivity space = openMySpace();
			SearchPOILoactionActivity places = publish(space, R.id.publish_location, SearchPOILoactionActivity.class);
			ListView found = (ListView) places.findViewById(R.id.listview);
			assertTrue(AppHost.waitFor(() -> withText(found, "幸福路公园") != null, 5000));
			AppHost.saveScreen(places, "places");
			View row = (View) withText(found, "幸福路公园").getParent();
			// performItemClick with the row's position acts like a tap on that list item.
			found.performItemClick(row, found.getPositionForView(row), 0);
			PublishLocationActivity place = AppHost.next(places, PublishLocationActivity.class, 5000);
			assertEquals("幸福路公园", ((TextView) place.findViewById(R.id.location)).getText().toString());
			((EditText) place.findViewById(R.id.content)).setText("周末去公园");
			AppHost.saveScreen(place, "place");
			place.findViewById(R.id.feedback_record).performClick();
			assertTrue(AppHost.waitFor(() -> place.isFinishing(), 10000));
			returnResult(places, place);
			// The place screen finishing also finishes the search screen behind it.
			assertTrue(places.isFinishing());
			returnResult(space, places);
			assertTrue(AppHost.waitFor(() -> texts(root(space)).contains("周末去公园"), 10000));
			assertTrue(texts(root(space)).contains("幸福路公园"));
		} finally {
			// Cleared even when the test fails, so later tests see no location.
			for (String key : new String[] { "location.lat", "location.lng", "location.address", "location.pois" })
				System.clearProperty(key);
		}
	}

	/** The day headers among the texts. */
	private static List<String> days(List<String> texts) {
		List<String> out = new ArrayList<String>();
		for (String t : texts)
			if (t.matches("\\d{4}年\\d{2}月\\d{2}日"))
				out.add(t);
		return out;
	}
}
