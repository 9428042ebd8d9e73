package com.dordatec.mellera.v3;

import static com.dordatec.mellera.v3.AlbumTest.shown;
import static com.dordatec.mellera.v3.AlbumTest.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.bean.user.TaskType;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.vcamera.VCameraActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.activities.UseCameraActivity1;
import com.dordatec.mellera.v3.ui.interaction.SelectClassActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseListActivity;
import com.dordatec.mellera.v3.ui.interaction.course.PublishCourseActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookListActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.PublishFoodBookActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HandInHomeworkActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.PublishHomeworkActivity;
import com.dordatec.mellera.v3.ui.notice.CommonBrowseActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeListActivity;
import com.dordatec.mellera.v3.ui.notice.PublishNoticeActivity;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Publishing homework, hand-ins, courses, recipes and notices, and who read them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractionTest {
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		// A phone's storage is mounted; the camera screen is offered only then.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** A red picture as the camera or the gallery leaves it. */
	private static File picture(String name) throws Exception {
		File file = new File(Constants.cacheRootDir, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			red().compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static Bitmap red() {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return bitmap;
	}

	/** The last screen the activity started for a result, by its class or action (the app's started list is shared). */
	private static Intent startedForResult(ShadowActivity shadow, String screen) {
		Intent found = null;
		for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null;) {
			if (screen.equals(next.intent.getAction()) || next.intent.getComponent() != null && screen.equals(next.intent.getComponent().getClassName())) {
				found = next.intent;
			}
		}
		// It was started last, so it is also the newest of the started screens; it is handled here.
		shadow.getNextStartedActivity();
		return found;
	}

	/** Whether a text view under the root shows the text (views hidden or gone show nothing). */
	private static boolean shows(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof TextView) {
			return text.equals(((TextView) root).getText().toString());
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (shows(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the list shows the text on one of its rows, scrolled to each in turn as a user scrolls. */
	private static boolean listShows(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			if (shows(list, text)) {
				return true;
			}
		}
		return false;
	}

	private static long lastPull;

	/** The homework list's row of a stored homework with the title (a row still uploading shows 发送中 under it), or null. */
	private static View homeworkRow(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup rows = (ViewGroup) list.getChildAt(i).findViewById(R.id.content);
			for (int j = 0; rows != null && j < rows.getChildCount(); j++) {
				if (shows(rows.getChildAt(j).findViewById(R.id.title), title) && AppHost.text(rows.getChildAt(j), R.id.content).startsWith("已有")) {
					return rows.getChildAt(j);
				}
			}
		}
		return null;
	}

	/**
	 * Whether the screen shows what is awaited; if not, pulls its list to refresh (at most every
	 * 2 s), as a user does when an item sent through the upload queue has not come in yet.
	 */
	private static boolean pulled(BooleanSupplier shown, Runnable pull) {
		if (shown.getAsBoolean()) {
			return true;
		}
		if (System.currentTimeMillis() - lastPull > 2000) {
			lastPull = System.currentTimeMillis();
			pull.run();
		}
		return false;
	}

	/** A finger drawn down the view from its top. */
	private static void pullDown(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 600; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** The add tile offers the camera; its red picture comes back as the camera screen hands it, and the grid lists it. */
	private static void takesPhoto(PublishHomeworkActivity publish, String name) throws Exception {
		ViewGroup grid = (ViewGroup) publish.findViewById(R.id.gridview);
		grid.getChildAt(0).findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_take_photo).performClick();
		ShadowActivity shadow = shadowOf(publish);
		Intent camera = startedForResult(shadow, UseCameraActivity1.class.getName());
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture(name).getPath()));
		assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 2, 5000));
	}

	/** Hands the screen's result back to the one that started it for a result, as Android does. */
	private static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void teacherPublishesHomeworkWithAPhotoAndItShowsOnItsDay() throws Exception {
		MainActivity main = AppHost.login("13800000002", "123456", MainActivity.class);
		main.findViewById(R.id.homework_layout).performClick();
		HomeworkActivity homework = AppHost.next(main, HomeworkActivity.class, 5000);
		homework.findViewById(R.id.common_background_tv).performClick();
		PublishHomeworkActivity publish = AppHost.next(homework, PublishHomeworkActivity.class, 5000);
		assertEquals("发布作业", AppHost.text(publish.getWindow().getDecorView(), R.id.title));

		// Finishing with nothing typed or attached is refused on the screen.
		publish.findViewById(R.id.common_background_tv).performClick();
		assertEquals("发布内容不能为空.", AppHost.latestToast());

		((EditText) publish.findViewById(R.id.homework_publish_title)).setText("画一只小兔");
		((EditText) publish.findViewById(R.id.content)).setText("用彩笔画一只小兔子。");
		takesPhoto(publish, "rabbit.jpg");
		AppHost.saveScreen(publish, "publish-homework");

		publish.findViewById(R.id.common_background_tv).performClick();
		returnResult(publish, homework);
		ListView list = (ListView) homework.findViewById(R.id.homework_list);
		// The list reloads when the queue has sent it (it only loads more at its end, so there is nothing to pull).
		assertTrue(AppHost.waitFor(() -> homeworkRow(list, "画一只小兔") != null, 15000));
		AppHost.saveScreen(homework, "homework-list");

		// Its author edits it from its detail: the photo comes back with the text, and the new title is kept.
		homeworkRow(list, "画一只小兔").performClick();
		HomeworkDetailActivity detail = AppHost.next(homework, HomeworkDetailActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> listShows((ListView) detail.findViewById(R.id.listView), "画一只小兔"), 10000));
		// The photo and its thumbnail arrived at the server, and the detail shows the photo from there.
		assertEquals(Arrays.asList("red", "red"), uploaded());
		assertTrue(AppHost.waitFor(() -> shown(detail.findViewById(R.id.listView)).contains("red"), 10000));
		AppHost.saveScreen(detail, "homework-detail");
		detail.findViewById(R.id.modify).performClick();
		PublishHomeworkActivity edit = AppHost.next(detail, PublishHomeworkActivity.class, 5000);
		assertEquals("修改作业", AppHost.text(edit.getWindow().getDecorView(), R.id.title));
		assertEquals(2, ((GridView) edit.findViewById(R.id.gridview)).getAdapter().getCount());
		((EditText) edit.findViewById(R.id.homework_publish_title)).setText("画两只小兔");
		edit.findViewById(R.id.common_background_tv).performClick();
		assertTrue(AppHost.waitFor(edit::isFinishing, 10000));
		returnResult(edit, detail);
		assertTrue(AppHost.waitFor(() -> listShows((ListView) detail.findViewById(R.id.listView), "画两只小兔"), 10000));
	}

	@Test
	public void parentHandsInHomeworkAndItShowsOnTheDetail() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.homework_layout).performClick();
		HomeworkActivity homework = AppHost.next(main, HomeworkActivity.class, 5000);
		ListView list = (ListView) homework.findViewById(R.id.homework_list);
		assertTrue(AppHost.waitFor(() -> homeworkRow(list, "数一数树叶") != null, 10000));
		homeworkRow(list, "数一数树叶").performClick();
		HomeworkDetailActivity detail = AppHost.next(homework, HomeworkDetailActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> shows(detail.findViewById(R.id.listView), "捡十片树叶带到幼儿园。"), 10000));
		detail.findViewById(R.id.common_background_tv).performClick();
		HandInHomeworkActivity handIn = AppHost.next(detail, HandInHomeworkActivity.class, 5000);
		assertEquals("提交作业", AppHost.text(handIn.getWindow().getDecorView(), R.id.title));
		((EditText) handIn.findViewById(R.id.content)).setText("我们捡了十片黄叶子。");
		// The add tile offers a video: the recorder hands back the file it recorded.
		ViewGroup grid = (ViewGroup) handIn.findViewById(R.id.gridview);
		grid.getChildAt(0).findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_video).performClick();
		VCameraActivity recorder = AppHost.next(handIn, VCameraActivity.class, 5000);
		File video = new File(Constants.cacheRootDir, "leaves.mp4");
		video.getParentFile().mkdirs();
		Files.write(video.toPath(), "mp4-video".getBytes());
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		ShadowMediaMetadataRetriever.addFrame(handIn, Uri.fromFile(video), 100, red());
		shadowOf(recorder).receiveResult(startedForResult(shadowOf(recorder), MediaStore.ACTION_VIDEO_CAPTURE), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(video)));
		returnResult(recorder, handIn);
		assertTrue(AppHost.waitFor(() -> shows(grid, "00:05"), 5000));
		AppHost.saveScreen(handIn, "hand-in");
		handIn.findViewById(R.id.common_background_tv).performClick();
		assertTrue(AppHost.waitFor(handIn::isFinishing, 10000));
		returnResult(handIn, detail);
		ListView works = (ListView) detail.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> listShows(works, "我们捡了十片黄叶子。") && !listShows(works, "发送中"), 15000));
		// The server got the video as recorded and its red first frame, which the detail shows from there.
		assertEquals(Arrays.asList("file", "red"), uploaded());
		assertTrue(StandInServer.uploads().values().stream().anyMatch(file -> Arrays.equals("mp4-video".getBytes(), file)));
		assertTrue(AppHost.waitFor(() -> shown(works).contains("red"), 10000));
		AppHost.saveScreen(detail, "handed-in-homework-detail");
	}

	/** The list screen that a home icon opens for the account. */
	private static <T extends Activity> T open(String account, int icon, Class<T> screen) throws Exception {
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(icon).performClick();
		return AppHost.next(main, screen, 5000);
	}

	/** The list's row (a child laid out on the screen) that shows the text, or null. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The list shows both; the other's row offers no delete, the own one does after a confirm, and a reload no longer lists it. */
	private static void deletesOwn(Activity screen, String own, String other, String png) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> row(list, own) != null && row(list, other) != null, 10000));
		AppHost.saveScreen(screen, png);
		assertEquals(View.GONE, row(list, other).findViewById(R.id.delete).getVisibility());
		row(list, own).findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();
		assertTrue(AppHost.waitFor(() -> row(list, own) == null, 10000));
		list.setSelection(0);
		((XListView) list).startRefresh();
		assertTrue(AppHost.waitFor(() -> row(list, other) != null, 10000));
		assertEquals(null, row(list, own));
	}

	/**
	 * Taps the list's 发布, fills the publish screen's title and text, takes a photo, finishes, and sees the list show the
	 * title; its detail shows the photo from the server. Then edits it.
	 */
	private static void publishes(Activity screen, Class<? extends PublishHomeworkActivity> publishing, Class<? extends Activity> detailScreen,
			String heading, String title, String content, String png) throws Exception {
		// A user waits for the list before publishing: the list drops a reload asked for while it loads.
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));
		screen.findViewById(R.id.common_background_tv).performClick();
		PublishHomeworkActivity publish = AppHost.next(screen, publishing, 5000);
		assertEquals(heading, AppHost.text(publish.getWindow().getDecorView(), R.id.title));
		((EditText) publish.findViewById(R.id.homework_publish_title)).setText(title);
		((EditText) publish.findViewById(R.id.content)).setText(content);
		takesPhoto(publish, "dish.jpg");
		AppHost.saveScreen(publish, png);
		publish.findViewById(R.id.common_background_tv).performClick();
		assertTrue(AppHost.waitFor(publish::isFinishing, 10000));
		returnResult(publish, screen);
		// Listed once the upload queue has sent it (a row still sending says so).
		assertTrue(AppHost.waitFor(() -> pulled(() -> row(list, title) != null && !shows(row(list, title), "发送中"), ((XListView) list)::startRefresh), 15000));
		row(list, title).performClick();
		Activity detail = AppHost.next(screen, detailScreen, 5000);
		// The photo and its thumbnail arrived at the server, and the detail shows the photo from there.
		assertEquals(Arrays.asList("red", "red"), uploaded());
		assertTrue(AppHost.waitFor(() -> shown(detail.findViewById(R.id.listView)).contains("red"), 10000));
		AppHost.saveScreen(detail, png + "-detail");
		detail.onBackPressed();

		// Its author edits it from the list; the list then shows the new title.
		row(list, title).findViewById(R.id.modify).performClick();
		PublishHomeworkActivity edit = AppHost.next(screen, publishing, 5000);
		assertEquals("修改" + heading.substring(2), AppHost.text(edit.getWindow().getDecorView(), R.id.title));
		((EditText) edit.findViewById(R.id.homework_publish_title)).setText(title + "（改）");
		edit.findViewById(R.id.common_background_tv).performClick();
		assertTrue(AppHost.waitFor(edit::isFinishing, 10000));
		returnResult(edit, screen);
		assertTrue(AppHost.waitFor(() -> row(list, title + "（改）") != null, 10000));
	}

	/**
	 * Opens the list's row of the title, sees its text and a comment, sends a typed comment and
	 * sees it listed, praises it and sees the count; answers the detail screen.
	 */
	private static <T extends Activity> T commentsAndPraises(Activity screen, Class<T> detailScreen, String title, String content,
			String comment, String typed) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> row(list, title) != null, 10000));
		row(list, title).performClick();
		T detail = AppHost.next(screen, detailScreen, 5000);
		ListView comments = (ListView) detail.findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> listShows(comments, content) && listShows(comments, comment), 10000));
		((EditText) detail.findViewById(R.id.edit_comment)).setText(typed);
		detail.findViewById(R.id.btn_send_comment).performClick();
		assertTrue(AppHost.waitFor(() -> listShows(comments, typed), 10000));
		TextView zan = (TextView) detail.findViewById(R.id.zan);
		assertEquals("点赞", zan.getText().toString());
		zan.performClick();
		assertTrue(AppHost.waitFor(() -> "1".equals(zan.getText().toString()), 10000));
		return detail;
	}

	@Test
	public void unboundTeacherPicksAClassAndSeesItsHomework() throws Exception {
		SelectClassActivity pick = open("wulaoshi", R.id.homework_layout, SelectClassActivity.class);
		ListView classes = (ListView) pick.findViewById(R.id.common_list);
		assertTrue(AppHost.waitFor(() -> row(classes, "小一班") != null && row(classes, "小二班") != null, 10000));
		AppHost.saveScreen(pick, "select-class");
		View picked = row(classes, "小一班");
		classes.performItemClick(picked, classes.getPositionForView(picked), 0);
		HomeworkActivity homework = AppHost.next(pick, HomeworkActivity.class, 5000);
		ListView list = (ListView) homework.findViewById(R.id.homework_list);
		assertTrue(AppHost.waitFor(() -> homeworkRow(list, "画一幅冬天") != null, 10000));
		AppHost.saveScreen(homework, "class-homework");
	}

	@Test
	public void teacherSeesTheClassCoursesAndDeletesOwn() throws Exception {
		CourseListActivity courses = open("13800000002", R.id.course_layout, CourseListActivity.class);
		deletesOwn(courses, "认识颜色", "全园早操", "course-list");
		// The score task 查看课程 takes a teacher of a class to its courses too, not to a class choice.
		TaskType.startTaskActivity(courses, 15);
		assertEquals(CourseListActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void teacherPublishesACourseAndItIsListed() throws Exception {
		CourseListActivity courses = open("13800000002", R.id.course_layout, CourseListActivity.class);
		publishes(courses, PublishCourseActivity.class, CourseDetailActivity.class, "发布课程", "学唱儿歌", "今天学唱《小星星》。", "publish-course");
		AppHost.saveScreen(courses, "published-course-list");
	}

	@Test
	public void parentOpensACourseCommentsAndPraisesIt() throws Exception {
		CourseListActivity courses = open("13800000001", R.id.course_layout, CourseListActivity.class);
		CourseDetailActivity detail = commentsAndPraises(courses, CourseDetailActivity.class, "认识颜色", "今天认识了红黄蓝三种颜色。",
				"明明回家说了红色", "我们也在家认颜色");
		AppHost.saveScreen(detail, "course-detail");
		// An empty comment is refused on the screen; the server counted the praise: a second is refused.
		detail.findViewById(R.id.btn_send_comment).performClick();
		assertEquals("评论内容不能为空", AppHost.latestToast());
		detail.findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> "已点过赞了".equals(AppHost.latestToast()), 10000));
	}

	@Test
	public void teacherSeesTheRecipesAndDeletesOwn() throws Exception {
		deletesOwn(open("13800000002", R.id.cook_book_layout, FoodBookListActivity.class), "周一午餐", "周二午餐", "recipe-list");
	}

	@Test
	public void teacherPublishesARecipeAndItIsListed() throws Exception {
		FoodBookListActivity recipes = open("13800000002", R.id.cook_book_layout, FoodBookListActivity.class);
		publishes(recipes, PublishFoodBookActivity.class, FoodBookDetailActivity.class, "发布食谱", "周三午餐", "小米饭、土豆牛肉、冬瓜汤。", "publish-recipe");
		AppHost.saveScreen(recipes, "published-recipe-list");
	}

	@Test
	public void parentOpensARecipeCommentsAndPraisesIt() throws Exception {
		FoodBookListActivity recipes = open("13800000001", R.id.cook_book_layout, FoodBookListActivity.class);
		AppHost.saveScreen(commentsAndPraises(recipes, FoodBookDetailActivity.class, "周一午餐", "米饭、番茄炒蛋、青菜汤。",
				"番茄炒蛋很香", "明明吃了两碗饭"), "recipe-detail");
	}

	/** The notice titles the list shows, laid out as on a tall screen. */
	private static boolean noticeListed(RecyclerView list, String title) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return shows(list, title);
	}

	@Test
	public void teacherPublishesANoticeWithAPictureAndItIsListed() throws Exception {
		NoticeListActivity notices = open("13800000002", R.id.notice_layout, NoticeListActivity.class);
		notices.findViewById(R.id.common_background_tv).performClick();
		PublishNoticeActivity publish = AppHost.next(notices, PublishNoticeActivity.class, 5000);
		// A notice needs a title, a text or picture, and receivers; each lack is refused on the screen.
		publish.findViewById(R.id.common_background_tv).performClick();
		assertEquals("请输入标题", AppHost.latestToast());
		((EditText) publish.findViewById(R.id.notice_publish_title)).setText("下周一升旗仪式");
		ViewGroup editor = (ViewGroup) publish.findViewById(R.id.rich_editor);
		EditText paragraph = (EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0);
		paragraph.setText("请小朋友穿园服。");
		publish.findViewById(R.id.common_background_tv).performClick();
		assertEquals("请选择接收对象", AppHost.latestToast());
		publish.findViewById(R.id.notice_to_parent).performClick();

		publish.findViewById(R.id.notice_insert_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_take_photo).performClick();
		ShadowActivity shadow = shadowOf(publish);
		Intent camera = startedForResult(shadow, UseCameraActivity1.class.getName());
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture("flag.jpg").getPath()));
		assertTrue(AppHost.waitFor(() -> editor.findViewById(R.id.edit_imageView) != null, 5000));
		AppHost.saveScreen(publish, "publish-notice");

		publish.findViewById(R.id.common_background_tv).performClick();
		assertTrue(AppHost.waitFor(publish::isFinishing, 10000));
		returnResult(publish, notices);
		RecyclerView list = (RecyclerView) notices.findViewById(R.id.id_list);
		View frame = notices.findViewById(R.id.rotate_header_list_view_frame);
		assertTrue(AppHost.waitFor(() -> pulled(() -> noticeListed(list, "下周一升旗仪式"), () -> pullDown(frame)), 15000));
		AppHost.saveScreen(notices, "notice-list");
		// The picture arrived at the server, and the notice's detail shows it from there.
		assertEquals(Arrays.asList("red"), uploaded());
		NoticeDetailActivity detail = openNotice("13800000002", "下周一升旗仪式");
		assertTrue(AppHost.waitFor(() -> shown(detail.getWindow().getDecorView()).contains("red"), 10000));
		AppHost.saveScreen(detail, "notice-detail");
		// For this notice, sent from the app, a teacher of the class sees who of its parents read it.
		AppHost.saveScreen(browse(openNotice("zhaolaoshi", "下周一升旗仪式"), "已读(0)", "未读(3)"), "app-notice");
	}

	/** Logs in, opens the notice list and the notice of the title, and answers its detail once shown. */
	private static NoticeDetailActivity openNotice(String account, String title) throws Exception {
		NoticeListActivity notices = open(account, R.id.notice_layout, NoticeListActivity.class);
		RecyclerView list = (RecyclerView) notices.findViewById(R.id.id_list);
		assertTrue(AppHost.waitFor(() -> noticeListed(list, title), 10000));
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), title)) {
				list.getChildAt(i).performClick();
			}
		}
		NoticeDetailActivity detail = AppHost.next(notices, NoticeDetailActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> shows(detail.findViewById(R.id.article_title), title), 10000));
		return detail;
	}

	/** From the notice's detail, the browse stats open who read it; answers that screen once both tabs are counted. */
	private static CommonBrowseActivity browse(NoticeDetailActivity detail, String read, String unread) throws Exception {
		detail.findViewById(R.id.scan_view).performClick();
		CommonBrowseActivity browse = AppHost.next(detail, CommonBrowseActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> shows(browse.findViewById(R.id.browse_tab_read), read)
				&& shows(browse.findViewById(R.id.browse_tab_unread), unread), 10000));
		return browse;
	}

	@Test
	public void teacherSeesWhoReadANoticeAndCallsAParent() throws Exception {
		// The class's three parents have not read the teacher's notice yet.
		CommonBrowseActivity browse = browse(openNotice("zhaolaoshi", "家长会通知"), "已读(0)", "未读(3)");
		browse.findViewById(R.id.browse_tab_unread).performClick();
		assertTrue(AppHost.waitFor(() -> shows(browse.findViewById(R.id.browse_fragment), "王明"), 5000));
		AppHost.saveScreen(browse, "unread");

		// The parent reads it; the teacher then finds the parent on the read tab and calls the mother.
		openNotice("13800000001", "家长会通知");
		CommonBrowseActivity after = browse(openNotice("zhaolaoshi", "家长会通知"), "已读(1)", "未读(2)");
		assertTrue(shows(after.findViewById(R.id.browse_fragment), "王明"));
		AppHost.saveScreen(after, "read");
		after.findViewById(R.id.logo1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(shows(dialog.getWindow().getDecorView(), "王芳"));
		dialog.findViewById(R.id.third_call).performClick();
		Intent call = shadowOf(after).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
	}
}
