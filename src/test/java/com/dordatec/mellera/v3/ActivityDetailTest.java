/*
 * Walks a user through an activity's detail under Robolectric, with native graphics and a tall
 * portrait screen, against a server reset before each test. openActivity logs in and opens the
 * detail screen. find and shown locate text, and shown also searches list rows that are off screen
 * by building them from the adapter. rowOf returns the live row after scrolling to it. Screens
 * opened for a result are chained by hand: the child's result code and intent are passed to the
 * parent with receiveResult, in the same order the screens were stacked. Joining, publishing,
 * buying a recommendation slot with score, and the live camera all follow this pattern.
 */
package com.dordatec.mellera.v3;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailAwardsFragment;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailPageNumActivity;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailRecommendFragment;
import com.dordatec.mellera.v3.ui.activities.BrowseBigPictureActivity;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailProductListFragment;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailTabActivity;
import com.dordatec.mellera.v3.ui.activities.MsgActivityTabActivity;
import com.dordatec.mellera.v3.ui.activities.MyProductActivity;
import com.dordatec.mellera.v3.ui.activities.ProductDetailActivity;
import com.dordatec.mellera.v3.ui.activities.PublishActVideoActivity;
import com.dordatec.mellera.v3.ui.activities.PublishActWordActivity;
import com.dordatec.mellera.v3.ui.activities.PublishPictureActivity;
import com.dordatec.mellera.v3.ui.activities.SelectRecommendActivity;
import com.dordatec.mellera.v3.ui.activities.UseCameraActivity1;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.dordatec.mellera.v3.ui.score.ScorePayActivity;
import com.dordatec.mellera.v3.tools.vcamera.VCameraActivity;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.video.OnLineVideoActivity2;
import com.dordatec.mellera.v3.ui.view.CustomShareBoard;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.mellera.android.R;

import master.flame.danmaku.controller.IDanmakuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.server.StandInServer;

