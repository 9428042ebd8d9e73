/*
 * Robolectric tests drive the notice screens against the example server that AppHost starts before
 * each test and settles after it. Expected titles are computed from the same example data the
 * server serves: items are filtered by kind, school and class, then sorted by time, so the list is
 * checked against the data rather than against fixed titles. Each test logs in, reaches the list
 * from the home tab, and forces a layout of the RecyclerView so its rows exist as children. The
 * detail screen is then recreated from its intent to check that praise, replies and comment
 * sharing were stored on the server.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeListActivity;
import com.dordatec.mellera.v3.ui.notice.PublishNoticeActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The notice list from the home tab's notice icon, a teacher's delete and the composer, and a notice's detail, praise, reply and comment sharing. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	/**
	 * Reloaded in every setup; titles() reads its items, and the parent test reads its people
	 * array.
	 */
	private JSONObject data;

	@Before
	public void startServer() throws Exception {
		// The server must be running before any login or list load, so it is started before each
		// test with the example data.
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		data = AppHost.exampleData();
	}

	@After
	public void settle() throws Exception {
		// JUnit runs this after every test, whether the test passed or failed.
		AppHost.settle();
	}

	/** The notices of the school and class (0 = all), newest first. */
	private List<String> titles(int schoolId, int classId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			int school = item.getIntValue("schoolId"), cls = item.getIntValue("classId");
			// A schoolId or classId of 0 means every school or class. getIntValue gives 0 for a
			// missing id, so a missing id also matches all. For example, an item with school 1 and
			// class 0 is kept for class 11 of school 1.
			if ("notice".equals(item.getString("kind")) && (school == 0 || school == schoolId) && (cls == 0 || cls == classId)) {
				out.add(item);
			}
		}
		// Times are compared as strings, and the order is reversed so the newest comes first.
		out.sort(Comparator.comparing((JSONObject item) -> item.getString("time")).reversed());
		List<String> titles = new ArrayList<String>();
		for (JSONObject item : out) {
			titles.add(item.getString("title"));
		}
		return titles;
	}

	/** The titles the list shows, after its blank header row. */
	private static List<String> shown(RecyclerView list) {
		List<String> titles = new ArrayList<String>();
		// Only laid-out children exist, so callers run layout() first. The header row has no
		// id_title view, so the null check skips it.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.id_title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private static NoticeListActivity openList(String account) throws Exception {
		// The notice area on MainActivity starts NoticeListActivity, and next() waits up to 5000
		// ms for it.
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(R.id.notice_layout).performClick();
		return AppHost.next(main, NoticeListActivity.class, 5000);
	}

	private static void layout(RecyclerView list) {
		// Without a size the list would create no child rows. Measuring and laying it out at 1080
		// by 5000 pixels makes it bind as many rows as fit in that height.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
	}

	@Test
	public void parentSeesTheClassNoticesNewestFirstAndOpensOne() throws Exception {
		// The first person in the example data is the parent whose school and class give the
		// expected list for the account logged in below.
		JSONObject parent = data.getJSONArray("people").getJSONObject(0);
		List<String> expected = titles(parent.getIntValue("schoolId"), parent.getIntValue("classId"));
		NoticeListActivity list = openList("13800000001");
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_list);
		// Rows appear only after the data arrives asynchronously, so layout is redone on every
		// poll. Waiting on the count first, then comparing the order, keeps the comparison from
		// racing the load.
		assertTrue(AppHost.waitFor(() -> {
			layout(rows);
			return shown(rows).size() == expected.size();
		}, 10000));
		assertEquals(expected, shown(rows));

		// Child 0 is the blank header, so child 1 is the newest notice, which is expected.get(0).
		rows.getChildAt(1).performClick();
		NoticeDetailActivity detail = AppHost.next(list, NoticeDetailActivity.class, 5000);
		TextView title = (TextView) detail.findViewById(R.id.article_title);
		assertTrue(AppHost.waitFor(() -> title.getText().length() > 0, 10000));
		assertEquals(expected.get(0), title.getText().toString());

		// A praise, and a reply to the parent's own comment, which shows under the comment it answers.
		detail.findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> "1".equals(text(detail, R.id.zan)), 10000));
		// The notice must show exactly one comment with no replies before the reply is sent. That
		// way the later string proves the reply sits beneath this comment and was not added as a
		// new comment.
		assertTrue(AppHost.waitFor(() -> comments(detail).equals("收到"), 10000));
		commentRows(detail).get(0).findViewById(R.id.comment_reply).performClick();
		((EditText) detail.findViewById(R.id.edit_comment)).setText("谢谢");
		detail.findViewById(R.id.btn_send_comment).performClick();
		// The reply is bracketed after the comment it answers, prefixed by the name of its author.
		assertTrue(AppHost.waitFor(() -> comments(detail).equals("收到[王芳: 谢谢]"), 10000));

		// The principal who sent it sees them kept on a new start of the screen, and hides the comment from others; that is kept too.
		AppHost.login("13800000003", "123456", MainActivity.class);
		NoticeDetailActivity sender = reopen(detail);
		assertEquals("1", text(sender, R.id.zan));
		TextView share = (TextView) commentRows(sender).get(0).findViewById(R.id.is_share);
		assertEquals("公开", share.getText().toString());
		share.performClick();
		// Toggling the share state gives nothing to wait on. A poll that never succeeds works as a
		// fixed one-second pause before the screen is rebuilt.
		AppHost.waitFor(() -> false, 1000);
		assertEquals("隐藏", ((TextView) commentRows(reopen(detail)).get(0).findViewById(R.id.is_share)).getText().toString());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The comment rows shown under the notice. */
	private static List<View> commentRows(NoticeDetailActivity detail) {
		ViewGroup box = (ViewGroup) detail.findViewById(R.id.other_content);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < box.getChildCount(); i++) {
			// Children of other_content that have no comment_content view are not comment rows.
			if (box.getChildAt(i).findViewById(R.id.comment_content) != null) {
				rows.add(box.getChildAt(i));
			}
		}
		return rows;
	}

	/** Each comment's text, with the replies under it in brackets. */
	private static String comments(NoticeDetailActivity detail) {
		StringBuilder all = new StringBuilder();
		for (View row : commentRows(detail)) {
			all.append(((TextView) row.findViewById(R.id.comment_content)).getText());
			ViewGroup replies = (ViewGroup) row.findViewById(R.id.comment_content_list);
			for (int i = 0; i < replies.getChildCount(); i++) {
				// Only TextView children count as replies. A comment "a" with reply "b" yields
				// "a[b]", and comments are joined with no separator.
				if (replies.getChildAt(i) instanceof TextView) {
					all.append('[').append(((TextView) replies.getChildAt(i)).getText()).append(']');
				}
			}
		}
		return all.toString();
	}

	private static NoticeDetailActivity reopen(NoticeDetailActivity detail) throws Exception {
		// The new activity runs through create, start and resume with the original intent. Its
		// comments are empty until the server answers, hence the wait.
		NoticeDetailActivity again = Robolectric.buildActivity(NoticeDetailActivity.class, detail.getIntent()).setup().get();
		assertTrue(AppHost.waitFor(() -> commentRows(again).size() > 0, 10000));
		return again;
	}

	@Test
	public void teacherDeletesOwnNotice() throws Exception {
		NoticeListActivity list = openList("13800000002");
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_list);
		// School 1 and class 11 give this teacher's list, in the same order as the rows, so
		// indexOf maps a title to its row.
		List<String> before = titles(1, 11);
		assertTrue(AppHost.waitFor(() -> {
			layout(rows);
			return shown(rows).size() == before.size();
		}, 10000));
		// The teacher's own notice offers delete; the principal's does not.
		int own = before.indexOf("周五亲子活动");
		// The +1 skips the header row: the title at index own is child own + 1.
		View row = rows.getChildAt(own + 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.id_delete).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(before.indexOf("元旦放假通知") + 1).findViewById(R.id.id_delete).getVisibility());
		row.findViewById(R.id.id_delete).performClick();
		// The dialog's right button confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();

		// remove(int) drops the item at that position, turning before into the expected list after
		// deletion.
		before.remove(own);
		assertTrue(AppHost.waitFor(() -> {
			layout(rows);
			return shown(rows).equals(before);
		}, 10000));
		// The list's 发布 opens the composer.
		list.findViewById(R.id.common_background_tv).performClick();
		// Only the start of the composer is checked.
		AppHost.next(list, PublishNoticeActivity.class, 5000);
	}
}
