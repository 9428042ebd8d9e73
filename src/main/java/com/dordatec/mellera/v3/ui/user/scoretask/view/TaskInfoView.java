/*
 * Builds one titled task section: the constructor inflates a layout and adds it to the container,
 * titles it from the task type, and fills its list with a ScoreTaskInfoAdapter over the tasks,
 * hooked to an item click listener when one is given.
 */
package com.dordatec.mellera.v3.ui.user.scoretask.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ScoreTask;
import com.dordatec.mellera.v3.bean.user.TaskType;
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;
import com.dordatec.mellera.v3.ui.user.adapter.ScoreTaskInfoAdapter;
import com.dordatec.mellera.v3.ui.view.MyListView;

import java.util.List;

public class TaskInfoView extends LinearLayout {

    public TextView titleView;

    private View parentContainer;
    private MyListView listView;
    private Context context;
    private int taskType;
    private List<ScoreTask> tasks;
    private ScoreTaskInfoAdapter adapter;
    private OnListItemClickListener itemClickListener;

    /**
     * parentContainer must be a ViewGroup for the cast in initViews to succeed, and the inflated
     * layout, not this instance, is what gets attached. A null itemClickListener leaves the
     * adapter without a listener.
     */
    public TaskInfoView(Context context, List<ScoreTask> tasks, View parentContainer, int taskType, OnListItemClickListener itemClickListener){
        super(context);
        this.tasks = tasks;
        this.taskType = taskType;
        this.context = context;
        this.parentContainer = parentContainer;
        this.itemClickListener = itemClickListener;
        initViews();
    }

    private void initViews(){
        View view =  LayoutInflater.from(context).inflate(R.layout.score_task_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) parentContainer).addView(view,params);
        titleView = (TextView) view.findViewById(R.id.id_type);
        listView = (MyListView) view.findViewById(R.id.id_list);
        bindData();
    }

    private void bindData(){
        // The same taskType drives both the section heading and the adapter.
        titleView.setText(TaskType.getTaskName(taskType));
        adapter = new ScoreTaskInfoAdapter(context,tasks, taskType);
        // The listener is set on the adapter before the adapter is handed to the list.
        if(itemClickListener != null){
            adapter.setListener(itemClickListener);
        }
        listView.setAdapter(adapter);
    }
}
