/*
 * Builds one titled rule section: the constructor inflates a section layout, appends it to the
 * given container, and binds the title and a ScoreTaskRuleAdapter over the rules to the section's
 * list.
 */
package com.dordatec.mellera.v3.ui.user.scoretask.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ScoreRule;
import com.dordatec.mellera.v3.ui.user.adapter.ScoreTaskRuleAdapter;
import com.dordatec.mellera.v3.ui.view.MyListView;

import java.util.List;

public class RuleInfoView extends LinearLayout {

    public TextView titleView;

    private View parentContainer;
    private MyListView listView;
    private Context context;
    private List<ScoreRule> rules;
    private ScoreTaskRuleAdapter adapter;
    private String title;

    /**
     * parentContainer must be a ViewGroup, or the cast in initViews throws ClassCastException. The
     * inflated layout joins the container, not this LinearLayout, so this instance is never
     * attached itself.
     */
    public RuleInfoView(Context context, List<ScoreRule> rules, View parentContainer, String title){
        super(context);
        this.rules = rules;
        this.title = title;
        this.context = context;
        this.parentContainer = parentContainer;
        initViews();
    }

    private void initViews(){
        // The view is inflated without a parent, so its MATCH_PARENT width and WRAP_CONTENT height
        // come only from the params passed to addView.
        View view =  LayoutInflater.from(context).inflate(R.layout.score_task_rule_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) parentContainer).addView(view,params);
        titleView = (TextView) view.findViewById(R.id.id_type);
        listView = (MyListView) view.findViewById(R.id.id_list);
        bindData();
    }

    private void bindData(){
        titleView.setText(title);
        adapter = new ScoreTaskRuleAdapter(context,rules);
        listView.setAdapter(adapter);
    }
}
