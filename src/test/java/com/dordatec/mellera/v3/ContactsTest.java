/*
 * Drives the contacts screen under Robolectric. Each test logs in, taps the home contacts icon and
 * waits for the list. It then checks the rows against the people that the people helper picks out
 * of the example data. The list is measured and laid out by hand before any row is read. A teacher
 * account sees a student section and a teacher section, and can search, open a parent's detail and
 * start a dial. A parent account sees only the teacher section.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsActivity;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsDetailActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The class contacts from the home tab's 通讯录 icon, search, detail and call. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Example data read after the server starts; people filters its people array to predict each
	 * row.
	 */
	private JSONObject data;

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		data = AppHost.exampleData();
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The people of a role in class 11 (the teacher's), principals counted as teachers. */
	private List<JSONObject> people(String role) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("people")) {
			JSONObject p = (JSONObject) o;
			String r = p.getString("role");
			// For the teacher role, principals of school 1 count whatever their class, but plain
			// teachers count only in class 11. A principal with classId 12 is kept; a teacher with
			// classId 12 is not. For any other role this flag is false.
			boolean teacher = "teacher".equals(role) && ("principal".equals(r) || "teacher".equals(r) && p.getIntValue("classId") == 11);
			// Every match must be in school 1. Other roles must match exactly and be in class 11.
			// The data's order is kept, and the tests read rows in that same order.
			if (p.getIntValue("schoolId") == 1 && (teacher || role.equals(r) && p.getIntValue("classId") == 11)) {
				out.add(p);
			}
		}
		return out;
	}

	private static ContactsActivity openContacts(String account) throws Exception {
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(R.id.contact_layout).performClick();
		return AppHost.next(main, ContactsActivity.class, 2000);
	}

	@Test
	public void teacherSeesTheClassSearchesOpensAParentAndCalls() throws Exception {
		List<JSONObject> parents = people("parent"), teachers = people("teacher");
		ContactsActivity contacts = openContacts("13800000002");
		ListView list = (ListView) contacts.findViewById(R.id.contact_listView);
		// Each section adds one title row. For example, 3 parents and 2 teachers give 3 + 2 + 2 =
		// 7 rows.
		int all = parents.size() + teachers.size() + 2;
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == all, 5000));
		// The list has no children until it is measured and laid out, so getChildAt would return
		// null before this.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		assertEquals("学生", AppHost.text(list.getChildAt(0), R.id.title));
		// A title row shows no call button; a person's row is a tap target of its own height.
		assertFalse(list.getChildAt(0).findViewById(R.id.phone_button).isShown());
		assertTrue(list.getChildAt(1).findViewById(R.id.contact_detail).getHeight() > 0);
		JSONObject parent = parents.get(0);
		// A parent's row is labelled with the child's name, not the parent's.
		assertEquals(parent.getJSONObject("child").getString("name"), AppHost.text(list.getChildAt(1), R.id.member_name));
		// The first teacher row comes after the student title, every parent and the teacher title.
		// With 3 parents, rows 0 to 4 are title, parents and title, so the first teacher is row 5.
		assertEquals(teachers.get(0).getString("name"), AppHost.text(list.getChildAt(parents.size() + 2), R.id.member_name));

		// A search by the parent's family name keeps the two section titles and that parent only.
		((EditText) contacts.findViewById(R.id.search)).setText(parent.getString("name").substring(0, 1));
		contacts.findViewById(R.id.btn_search).performClick();
		// The list is looked up again by id after the search.
		ListView shown = (ListView) contacts.findViewById(R.id.contact_listView);
		// The filtered list has 3 rows: the two section titles plus the one matching parent.
		assertEquals(3, shown.getAdapter().getCount());
		shown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		shown.layout(0, 0, 480, 2000);

		// Row 1 is the matched parent, just under the student title.
		shown.getChildAt(1).findViewById(R.id.contact_detail).performClick();
		ContactsDetailActivity detail = AppHost.next(contacts, ContactsDetailActivity.class, 2000);
		assertEquals(parent.getJSONObject("child").getString("name"), AppHost.text(detail.getWindow().getDecorView(), R.id.member_name));
		assertEquals(parent.getString("phone"), AppHost.text(detail.getWindow().getDecorView(), R.id.guard_tel));
		detail.findViewById(R.id.phone_button).performClick();
		// The button only opens the dialler with the number filled in; Robolectric records it as
		// the next started activity.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:" + parent.getString("phone"), call.getDataString());
	}

	@Test
	public void parentSeesOnlyTheTeachers() throws Exception {
		List<JSONObject> teachers = people("teacher");
		ContactsActivity contacts = openContacts("13800000001");
		ListView list = (ListView) contacts.findViewById(R.id.contact_listView);
		// A parent's list holds only the teachers plus their one title row.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == teachers.size() + 1, 5000));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		assertEquals("老师", AppHost.text(list.getChildAt(0), R.id.title));
		assertEquals(teachers.get(0).getString("name"), AppHost.text(list.getChildAt(1), R.id.member_name));
	}
}
