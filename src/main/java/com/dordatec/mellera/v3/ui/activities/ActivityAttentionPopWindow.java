/*
 * Full-width popup that shows six counters of one Activities item: participants, floors, replies,
 * praises, attentions and browses. The constructor inflates the layout and keeps its six text
 * views. setActivities stores the item and writes its values into those views.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.Activities;

public class ActivityAttentionPopWindow extends PopupWindow {
	
	private Activity activity;
	
	/**
	 * Stays null until setActivities is called; bindData does nothing while it is null.
	 */
	private Activities activities;
	
	private TextView joinNumView;
	private TextView floorNumView;
	private TextView replyNumView;
	private TextView zanNumView;
	private TextView attentionNumView;
	private TextView readNumView;
	
	public ActivityAttentionPopWindow(Activity context) {
		super(context);
		this.activity = context;
		initViews();
	}
	
	private void initViews() {
		// Inflated with a null parent, so the root's own layout params are not applied; the width
		// and height set below size the window.
		View view = LayoutInflater.from(activity).inflate(R.layout.mellera_activity_tab_popwindow_layout, null);
		
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setTouchable(true);
		
		joinNumView = (TextView) view.findViewById(R.id.join_num);
		floorNumView = (TextView) view.findViewById(R.id.floor_num);
		replyNumView = (TextView) view.findViewById(R.id.reply_num);
		zanNumView = (TextView) view.findViewById(R.id.zan_num);
		attentionNumView = (TextView) view.findViewById(R.id.attention_num);
		readNumView = (TextView) view.findViewById(R.id.read_num);
	}
	
	/** 
	 * 功能描述：绑定数据到PopWindow 
	 */ 
	private void bindData() {
		if(activities != null) {
			// Values are written as text only at bind time. Later changes to the item show only
			// after another setActivities call.
			joinNumView.setText(String.valueOf(activities.getParticipantCountText()));
			floorNumView.setText(String.valueOf(activities.getFloorNum()));
			replyNumView.setText(String.valueOf(activities.getReplyNumText()));
			zanNumView.setText(String.valueOf(activities.getPraiseNumText()));
			attentionNumView.setText(String.valueOf(activities.getAttentionNumText()));
			readNumView.setText(String.valueOf(activities.getBrowseNumText()));
		}
	}
	
	public Activities getActivities() {
		return activities;
	}
	
	/**
	 * Replaces the stored context only; the views were already inflated from the constructor's
	 * activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setActivities(Activities activities) {
		this.activities = activities;
		bindData();
	}
	
	public Activity getActivity() {
		return activity;
	}
}
