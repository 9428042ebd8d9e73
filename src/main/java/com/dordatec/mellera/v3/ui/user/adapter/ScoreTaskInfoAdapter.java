/*
 * Lists score tasks. A displayMode fixed at construction decides how each row's tick icon and
 * score text look and where a tap leads. getView caches four widgets per recycled row. It picks
 * the icon from the task's score and writes either "+maxScore" or a gray sequence over the
 * completed count. Only rows whose task is completed can be tapped. A tap is passed to the
 * listener set through setListener or starts an activity through TaskType, depending on the mode
 * and the task id.
 */
package com.dordatec.mellera.v3.ui.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ScoreTask;
import com.dordatec.mellera.v3.bean.user.TaskType;
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;

import java.util.List;

public class ScoreTaskInfoAdapter extends BaseAdapter {

	private List<ScoreTask> tasks;
	private Context context;
	/**
	 * 1 hides the tick, 2 uses green/grey ticks, 3 uses red/grey zan icons. Any other value leaves
	 * the tick as the recycled view had it.
	 */
	private int displayMode;
	/**
	 * May be null; taps that would go to it do nothing until setListener is called.
	 */
	private OnListItemClickListener listener;

	public ScoreTaskInfoAdapter(Context context, List<ScoreTask> tasks,
			int displayMode) {
		this.tasks = tasks;
		this.context = context;
		this.displayMode = displayMode;
	}

	public void setListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.score_task_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.id_name);
			holder.scoreText = (TextView) view.findViewById(R.id.id_score);
			holder.tickIcon = (ImageView) view.findViewById(R.id.id_tick);
			holder.nextIcon = (ImageView) view.findViewById(R.id.id_next);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ScoreTask task = tasks.get(position);

		// In modes 2 and 3 a score of 1 shows the filled icon and 0 the grey one. Any other score
		// hides the icon.
		if (displayMode == 1) {
			holder.tickIcon.setVisibility(View.GONE);
		} else if (displayMode == 2) {
			holder.tickIcon.setVisibility(View.VISIBLE);
			if (task.getScore() == 1) {
				holder.tickIcon.setImageResource(R.drawable.green_tick);
			} else if (task.getScore() == 0) {
				holder.tickIcon.setImageResource(R.drawable.grey_tick);
			} else {
				holder.tickIcon.setVisibility(View.GONE);
			}
		} else if (displayMode == 3) {
			holder.tickIcon.setVisibility(View.VISIBLE);
			if (task.getScore() == 1) {
				holder.tickIcon.setImageResource(R.drawable.zan_red);
			} else if (task.getScore() == 0) {
				holder.tickIcon.setImageResource(R.drawable.zan_grey);
			} else {
				holder.tickIcon.setVisibility(View.GONE);
			}
		}

		holder.nameText.setText(task.getName());
		// Example for mode 3: sequence 2 and completed count 5 render a gray "2 " followed by "/
		// 5"; Html.fromHtml turns the font tag into the colour.
		if (displayMode == 3) {
			holder.scoreText.setText(Html.fromHtml("<font color='#999999'>"
					+ task.getSequence() + " </font>" + "/ "
					+ task.getCompletedCount()));
		} else {
			// Other modes show the maximum score with a plus sign, for example "+10" for a max of
			// 10.
			holder.scoreText.setText("+" + task.getMaxScore());
		}
		if (task.isCompleted()) {
			holder.nextIcon.setVisibility(View.VISIBLE);
			// The task id is read from the list when the row is tapped, not when it is bound.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int taskId = tasks.get(position).getId();
					// Mode 3 sends ids 0 and 3 to the listener and opens a task list for any other
					// id. Other modes ignore id 0, send id 2 to the listener and start a task
					// activity for any other id.
					if (displayMode == 3) {
						if (taskId == 0 || taskId == 3) {
							if (listener != null) {
								listener.onItemClick(taskId);
							}
						} else {
							TaskType.openTaskListActivity(context, taskId);
						}
					} else {
						if (taskId != 0) {
							if (taskId == 2) {
								if (listener != null) {
									listener.onItemClick(taskId);
								}
							} else {
								TaskType.startTaskActivity(context, taskId);
							}
						}
					}
				}
			});
		} else {
			holder.nextIcon.setVisibility(View.GONE);
			// A recycled row may still hold a listener from an earlier completed task; marking the
			// view not clickable stops touches from triggering it.
			view.setClickable(false);
		}
		return view;
	}

	class ViewHolder {
		public TextView nameText;
		public TextView scoreText;
		public ImageView tickIcon;
		public ImageView nextIcon;
	}
}
