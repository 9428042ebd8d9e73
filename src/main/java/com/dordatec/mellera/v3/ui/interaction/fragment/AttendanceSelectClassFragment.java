/*
 * Lists the school's classes beside the day's present and absent head counts, and opens the
 * attendance management screen for the class that is tapped. onCreate starts two background
 * requests, one for the class list and one for the counts, and their replies reach handleMessage
 * as codes 0 and 6 through the shared handler. On resume it checks the current user's
 * identity-verified flag, which the attendance management fragment sets after a successful update
 * for user type 0. If the flag is set, it clears it and reloads only the counts.
 */
package com.dordatec.mellera.v3.ui.interaction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.bean.interaction.AttendanceCountInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.AttendanceManActivity;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendanceSelClassAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.interaction.runnable.AttendanceGetClassListRunnable;
import com.dordatec.mellera.v3.ui.interaction.runnable.AttendanceGetCountRunnable;
import com.dordatec.mellera.v3.ui.view.MyListView;

import java.util.List;

public class AttendanceSelectClassFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	private static final String TAG = "AttendanceSelectClassFragment";
	
	/**
	 * The two load methods check it for null, but handleMessage dismisses it without a check, so
	 * it must be set before any reply arrives.
	 */
	private OnProgressListener progressListener;
	
	private View rootView;

	private TextView dateText;

	private TextView weekText;

	private TextView inCountText;

	private TextView outCountText;

	private MyListView classList;
	
	/**
	 * Set only from a successful, non-empty class reply; onItemClick indexes it by the tapped row.
	 */
	private List<ClassBean> classes;
	
	private void initViews()
	{
		dateText = (TextView) rootView.findViewById(R.id.count_date);
		weekText = (TextView) rootView.findViewById(R.id.count_week);
		inCountText = (TextView) rootView.findViewById(R.id.count_in);
		outCountText = (TextView) rootView.findViewById(R.id.count_out);

		classList = (MyListView) rootView.findViewById(R.id.class_list);
	}

	public void loadClassList()
	{
		if(progressListener != null)
		{
			progressListener.onProgressShow();
		}
		// The reply arrives as message code 0.
		new Thread(new AttendanceGetClassListRunnable(handler, UserInfo.getCurrentUser().getSchoolId())).start();
	}
	
	public void setProgressListener(OnProgressListener progressListener)
	{
		this.progressListener = progressListener;
	}

	public void loadCount()
	{
		if(progressListener != null)
		{
			progressListener.onProgressShow();
		}
		// Requests counts for query date 0 and user type 0; the reply arrives as code 6.
		new Thread(new AttendanceGetCountRunnable(handler, UserInfo.getCurrentUser().getSchoolId(), 0, 0)).start();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		progressListener.onProgressDismiss();
		switch(msg.what)
		{
		case 0:
			ConnResult result = (ConnResult) msg.obj;

			if(result == null)
			{
				Constants.showToastRes(getActivity(), R.string.toast_request_failed);
				break;
			}

			if(result.getResultCode() != 0)
			{
				Constants.showToastText(getActivity(), result.getFailInfo());
				break;
			}

			// A null or empty list shows a no-data toast and leaves any earlier list and adapter
			// in place.
			if(result.getResultData() == null || ((List<ClassBean>)result.getResultData()).size() == 0)
			{
				Constants.showToastRes(getActivity(), R.string.no_data);
				break;
			}

			classes = (List<ClassBean>) result.getResultData();

			// The adapter and click listener are attached only here, so rows become clickable only
			// after a class reply succeeds.
			classList.setFocusable(false);
			classList.setAdapter(new AttendanceSelClassAdapter(classes, getActivity()));

			classList.setOnItemClickListener(this);
			break;
		case 6:
			ConnResult countResult = (ConnResult) msg.obj;
			if(countResult == null)
			{
				Constants.showToastRes(getActivity(), R.string.toast_request_failed);
				break;
			}

			if(countResult.getResultCode() != 0)
			{
				Constants.showToastText(getActivity(), countResult.getFailInfo());
				break;
			}

			// Replaces the locally formatted date and weekday from onCreate with the server's
			// values.
			dateText.setText(((AttendanceCountInfo)countResult.getResultData()).getDate());
			weekText.setText(((AttendanceCountInfo)countResult.getResultData()).getWeek());
			inCountText.setText(((AttendanceCountInfo)countResult.getResultData()).getInCount() + "人");
			outCountText.setText(((AttendanceCountInfo)countResult.getResultData()).getOutCount() + "人");

			break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Built once and reused by onCreateView, which detaches it from any previous parent
		// because a view can have only one parent.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.attendance_sel_class, null);

		initViews();
		
		// 设置当前的日期
		dateText.setText(DateUtils.getCurrentDate("yyyy年MM月dd日"));
		weekText.setText(DateUtils.getCurrentDate("EEEE"));
		
		// 加载数据
		loadClassList();
		loadCount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		if (rootView.getParent() != null)
		{
			((ViewGroup) rootView.getParent()).removeAllViews();
		}

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DebugLog.logInfo(TAG, "-->" + position);

		Intent intent = new Intent(getActivity(), AttendanceManActivity.class);
		// Passes the id of the class at the tapped position.
		intent.putExtra("classId", classes.get(position).getId());
		startActivity(intent);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		// The flag is cleared before reloading, so one successful update triggers only a single
		// count refresh.
		if(UserInfo.getCurrentUser().isIdentityVerified())
		{
			//已经验证过的话，将验证标志复位
			UserInfo.getCurrentUser().setIdentityVerified(false);
			loadCount();
		}
	}
}
