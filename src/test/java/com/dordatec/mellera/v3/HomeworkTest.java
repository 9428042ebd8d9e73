package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The parent browses the class's homework by day, opens one and praises it. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
	private final List<JSONObject> newestDay = new ArrayList<JSONObject>();

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		JSONObject data = AppHost.exampleData();
		int cls = data.getJSONArray("people").getJSONObject(0).getIntValue("classId");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			if ("homework".equals(item.getString("kind")) && item.getIntValue("classId") == cls) {
				all.add(item);
			}
		}
		all.sort(Comparator.comparing((JSONObject item) -> item.getString("time")).reversed());
		for (JSONObject item : all) {
			if (item.getString("time").startsWith(all.get(0).getString("time").substring(0, 10))) {
				newestDay.add(item);
			}
		}
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The list's row of the work handed in by the child, once drawn (on a screen tall enough to hold it). */
	private static View workRow(ListView list, String child) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 3000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v.findViewById(R.id.public_all) != null && AppHost.text(v, R.id.nickname).equals(child)) {
				return v;
			}
		}
		return null;
	}

	/** The emoji panel's delete key, or else its first emoji, once laid out. */
	static View emojiKey(View view, boolean delete) {
		if (view.getTag() instanceof ChatEmoji && (((ChatEmoji) view.getTag()).getId() == R.drawable.delete_emoji) == delete) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = emojiKey(((ViewGroup) view).getChildAt(i), delete);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String comments(View work) {
		ViewGroup layout = (ViewGroup) work.findViewById(R.id.comment_layout);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++) {
			all.append(AppHost.text(layout.getChildAt(i), R.id.comment)).append('|');
		}
		return all.toString();
	}

	@Test
	public void parentSeesTheClassHomeworkByDayOpensOneAndPraisesIt() throws Exception {
		// 王明's work was handed in with a picture, sent with its thumbnail.
		File dir = Files.createTempDirectory("work-picture").toFile();
		JSONObject data = AppHost.exampleData();
		for (Object o : data.getJSONArray("items")) {
			if ("work".equals(((JSONObject) o).getString("kind"))) {
				((JSONObject) o).put("urls", "/work/picture.jpg");
				((JSONObject) o).put("thumbnailUrl", "/work/thumbnail.jpg");
			}
		}
		AlbumTest.writeJpeg(new File(dir, "files/work/picture.jpg"));
		Bitmap thumbnail = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "files/work/thumbnail.jpg"))) {
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		AppHost.startServer(data, dir);

		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.homework_layout).performClick();
		HomeworkActivity homework = AppHost.next(main, HomeworkActivity.class, 5000);
		ListView list = (ListView) homework.findViewById(R.id.homework_list);
		assertTrue(AppHost.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount(), 10000));

		// The first group is the newest day, holding that day's homework of the class, newest first.
		View day = list.getChildAt(list.getHeaderViewsCount());
		assertEquals(newestDay.get(0).getString("time").substring(0, 10), AppHost.text(day, R.id.date));
		ViewGroup rows = (ViewGroup) day.findViewById(R.id.content);
		assertEquals(newestDay.size(), rows.getChildCount());
		for (int i = 0; i < newestDay.size(); i++) {
			assertEquals(newestDay.get(i).getString("title"), AppHost.text(rows.getChildAt(i), R.id.title));
		}

		// Tapping the first opens its detail with its title and content.
		rows.getChildAt(0).performClick();
		HomeworkDetailActivity detail = AppHost.next(homework, HomeworkDetailActivity.class, 5000);
		JSONObject first = newestDay.get(0);
		ListView detailList = (ListView) detail.findViewById(R.id.listView);
		View[] header = new View[1];
		assertTrue(AppHost.waitFor(() -> {
			for (int i = 0; i < detailList.getChildCount(); i++) {
				View v = detailList.getChildAt(i);
				if (v.findViewById(R.id.scan_view) != null && AppHost.text(v, R.id.title).length() > 0) {
					header[0] = v;
				}
			}
			return header[0] != null && workRow(detailList, "王明") != null;
		}, 10000));
		assertEquals(first.getString("title"), AppHost.text(header[0], R.id.title));
		assertEquals(first.getString("content"), AppHost.text(header[0], R.id.content));
		// The work's row shows the picture as sent, not its thumbnail.
		assertTrue(AppHost.waitFor(() -> AlbumTest.isRed((ImageView) workRow(detailList, "王明").findViewById(R.id.img_layout).findViewById(R.id.photo)), 10000));

		// Praising it counts the parent in.
		assertEquals("点赞", AppHost.text(header[0], R.id.zan));
		header[0].findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.text(header[0], R.id.zan).equals("1"), 10000));
		// The server kept it: a second praise is refused.
		header[0].findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("已点过赞了"), 10000));

		// The handed-in work: a comment (the box opens below the list, as high as its input) and a praise.
		workRow(detailList, "王明").findViewById(R.id.comment).performClick();
		// A bracket typed by hand goes as one character under the emoji panel's delete key.
		EditText input = (EditText) detail.findViewById(R.id.edit_comment);
		input.setText("画得真好]");
		input.setSelection(input.length());
		detail.findViewById(R.id.img_add_comment).performClick();
		assertTrue(AppHost.waitFor(() -> emojiKey(detail.findViewById(R.id.emoji_ll), true) != null, 2000));
		emojiKey(detail.findViewById(R.id.emoji_ll), true).performClick();
		assertEquals("画得真好", input.getText().toString());
		detail.findViewById(R.id.img_add_comment).performClick();
		View box = detail.findViewById(R.id.sendComment);
		assertTrue(AppHost.waitFor(() -> box.getHeight() > 0 && box.getHeight() < detail.getWindow().getDecorView().getHeight() / 2, 2000));
		detail.findViewById(R.id.btn_send_comment).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("评论成功！"), 10000));
		workRow(detailList, "王明").findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> "1".equals(AppHost.text(workRow(detailList, "王明"), R.id.zan)), 10000));

		// The teacher who set it sees both on a new start of the screen, recommends the work and hides it.
		AppHost.login("13800000002", "123456", MainActivity.class);
		ListView teacher = reopen(detail);
		assertEquals("王芳：[心]|王芳：画得真好|", comments(workRow(teacher, "王明")));
		assertEquals("撤销", AppHost.text(workRow(teacher, "王明"), R.id.recommend));
		workRow(teacher, "王明").findViewById(R.id.recommend).performClick();
		assertTrue(AppHost.waitFor(() -> "公开".equals(AppHost.text(workRow(teacher, "王明"), R.id.public_all)), 10000));
		workRow(teacher, "王明").findViewById(R.id.public_all).performClick();
		assertTrue(AppHost.waitFor(() -> "屏蔽".equals(AppHost.text(workRow(teacher, "王明"), R.id.public_all)), 10000));
		// Both are kept.
		View kept = workRow(reopen(detail), "王明");
		assertEquals("推荐", AppHost.text(kept, R.id.recommend));
		assertEquals("屏蔽", AppHost.text(kept, R.id.public_all));
	}

	/** Starts the detail screen anew, as the same intent opens it, once it shows the work. */
	private static ListView reopen(HomeworkDetailActivity detail) throws Exception {
		ListView list = (ListView) Robolectric.buildActivity(HomeworkDetailActivity.class, detail.getIntent()).setup().get().findViewById(R.id.listView);
		assertTrue(AppHost.waitFor(() -> workRow(list, "王明") != null, 10000));
		return list;
	}
}