/** An activity's detail, its entries, recommendations, messages, joining, and the live video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class ActivityDetailTest {

	/**
	 * Every test starts on AppHost.EXAMPLE_DATA; tests that need a pay password start another
	 * server with altered data.
	 */
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The main screen of the last login. */
	private static MainActivity main;

	/** Logs in, taps the activities tab and the activity with the title, as a user does. */
	private static ActivityDetailTabActivity openActivity(String account, String title) throws Exception {
		// This sets the static main that hotRecommendationsAndBuyingASlotWithScore later uses to
		// switch tabs, so openActivity must have run first.
		main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(R.id.tab_activities).performClick();
		// Unlike a first-match loop, this keeps the last fragment that is not hidden; if every
		// fragment is hidden, tab stays null and the next line throws.
		View tab = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				tab = f.getView();
			}
		}
		ListView list = (ListView) tab.findViewById(R.id.listview);
		View item = find(list, title);
		// find returns the title's TextView; climbing to the list's direct child gives the row
		// view that performItemClick and getPositionForView need.
		while (item.getParent() != list) {
			item = (View) item.getParent();
		}
		list.performItemClick(item, list.getPositionForView(item), 0);
		ActivityDetailTabActivity detail = AppHost.next(main, ActivityDetailTabActivity.class, 5000);
		// Waiting for the title on the detail screen makes sure its data has loaded before callers
		// read it.
		find(detail.getWindow().getDecorView(), title);
		return detail;
	}

	/** The text view showing the text under root, once it shows. */
	private static TextView find(View root, String text) throws InterruptedException {
		TextView[] found = new TextView[1];
		// The assignment inside the lambda stores the hit, and the condition becomes true as soon
		// as it is non-null.
		AppHost.waitFor(() -> (found[0] = shown(root, text)) != null, 5000);
		assertNotNull("nothing shows " + text, found[0]);
		return found[0];
	}

	/** The visible text view under view showing the text; a list's rows are all looked at, as a user scrolls them. */
	private static TextView shown(View view, String text) {
		// A view that is invisible or gone hides its whole subtree, so text under a hidden page or
		// layout never matches.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// This uses contains rather than equals, so a search for "最热" also matches longer labels
		// that include it.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Rows on screen are taken as the live child, offset by the first visible
				// position; for example, i = 5 with first visible 3 gives child 2. Other rows are
				// built fresh with getView and no recycled view, so a match there is a detached
				// copy that clicks do not reach.
				View row = i >= list.getFirstVisiblePosition() && i <= list.getLastVisiblePosition()
						? list.getChildAt(i - list.getFirstVisiblePosition()) : list.getAdapter().getView(i, null, list);
				// getChildAt can give null while the list is between layouts, and that row is then
				// skipped.
				TextView found = row == null ? null : shown(row, text);
				if (found != null) {
					return found;
				}
			}
			// A list's own children are not searched again by the loop below; its rows come only
			// from the adapter.
			return null;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void detailShowsHeaderTabsAndDetailsPage() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		View root = detail.getWindow().getDecorView();
		// The header loads from the server, so its first field is awaited; the fields after it are
		// read directly once this one has arrived.
		assertTrue(AppHost.waitFor(() -> "1".equals(AppHost.text(root, R.id.attention_num)), 5000));
		assertEquals("亲子", AppHost.text(root, R.id.spring_travel));
		// The times after each date are removed, so "2026-12-01 08:00----2099-01-31 23:59:59"
		// becomes "2026-12-01----2099-01-31".
		assertEquals("2026-12-01----2099-01-31", AppHost.text(root, R.id.date).replaceAll(" \\d\\d:\\d\\d(:\\d\\d)?", ""));
		// The join bar shows for an activity still running; the ended activity in
		// anEndedActivityShowsItsAwardedEntries checks the opposite.
		assertTrue(root.findViewById(R.id.bottom_layout).isShown());
		ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
		assertEquals("热门推荐", pager.getAdapter().getPageTitle(2));

		find(root.findViewById(R.id.tabs), "活动详情").performClick();
		find(pager, "和宝宝一起画出我们的家");
		// Pending work runs for 1000 before the screenshot is taken.
		AppHost.idleFor(1000);
		AppHost.saveScreen(detail, "activity-detail");
	}

	@Test
	public void entriesSortByPraiseAndJumpToTheLastPage() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		View root = detail.getWindow().getDecorView();
		ListView list = entries(detail);
		find(list, "雪地里的小房子");
		// The entries are paged, and the default order puts the snow-house entry on page 1 of 2.
		assertEquals("1/2", AppHost.text(root, R.id.page_num_text));
		// shown searches every adapter row, so a null here proves the entry is absent from the
		// whole page, not just scrolled away.
		assertNull(shown(list, "我和妈妈"));

		// The sort buttons are found inside the list; sorting by "最热" reorders page 1, bringing
		// "我和妈妈" in and pushing "幼儿园的大树" out.
		find(list, "最热").performClick();
		find(list, "我和妈妈");
		assertNull(shown(list, "幼儿园的大树"));
		AppHost.saveScreen(detail, "entries-hottest");

		root.findViewById(R.id.page_num_text).performClick();
		ActivityDetailPageNumActivity pages = AppHost.next(detail, ActivityDetailPageNumActivity.class, 5000);
		pages.findViewById(R.id.end_page).performClick();
		// Robolectric does not return a finished screen's result on its own, so the page picker's
		// result is passed to the detail screen by hand after the picker has set it.
		shadowOf(detail).receiveResult(pages.getIntent(), shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
		find(list, "幼儿园的大树");
		// The list reloads for the last page, so the old row is awaited until it has gone.
		assertTrue(AppHost.waitFor(() -> shown(list, "雪地里的小房子") == null, 5000));
		assertEquals("2/2", AppHost.text(root, R.id.page_num_text));
	}

	/** The all-entries page's list. */
	private static ListView entries(ActivityDetailTabActivity detail) {
		return page(detail, ActivityDetailProductListFragment.class);
	}

	/** The list of the detail's page of the type. */
	private static ListView page(ActivityDetailTabActivity detail, Class<? extends Fragment> type) {
		// The first fragment of the type wins, and its view must already exist; tests tap the
		// page's tab before asking for any page other than the entries.
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.listview);
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	@Test
	public void hotRecommendationsAndBuyingASlotWithScore() throws Exception {
		JSONObject data = AppHost.exampleData();
		AppHost.person(data, "13800000001").put("payPassword", "42088a4d96c91baf876be365387ace11"); // 123123, as the app sends it
		// A fresh server on its own temporary directory serves the data with the pay password.
		AppHost.startServer(data, Files.createTempDirectory("pay-password").toFile());

		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		find(detail.findViewById(R.id.tabs), "热门推荐").performClick();
		ListView list = page(detail, ActivityDetailRecommendFragment.class);
		// Two slots are left before the purchase and one after it, as checked below.
		find(list, "还剩2个推荐位");
		// The nickname is looked up among the siblings of the title view, so the title and
		// nickname must share a parent in the row.
		assertEquals("李老师", AppHost.text((View) find(list, "雪地里的小房子").getParent(), R.id.nickname));
		// findViewById on the list returns the first fast_buy among its drawn children.
		list.findViewById(R.id.fast_buy).performClick();
		SelectRecommendActivity select = AppHost.next(detail, SelectRecommendActivity.class, 5000);
		ListView mine = (ListView) select.findViewById(R.id.listview);
		find(mine, "我和妈妈");
		find(mine, "我家的小猫");
		// The picker lists the user's own entries only, so the snow-house entry is absent here.
		assertNull(shown(mine, "雪地里的小房子"));
		select.findViewById(R.id.commit).performClick();

		ScorePayActivity pay = AppHost.next(select, ScorePayActivity.class, 5000);
		assertEquals("合计支付：20积分", AppHost.text(pay.getWindow().getDecorView(), R.id.id_pay_score));
		EditText password = (EditText) pay.findViewById(R.id.id_pay_psd);
		// A wrong password must bring the error toast and leave the pay screen open for the retry
		// below.
		password.setText("000000");
		pay.findViewById(R.id.id_commit).performClick();
		assertTrue(AppHost.waitFor(() -> "支付密码错误".equals(AppHost.latestToast()), 5000));
		password.setText("123123");
		pay.findViewById(R.id.id_commit).performClick();
		// Both the toast and the pay screen finishing are awaited, because the result is only
		// complete once the screen is finishing.
		assertTrue(AppHost.waitFor(() -> "您已成功抢到推荐位".equals(AppHost.latestToast()) && pay.isFinishing(), 5000));
		// The results travel back the way the screens were stacked: from pay to select, then from
		// select to the detail, which then reloads the recommendations.
		shadowOf(select).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		shadowOf(detail).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		find(list, "还剩1个推荐位");
		// A like on a recommended entry counts once.
		TextView like = (TextView) rowOf(list, "我家的小猫").findViewById(R.id.zan_num);
		assertEquals("1", like.getText().toString());
		like.performClick();
		// The change is awaited first and then the value is checked exactly, so a like counted
		// twice (reading "3") fails.
		assertTrue(AppHost.waitFor(() -> !"1".equals(like.getText().toString()), 5000));
		assertEquals("2", like.getText().toString());
		AppHost.saveScreen(detail, "recommended");

		main.findViewById(R.id.tab_me).performClick();
		// The "me" tab's fragment is reached by its tag "tab3" on the main screen saved by
		// openActivity.
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.id_score).performClick();
		View mall = AppHost.next(main, ScoreMallTabActivity.class, 5000).getWindow().getDecorView();
		// The score in the mall loads from the server, so it is awaited until it reads 100.
		assertTrue(AppHost.waitFor(() -> "100".equals(AppHost.text(mall, R.id.my_score)), 5000));
	}

	@Test
	public void anEndedActivityShowsItsAwardedEntries() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000003", "秋天的树叶");
		View root = detail.getWindow().getDecorView();
		// find matches by contains, so assertEquals then checks that the whole text is exactly
		// "已结束".
		assertEquals("已结束", find(root, "已结束").getText().toString());
		assertFalse(root.findViewById(R.id.bottom_layout).isShown());
		find(root.findViewById(R.id.tabs), "获奖作品").performClick();
		ListView awards = page(detail, ActivityDetailAwardsFragment.class);
		View first = rowOf(awards, "金色的银杏叶");
		assertEquals("一等奖", AppHost.text(first, R.id.awards));
		assertEquals("二等奖", AppHost.text(rowOf(awards, "树叶拼贴画"), R.id.awards));
		// Only awarded entries are listed, so this entry is absent.
		assertNull(shown(awards, "红枫叶"));
		AppHost.saveScreen(detail, "awards");
		// Praising in an ended activity is refused with a toast, checked right after the click
		// without waiting.
		rowOf(awards, "金色的银杏叶").findViewById(R.id.zan_num).performClick();
		assertEquals("活动已结束", AppHost.latestToast());
	}

	@Test
	public void praiseBookmarkAndShareAnEntryThenReloadShowsThem() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		ListView list = entries(detail);
		View row = rowOf(list, "幼儿园的大树");
		TextView praise = (TextView) row.findViewById(R.id.zan_num);
		assertTrue(praise.isShown());
		// With no praises yet, the count view shows the label "点赞" instead of a number.
		assertEquals("点赞", praise.getText().toString());
		praise.performClick();
		assertTrue(AppHost.waitFor(() -> "1".equals(praise.getText().toString()), 5000));
		row.findViewById(R.id.store).performClick();
		assertTrue(AppHost.waitFor(() -> "已收藏到个人中心-我的空间".equals(AppHost.latestToast()), 5000));
		row.findViewById(R.id.share).performClick();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The share board is a popup window, not a dialog, so it is read from the application's
		// shadow and must also be showing.
		assertTrue(AppHost.waitFor(() -> app.getLatestPopupWindow() instanceof CustomShareBoard && app.getLatestPopupWindow().isShowing(), 5000));
		AppHost.saveScreen(detail, "praised-bookmarked");

		// The list again from the server: the praise counts, and both are refused a second time.
		find(list, "最新").performClick();
		View again = rowOf(list, "幼儿园的大树");
		// The row is looked up again after the reload, because the earlier row view belongs to the
		// old list.
		assertEquals("1", ((TextView) again.findViewById(R.id.zan_num)).getText().toString());
		again.findViewById(R.id.zan_num).performClick();
		// These refusals are checked right after the click, without waiting.
		assertEquals("您已经点过赞了", AppHost.latestToast());
		again.findViewById(R.id.store).performClick();
		assertEquals("您已经收藏过了", AppHost.latestToast());
	}

	@Test
	public void entryDetailShowsCommentsAndAReplySentShowsInTheList() throws Exception {
		// Account 13800000002 comments here.
		ActivityDetailTabActivity detail = openActivity("13800000002", "我的小画");
		rowOf(entries(detail), "雪地里的小房子").performClick();
		ProductDetailActivity entry = AppHost.next(detail, ProductDetailActivity.class, 5000);
		ListView comments = (ListView) entry.findViewById(R.id.listview);
		find(comments, "雪地里的小房子");
		Button send = (Button) entry.findViewById(R.id.btn_send_comment);
		send.performClick();
		// An empty comment is refused locally, with a toast.
		assertEquals("评论内容不能为空", AppHost.latestToast());

		rowOf(comments, "老师画得好漂亮").performClick();
		EditText input = (EditText) entry.findViewById(R.id.edit_comment);
		// Tapping a comment row turns the input into a reply to that comment's author, shown in
		// its hint.
		assertEquals("回复明明妈妈:", input.getHint().toString());
		input.setText("谢谢你喜欢");
		send.performClick();
		assertTrue(AppHost.waitFor(() -> "发表评论成功".equals(AppHost.latestToast()), 5000));
		// The sent reply shows in the list with the reply prefix in front of its text.
		assertEquals("回复明明妈妈:谢谢你喜欢", find(comments, "谢谢你喜欢").getText().toString());
		AppHost.saveScreen(entry, "entry-detail-reply");
	}

	@Test
	public void myEntriesAndOneUsersEntries() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		detail.findViewById(R.id.my_product_layout).performClick();
		MyProductActivity mine = AppHost.next(detail, MyProductActivity.class, 5000);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		find(list, "我和妈妈");
		find(list, "我家的小猫");
		// "彩虹桥" belongs to another user, so the user's own works leave it out.
		assertNull(shown(list, "彩虹桥"));

		View row = rowOf(entries(detail), "彩虹桥");
		row.findViewById(R.id.more).performClick();
		// The row is looked up again after tapping more, so watch_only_this_user is taken from the
		// row as drawn after the tap.
		rowOf(entries(detail), "彩虹桥").findViewById(R.id.watch_only_this_user).performClick();
		MyProductActivity teachers = AppHost.next(detail, MyProductActivity.class, 5000);
		ListView theirs = (ListView) teachers.findViewById(R.id.listview);
		find(theirs, "雪地里的小房子");
		find(theirs, "彩虹桥");
		// Only the chosen user's entries are listed.
		assertNull(shown(theirs, "我和妈妈"));
		// A praise there counts once.
		TextView praise = (TextView) rowOf(theirs, "彩虹桥").findViewById(R.id.zan_num);
		praise.performClick();
		// The label changing is awaited first, then the exact value "1" is checked, so a praise
		// counted twice fails.
		assertTrue(AppHost.waitFor(() -> !"点赞".equals(praise.getText().toString()), 5000));
		assertEquals("1", praise.getText().toString());
		AppHost.saveScreen(teachers, "one-users-entries");
	}

	@Test
	public void messagesListCommentsAndPraisesOnMyEntriesAndAReplyIsSent() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		// The unread message count on the detail screen loads from the server, so it is awaited.
		assertTrue(AppHost.waitFor(() -> "2".equals(AppHost.text(detail.getWindow().getDecorView(), R.id.my_activiy_message_count)), 5000));
		detail.findViewById(R.id.my_message_layout).performClick();
		MsgActivityTabActivity messages = AppHost.next(detail, MsgActivityTabActivity.class, 5000);
		// The message pages sit in a pager, and findViewById returns the first listview and the
		// first comment box inside it, both on the comments page.
		View pager = messages.findViewById(R.id.viewpager);
		View comment = rowOf((ListView) pager.findViewById(R.id.listview), "画得真好！");
		assertNotNull(shown(comment, "李老师"));
		comment.performClick();
		EditText input = (EditText) pager.findViewById(R.id.edit_comment);
		// This hint uses a full-width colon, unlike the entry detail's "回复明明妈妈:".
		assertEquals("回复李老师：", input.getHint().toString());
		pager.findViewById(R.id.btn_send_comment).performClick();
		// The empty-input toast text differs from the entry detail's "评论内容不能为空", and each screen
		// is checked against its own text.
		assertEquals("评论类容不能为空", AppHost.latestToast());
		input.setText("谢谢老师夸奖");
		pager.findViewById(R.id.btn_send_comment).performClick();
		assertTrue(AppHost.waitFor(() -> "回复成功".equals(AppHost.latestToast()), 5000));

		find(messages.findViewById(R.id.tabs), "点赞").performClick();
		// The praise is found by its time, because that text only appears in the praise row.
		TextView praise = find(pager, "2026-12-05 20:00:00");
		// The screenshot waits until the pager has scrolled one full width onto the second page;
		// the result of waitFor is not checked.
		AppHost.waitFor(() -> pager.getScrollX() == pager.getWidth(), 3000);
		AppHost.saveScreen(messages, "messages-praises");
		// The row is taken as the time view's grandparent, and the praiser and the entry title are
		// searched within it.
		find((View) praise.getParent().getParent(), "李老师");
		find((View) praise.getParent().getParent(), "我家的小猫").performClick();
		ProductDetailActivity entry = AppHost.next(messages, ProductDetailActivity.class, 5000);
		// The reply sent on the comments page shows in the entry's own comment list.
		assertEquals("回复李老师:谢谢老师夸奖", find(entry.findViewById(R.id.listview), "谢谢老师夸奖").getText().toString());
	}

	@Test
	public void joinWithAPhotoThenTheEntryShowsAmongTheEntries() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		PublishPictureActivity join = join(detail, PublishPictureActivity.class);
		join.findViewById(R.id.common_background_tv).performClick();
		// Publishing with no photo and no text is refused with a toast.
		assertEquals("发布照片或文字不能为空", AppHost.latestToast());

		// The camera: the device's storage is mounted, and its camera app writes the photo where the camera screen asked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The grid starts with a single cell, the add button; a taken photo makes it two.
		ViewGroup photos = (ViewGroup) join.findViewById(R.id.gridview);
		assertTrue(AppHost.waitFor(() -> photos.getChildCount() == 1, 5000));
		photos.getChildAt(0).findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
		UseCameraActivity1 camera = AppHost.next(join, UseCameraActivity1.class, 5000);
		// The camera screen starts a capture for a result, and EXTRA_OUTPUT gives the file path
		// where the photo is expected.
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			// A 40 by 30 bitmap is written as JPEG to that path, in place of what the device's
			// camera app would write.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The capture answers RESULT_OK with no intent, since the photo is already in the file;
		// the camera screen's own result is then passed on to the join screen.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(join).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		assertTrue(AppHost.waitFor(() -> photos.getChildCount() == 2, 5000));

		((EditText) join.findViewById(R.id.content)).setText("我们家的小院子");
		AppHost.saveScreen(join, "join-with-photo");
		publish(detail, join);
		View row = rowOf(entries(detail), "我们家的小院子");
		// The floor number of the new entry comes from the server's count of entries in the
		// activity.
		assertEquals("7楼", AppHost.text(row, R.id.floor_num));
		AppHost.saveScreen(detail, "joined-with-photo");
		row.findViewById(R.id.photo).performClick();
		// Tapping the photo opens the viewer, and "1/1" shows that exactly the one photo was
		// published.
		assertEquals("1/1", AppHost.text(AppHost.next(detail, BrowseBigPictureActivity.class, 5000).getWindow().getDecorView(), R.id.img_num));
	}

	@Test
	public void joinATextActivityWithWords() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000003", "我想对妈妈说");
		PublishActWordActivity join = join(detail, PublishActWordActivity.class);
		join.findViewById(R.id.common_background_tv).performClick();
		// An empty text entry is refused with a toast.
		assertEquals("发布内容不能为空", AppHost.latestToast());
		((EditText) join.findViewById(R.id.content)).setText("妈妈我爱你");
		AppHost.saveScreen(join, "join-with-words");
		publish(detail, join);
		// The new entry is on floor 2 of this text activity.
		assertEquals("2楼", AppHost.text(rowOf(entries(detail), "妈妈我爱你"), R.id.floor_num));
	}

	@Test
	public void joinAVideoActivityWithARecordedClip() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000003", "跳舞的我");
		PublishActVideoActivity join = join(detail, PublishActVideoActivity.class);
		join.findViewById(R.id.video_add_layout).performClick();
		// The device's recorder writes a clip (its length and first frame known to the decoder) and answers with it;
		// the recorder screen hands on its path and length.
		VCameraActivity recorder = AppHost.next(join, VCameraActivity.class, 5000);
		// The recorder screen starts the system video capture for a result, which the next line
		// checks.
		Intent record = shadowOf(recorder).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		File clip = new File(join.getCacheDir(), "dance.mp4");
		// Only a small file is written; its duration and frame come from the metadata registered
		// next, not from its bytes.
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		// A duration of 12000 ms is registered for the clip's path.
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
		// A frame at time 100 is registered for the clip's Uri, so a first frame is available.
		ShadowMediaMetadataRetriever.addFrame(join, Uri.fromFile(clip), 100L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
		// The capture answers with the clip's Uri; the recorder then hands its result on to the
		// join screen.
		shadowOf(recorder).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		shadowOf(join).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		// A duration of 12000 ms is shown as 12 seconds.
		assertEquals("时长：12''", AppHost.text(join.getWindow().getDecorView(), R.id.duration));
		((EditText) join.findViewById(R.id.content)).setText("我的小舞蹈");
		AppHost.idleFor(100);
		AppHost.saveScreen(join, "join-with-video");
		publish(detail, join);

		rowOf(entries(detail), "我的小舞蹈").findViewById(R.id.photo).performClick();
		VideoPlayActivity video = AppHost.next(detail, VideoPlayActivity.class, 5000);
		// The URL ends with the uploaded file's name, so the server stored the clip under that
		// name.
		assertTrue(video.getIntent().getStringExtra("videoUrl").endsWith("/dance.mp4"));
	}

	@Test
	public void anEntrysPicturesAndAVideoEntryOpenInTheirViewers() throws Exception {
		ActivityDetailTabActivity detail = openActivity("13800000001", "我的小画");
		rowOf(entries(detail), "幼儿园的大树").findViewById(R.id.photo).performClick();
		BrowseBigPictureActivity pictures = AppHost.next(detail, BrowseBigPictureActivity.class, 5000);
		View screen = pictures.getWindow().getDecorView();
		// This entry has two pictures, and the viewer starts on the first.
		assertEquals("1/2", AppHost.text(screen, R.id.img_num));
		assertEquals("幼儿园的大树", AppHost.text(screen, R.id.description));
		((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertEquals("2/2", AppHost.text(screen, R.id.img_num));
		AppHost.saveScreen(pictures, "entry-pictures");

		// Logging in again with 13800000003 replaces the static main.
		ActivityDetailTabActivity dance = openActivity("13800000003", "跳舞的我");
		rowOf(entries(dance), "小天鹅").findViewById(R.id.photo).performClick();
		VideoPlayActivity video = AppHost.next(dance, VideoPlayActivity.class, 5000);
		// The server's base URL plus the stored file path gives the exact URL the player is
		// handed.
		assertEquals(StandInServer.baseUrl() + "files/product/2341.mp4", video.getIntent().getStringExtra("videoUrl"));
		AppHost.idleFor(1000);
		AppHost.saveScreen(video, "entry-video");
	}

	/** On a phone's density, as the danmaku's text size is reckoned from it. */
	@Test
	@Config(qualifiers = "+xxhdpi")
	public void liveCameraChatRoomShowsAMessageSentAndCountsAPraiseOnce() throws Exception {
		// openCamera logs in as the teacher and confirms the mobile-data warning before the room
		// opens.
		OnLineVideoActivity2 video = openCamera();
		View screen = video.getWindow().getDecorView();
		find(screen, "欢迎来到小一班教室的直播间");
		View comment = video.findViewById(R.id.sendComment);
		assertTrue(comment.isShown());
		((EditText) comment.findViewById(R.id.edit_comment)).setText("宝宝们早上好");
		comment.findViewById(R.id.btn_send_comment).performClick();
		// A sent message shows in the room's chat.
		find(screen, "宝宝们早上好");

		TextView praise = (TextView) video.findViewById(R.id.zan);
		assertTrue(praise.isShown());
		assertEquals("点赞", praise.getText().toString());
		praise.performClick();
		assertTrue(AppHost.waitFor(() -> "1".equals(praise.getText().toString()), 5000));
		AppHost.saveScreen(video, "live-video");
		praise.performClick();
		// A second praise is refused, checked right after the click.
		assertEquals("您已经点过赞了", AppHost.latestToast());

		// Full screen: the device turns, and a message sent there also runs over the picture as danmaku.
		video.findViewById(R.id.video_p_full).performClick();
		// Changing the qualifiers to landscape turns the device after the full-screen tap, so the
		// landscape input and send button are used next.
		RuntimeEnvironment.setQualifiers("+land");
		((EditText) video.findViewById(R.id.video_l_edit)).setText("大家看得见吗");
		video.findViewById(R.id.video_l_send).performClick();
		IDanmakuView danmaku = (IDanmakuView) video.findViewById(R.id.video_danmuview);
		// The danmaku view's last visible item must carry the message just sent.
		assertEquals("大家看得见吗", danmaku.getCurrentVisibleDanmakus().last().text.toString());
		// The danmaku runs for 5000 before the screenshot is taken.
		AppHost.idleFor(5000);
		AppHost.saveScreen(video, "live-video-full-screen");

		// A tap on the picture brings its controls; back turns the screen upright, and back there leaves the room.
		video.findViewById(R.id.video_danmuview).performClick();
		video.findViewById(R.id.video_l_back).performClick();
		// After the landscape back, portrait is restored, so the portrait back button can leave
		// the room.
		RuntimeEnvironment.setQualifiers("+port");
		video.findViewById(R.id.video_p_back).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void aCameraThatCannotPlayShowsItAndKeepsTheChatClosed() throws Exception {
		// The play window is set to fail with these values before the camera opens.
		LCOpenSDK_PlayWindow.setPlayFailure("-1", 99);
		try {
			OnLineVideoActivity2 video = openCamera();
			find(video.getWindow().getDecorView(), "加载失败，请退出重新加载！");
			assertFalse(video.findViewById(R.id.sendComment).isShown());
			AppHost.saveScreen(video, "camera-cannot-play");
			video.findViewById(R.id.video_p_back).performClick();
		} finally {
			// The failure is cleared in finally, so it does not carry into later tests even when
			// an assertion above fails.
			LCOpenSDK_PlayWindow.setPlayFailure(null, 0);
		}
	}

	/** Logs in as the teacher, taps the video tab and the class camera, and "知道了" on the mobile-data warning. */
	private static OnLineVideoActivity2 openCamera() throws Exception {
		MainActivity main = AppHost.login("13800000002", "123456", MainActivity.class);
		main.findViewById(R.id.tab_video).performClick();
		View camera = find(main.getWindow().getDecorView(), "小一班教室");
		// The climb stops at id_content_ll, the container that takes the tap, as it does in the
		// video tab's list.
		while (camera.getId() != R.id.id_content_ll) {
			camera = (View) camera.getParent();
		}
		camera.performClick();
		// id_center confirms the mobile-data warning, which opens the video screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_center).performClick();
		return AppHost.next(main, OnLineVideoActivity2.class, 5000);
	}

	/** Taps the join bar of the detail; the screen of the activity's kind opens. */
	private static <T extends Activity> T join(ActivityDetailTabActivity detail, Class<T> screen) throws InterruptedException {
		// Which join screen opens depends on the activity's kind, so the caller names the class it
		// expects.
		detail.findViewById(R.id.i_want_to_join).performClick();
		return AppHost.next(detail, screen, 5000);
	}

	/** Taps publish on the join screen; once it has published and closed, the detail gets its answer. */
	private static void publish(ActivityDetailTabActivity detail, Activity join) throws InterruptedException {
		join.findViewById(R.id.common_background_tv).performClick();
		// Publishing waits up to 10000, for both the success toast and the join screen finishing,
		// before its result can be passed on.
		assertTrue(AppHost.waitFor(() -> "发布成功".equals(AppHost.latestToast()) && join.isFinishing(), 10000));
		// The join screen's result is passed to the detail screen by hand, and the detail then
		// reloads its entries.
		shadowOf(detail).receiveResult(join.getIntent(), shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
	}

	/** The row of the list showing the text, scrolled into view as a user scrolls to it. */
	private static View rowOf(ListView list, String text) throws InterruptedException {
		// find makes sure the text has loaded before the adapter is scanned.
		find(list, text);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter to find its index, whether or not it is on
			// screen.
			if (shown(list.getAdapter().getView(i, null, list), text) != null) {
				// setSelection scrolls the row into view, and the wait lets the list lay it out.
				list.setSelection(i);
				final int position = i;
				AppHost.waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition(), 2000);
				// The live child is returned, not the fresh copy; for example, index 8 with first
				// visible 6 gives child 2.
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
