/*
 * Shows score rules as a three-column table whose first entry acts as the header row. getView
 * inflates score_task_rule_item only when no recycled view is given and caches its three text
 * views in a ViewHolder tag. It then colours them black for position 0 and gray for every other
 * row, and fills in each rule's title, description and points. The caller's list must therefore
 * hold the header entry at index 0.
 */
package com.dordatec.mellera.v3.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ScoreRule;

import java.util.List;

public class ScoreTaskRuleAdapter extends BaseAdapter {

	private List<ScoreRule> rules;
	private Context context;

	public ScoreTaskRuleAdapter(Context context, List<ScoreRule> rules) {
		this.rules = rules;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rules.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.score_task_rule_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.scoreText = (TextView) view.findViewById(R.id.score);
			holder.limitText = (TextView) view.findViewById(R.id.limit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// the first row is the table header
		if(position == 0){
			// Colours are set in both branches because a recycled view may have been the header;
			// without the reset a later row could keep black text.
			holder.nameText.setTextColor(context.getResources().getColor(R.color.common_black_text));
			holder.scoreText.setTextColor(context.getResources().getColor(R.color.common_black_text));
			holder.limitText.setTextColor(context.getResources().getColor(R.color.common_black_text));
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.common_gray_text));
			holder.scoreText.setTextColor(context.getResources().getColor(R.color.common_gray_text));
			holder.limitText.setTextColor(context.getResources().getColor(R.color.common_gray_text));
		}
		
		// Columns map as follows: the title goes in the name column, the description in the score
		// column and the points in the limit column.
		holder.nameText.setText(rules.get(position).getTitle());
		holder.scoreText.setText(rules.get(position).getDescription());
		holder.limitText.setText(rules.get(position).getPoints());
		
		return view;
	}

	class ViewHolder {
		public TextView nameText;
		public TextView scoreText;
		public TextView limitText;
	}
}
