/*
 * Shows a fixed list of common questions, each expanding to one answer, with both read from
 * string-array resources. initViews fills questions and the one-column answers table. onCreate
 * must call it before creating the adapter, because the adapter's count and item methods read
 * those arrays directly. The adapter builds a group row with a title and an expanded/collapsed
 * indicator, and a child row with the answer text.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class StaticProblemActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	private TextView titleView;

	private ImageButton backButton;

	private ExpandableListView listView;

	private String[] questions;

	private String[][] answers;

	private MyexpandableListAdapter adapter;

	/**
	 * Caches the views of a group row in the row's tag, so a recycled row is rebound without
	 * further findViewById calls.
	 */
	class GroupHolder {
		TextView titleView;

		ImageView indicatorView;
	}

	class MyexpandableListAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;

		public MyexpandableListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return answers[groupPosition][childPosition];
		}

		/**
		 * Ids are plain positions; with hasStableIds returning true this holds because the arrays
		 * never change after initViews.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled child row is reused and rebound, and the text view is looked up on every
			// call since no holder is kept for children.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.child_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.item);
			textView.setTextSize(13);
			textView.setText(getChild(groupPosition, childPosition).toString());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return answers[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return questions[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return questions.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder groupHolder;
			// Text size is set once at creation; recycled group rows keep it and only get new text
			// and an indicator image.
			if (convertView == null) {
				groupHolder = new GroupHolder();
				final int resId = R.layout.group_item;
				convertView = inflater.inflate(resId, null);

				groupHolder.titleView = (TextView) convertView
						.findViewById(R.id.group);
				groupHolder.indicatorView = (ImageView) convertView
						.findViewById(R.id.image);
				groupHolder.titleView.setTextSize(15);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}

			groupHolder.titleView.setText(getGroup(groupPosition).toString());
			if (isExpanded) {
				groupHolder.indicatorView.setImageResource(R.drawable.expanded);
			} else {
				groupHolder.indicatorView.setImageResource(R.drawable.collapse);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_problem);
		adjustHeadHeight();
		listView = (ExpandableListView) findViewById(R.id.expandablelist);
		initViews();
		adapter = new MyexpandableListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);

	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleView.setText(R.string.text_common_problems);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		questions = this.getResources().getStringArray(R.array.common_problem);
		// Each question has exactly one answer
		answers = new String[questions.length][1];
		// The answer array must have at least as many entries as the question array, since a
		// shorter one throws ArrayIndexOutOfBoundsException in the loop. Extra answers are
		// ignored, and answer i pairs with question i.
		String[] ans = this.getResources().getStringArray(R.array.common_answer);
		for (int i = 0; i < questions.length; i++) {
			answers[i][0] = ans[i];
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}

	/**
	 * Empty override, so the call in onCreate does nothing in this activity.
	 */
	@Override
	public void adjustHeadHeight() {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}


}
