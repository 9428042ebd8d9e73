/*
 * Builds a scrollable grid of months in code and returns the day the user taps. onCreate derives
 * the inclusive range firstDay to lastDay and the highlighted orderDay. dayOf truncates all three
 * to midnight, so equals, before and after compare whole days. One block is added per month, from
 * firstDay's month through lastDay's. addMonth lays days in rows of seven padded with blank cells,
 * and dayCell colours each day and gives a result handler only to days in the range.
 */
package com.dordatec.mellera.v3.ui.view.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar for picking a start day. Extras in: "start_day" (first day that may be picked,
 * as the server writes dates), "days_of_select" (how many days from it may be picked) and
 * "order_day" (the day picked now, "yyyy#MM#dd"). A tap on a day that may be picked returns
 * RESULT_OK with that day as "order_day" ("yyyy#MM#dd"). The months from the first to the last
 * day that may be picked are shown one under the other. Views are built in code.
 */
public class CalendarSelectorActivity extends BaseActivity {

	private static final String DAY_PATTERN = "yyyy#MM#dd";
	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int COLOR_TEXT = 0xFF333333;
	private static final int COLOR_DISABLED = 0xFFCCCCCC;
	private static final int COLOR_SELECTED = 0xFFFF5A5F;

	/**
	 * Parses the incoming pick and formats the returned one, so both sides use one pattern.
	 */
	private final SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
	private float density;
	private Calendar firstDay;
	private Calendar lastDay;
	private Calendar orderDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		Intent intent = getIntent();
		Date startDate = DateUtils.parseDate(intent.getStringExtra("start_day"));
		// Without a date from DateUtils, today is the first day.
		firstDay = dayOf(startDate != null ? startDate : new Date());
		lastDay = (Calendar) firstDay.clone();
		// The range is inclusive: 30 gives lastDay 29 days after firstDay. Values below 1 are
		// taken as 1, a one-day range.
		lastDay.add(Calendar.DAY_OF_MONTH, Math.max(1, intent.getIntExtra("days_of_select", 30)) - 1);
		String picked = intent.getStringExtra("order_day");
		if (picked != null) {
			try {
				// An unparsable pick leaves no day highlighted.
				orderDay = dayOf(dayFormat.parse(picked));
			} catch (ParseException e) {
				orderDay = null;
			}
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.addView(buildTitleBar(), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		LinearLayout months = new LinearLayout(this);
		months.setOrientation(LinearLayout.VERTICAL);
		Calendar month = (Calendar) firstDay.clone();
		// Starting at the 1st makes the loop reach lastDay's month even when lastDay's day of
		// month is below firstDay's. With firstDay the 20th and lastDay the 5th of the next month,
		// two blocks are shown.
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (!month.after(lastDay)) {
			addMonth(months, month);
			month.add(Calendar.MONTH, 1);
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(months);
		// Height 0 with weight 1 gives the scroll view all the height below the title bar.
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
	}

	private View buildTitleBar() {
		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setBackgroundColor(0xFFF8F8F8);
		TextView backView = cell("返回", COLOR_TEXT, 16);
		backView.setPadding(dp(12), 0, dp(12), 0);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleBar.addView(backView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(cell("选择开始日期", COLOR_TEXT, 18), titleParams);
		return titleBar;
	}

	/** A month title, the week-day row and the weeks of the month holding the given day. */
	private void addMonth(LinearLayout parent, Calendar month) {
		TextView title = cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", COLOR_TEXT, 16);
		title.setPadding(0, dp(12), 0, dp(6));
		parent.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout row = newRow(parent);
		for (String weekDay : WEEK_DAYS) {
			row.addView(cell(weekDay, COLOR_DISABLED, 14), new LinearLayout.LayoutParams(0, dp(32), 1f));
		}
		Calendar day = (Calendar) month.clone();
		int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Sunday-first column of the 1st: a month starting on a Wednesday gives 4 - 1 = 3 blank
		// cells before it.
		int column = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		row = newRow(parent);
		for (int i = 0; i < column; i++) {
			row.addView(new View(this), new LinearLayout.LayoutParams(0, dp(44), 1f));
		}
		for (int d = 1; d <= daysInMonth; d++, column++) {
			// After the Saturday column a new row starts.
			if (column == 7) {
				column = 0;
				row = newRow(parent);
			}
			// dayCell reads the day at once and its listener keeps only the formatted string, so
			// one Calendar serves every cell.
			day.set(Calendar.DAY_OF_MONTH, d);
			row.addView(dayCell(day), new LinearLayout.LayoutParams(0, dp(44), 1f));
		}
		// Fills the last week with blanks so every cell keeps a seventh of the width.
		for (; column < 7; column++) {
			row.addView(new View(this), new LinearLayout.LayoutParams(0, dp(44), 1f));
		}
	}

	private TextView dayCell(Calendar day) {
		// Inclusive bounds: both firstDay and lastDay can be picked.
		boolean selectable = !day.before(firstDay) && !day.after(lastDay);
		// Matches only because both sides are midnight values from dayOf, built with the default
		// Calendar.
		boolean picked = orderDay != null && orderDay.equals(day);
		TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)),
				picked ? 0xFFFFFFFF : (selectable ? COLOR_TEXT : COLOR_DISABLED), 15);
		if (picked) {
			cell.setBackgroundColor(COLOR_SELECTED);
		}
		if (selectable) {
			final String result = dayFormat.format(day.getTime());
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra("order_day", result);
					// The tap returns at once, with no confirm step.
					setResult(RESULT_OK, data);
					finish();
				}
			});
		}
		return cell;
	}

	private LinearLayout newRow(LinearLayout parent) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView cell(String text, int color, int sizeSp) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(sizeSp);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private static Calendar dayOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private int dp(int value) {
		// Truncates: at density 1.5, dp(44) is 66 and dp(12) is 18.
		return (int) (value * density);
	}
}
