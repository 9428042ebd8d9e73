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
import com.mellera.android.R;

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

/** I12, I14: the notice list from the home tab's notice icon, a teacher's delete, and a notice's detail and comment. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private JSONObject data;

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		data = AppHost.exampleData();
	}

	/** The notices of the school and class (0 = all), newest first. */
	private List<String> titles(int schoolId, int classId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			int school = item.getIntValue("schoolId"), cls = item.getIntValue("classId");
			if ("notice".equals(item.getString("kind")) && (school == 0 || school == schoolId) && (cls == 0 || cls == classId)) {
				out.add(item);
			}
		}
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
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.id_title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private static NoticeListActivity openList(String account) throws Exception {
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(R.id.notice_layout).performClick();
		return AppHost.next(main, NoticeListActivity.class, 5000);
	}

	private static void layout(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
	}

	@Test
	public void parentSeesTheClassNoticesNewestFirstAndOpensOne() throws Exception {
		JSONObject parent = data.getJSONArray("people").getJSONObject(0);
		List<String> expected = titles(parent.getIntValue("schoolId"), parent.getIntValue("classId"));
		NoticeListActivity list = openList("13800000001");
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_list);
		assertTrue(AppHost.waitFor(() -> {
			layout(rows);
			return shown(rows).size() == expected.size();
		}, 10000));
		assertEquals(expected, shown(rows));

		rows.getChildAt(1).performClick();
		NoticeDetailActivity detail = AppHost.next(list, NoticeDetailActivity.class, 5000);
		TextView title = (TextView) detail.findViewById(R.id.article_title);
		assertTrue(AppHost.waitFor(() -> title.getText().length() > 0, 10000));
		assertEquals(expected.get(0), title.getText().toString());
	}

	@Test
	public void teacherDeletesOwnNotice() throws Exception {
		NoticeListActivity list = openList("13800000002");
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_list);
		List<String> before = titles(1, 11);
		assertTrue(AppHost.waitFor(() -> {
			layout(rows);
			return shown(rows).size() == before.size();
		}, 10000));
		// The teacher's own notice offers delete; the principal's does not.
		int own = before.indexOf("周五亲子活动");
		View row = rows.getChildAt(own + 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.id_delete).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(before.indexOf("元旦放假通知") + 1).findViewById(R.id.id_delete).getVisibility());
		row.findViewById(R.id.id_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_right).performClick();

		before.remove(own);
		assertTrue(AppHost.waitFor(() -> {
			layout(rows);
			return shown(rows).equals(before);
		}, 10000));
	}
}
