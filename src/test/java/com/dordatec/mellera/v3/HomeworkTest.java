package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.mellera.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** I1, I3: the parent browses the class's homework by day, opens one and praises it. */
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

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void parentSeesTheClassHomeworkByDayOpensOneAndPraisesIt() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.homework_layout).performClick();
		HomeworkActivity homework = AppHost.next(main, HomeworkActivity.class, 5000);
		ListView list = (ListView) homework.findViewById(R.id.homework_list);
		assertTrue(AppHost.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount(), 10000));

		// The first group is the newest day, holding that day's homework of the class, newest first.
		View day = list.getChildAt(list.getHeaderViewsCount());
		assertEquals(newestDay.get(0).getString("time").substring(0, 10), text(day, R.id.date));
		ViewGroup rows = (ViewGroup) day.findViewById(R.id.content);
		assertEquals(newestDay.size(), rows.getChildCount());
		for (int i = 0; i < newestDay.size(); i++) {
			assertEquals(newestDay.get(i).getString("title"), text(rows.getChildAt(i), R.id.title));
		}

		// I3: tapping the first opens its detail with its title and content.
		rows.getChildAt(0).performClick();
		HomeworkDetailActivity detail = AppHost.next(homework, HomeworkDetailActivity.class, 5000);
		JSONObject first = newestDay.get(0);
		ListView detailList = (ListView) detail.findViewById(R.id.listView);
		View[] header = new View[1];
		assertTrue(AppHost.waitFor(() -> {
			for (int i = 0; i < detailList.getChildCount(); i++) {
				View v = detailList.getChildAt(i);
				if (v.findViewById(R.id.scan_view) != null && text(v, R.id.title).length() > 0) {
					header[0] = v;
				}
			}
			return header[0] != null;
		}, 10000));
		assertEquals(first.getString("title"), text(header[0], R.id.title));
		assertEquals(first.getString("content"), text(header[0], R.id.content));

		// Praising it counts the parent in.
		assertEquals("点赞", text(header[0], R.id.zan));
		header[0].findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> text(header[0], R.id.zan).equals("1"), 10000));
		// The server kept it: a second praise is refused.
		header[0].findViewById(R.id.zan).performClick();
		assertTrue(AppHost.waitFor(() -> AppHost.latestToast().equals("已点过赞了"), 10000));
	}
}
