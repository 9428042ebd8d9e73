/*
 * Shows one day's attendance as two collapsible rosters, present children and absent children,
 * with head counts, and lets the user mark the selected children in or out. All loading runs on
 * background threads: loadCount, reloadData and updateAttendance each start a runnable with the
 * shared handler, and handleMessage takes the replies by message code (0 for the roster, 2 for an
 * update result, 6 for the counts). The loading flag is set by reloadData and cleared on a roster
 * reply, and while it is set the panel and select-all toggles do nothing. A successful update
 * reloads both the counts and the rosters. For user type 0 it also sets the current user's
 * identity-verified flag, which the class-selection fragment reads on resume.
 */
package com.dordatec.mellera.v3.ui.interaction.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.interaction.AttendanceCountInfo;
import com.dordatec.mellera.v3.bean.interaction.AttendanceManageInfo;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.AttendanceUserDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendanceManageAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceDialogListener;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceItemClickListener;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.interaction.runnable.AttendanceGetCountRunnable;
import com.dordatec.mellera.v3.ui.interaction.runnable.AttendanceManageListRunnable;
import com.dordatec.mellera.v3.ui.interaction.runnable.AttendanceUpdateRunnable;
import com.dordatec.mellera.v3.ui.view.dialog.AttendanceItemDialog;

import java.util.List;

public class AttendanceManageFragment extends BaseFragment implements View.OnClickListener, OnAttendanceDialogListener, OnAttendanceItemClickListener
{
	private static final String TAG = "AttendanceManageFragment";
	
	/**
	 * Must be set before onCreate runs, because onCreate, loadCount, reloadData, updateAttendance
	 * and handleMessage all call it with no null check.
	 */
	private OnProgressListener progressListener;

	public void setProgressListener(OnProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	private View rootView;

	private TextView dateText;
	private TextView weekText;
	
	private TextView inCountText;

	private TextView outCountText;

	private RelativeLayout inItemLayout;

	private ImageView inItemSwitch;

	private Button inItemInButton;

	private Button inItemAllButton;

	private RelativeLayout inLayout;

	private TextView inEmptyText;

	private ListView inList;
	
	private AttendanceManageAdapter inAdapter;

	private RelativeLayout outItemLayout;

	private ImageView outItemSwitch;

	private Button outItemOutButton;

	private Button outItemAllButton;

	private RelativeLayout outLayout;

	private TextView outEmptyText;

	private ListView outList;

	private AttendanceManageAdapter outAdapter;
	
	private AttendanceItemDialog itemDialog;
	
	/**
	 * Holds the last roster reply. reloadData sets it back to null until the next code-0 message
	 * arrives, and onStatusSelected reads its date.
	 */
	private AttendanceManageInfo attendanceInfo;
	
	/**
	 * Sent with every count, roster and update request, and stays 0 unless setUserType is called.
	 * After a successful update, the value 0 also sets the user's identity-verified flag.
	 */
	private int userType;
	
	/**
	 * Date argument for the count and roster requests. It stays 0 unless setQueryDate runs before
	 * onCreate or before a later reload.
	 */
	private int queryDate;
	
	/**
	 * True while the present-roster panel is open; only toggleInPanel changes it, and outExpanded
	 * works the same way for the absent panel.
	 */
	private boolean inExpanded;
	
	private boolean outExpanded;
	
	
	
	/**
	 * True from reloadData until the roster reply (code 0) arrives. While it is set, the panel
	 * toggles only show a toast and the select-all toggles return at once.
	 */
	private boolean loading;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The view tree is built once here rather than in onCreateView, so it outlives view
		// recreation; onCreateView only detaches it and returns it.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.attendance_manage, null);
		
		initViews();
		//设置当前的日期
		dateText.setText(DateUtils.getCurrentDate("yyyy年MM月dd日"));

		weekText.setText(DateUtils.getCurrentDate("EEEE"));

		//加载数据
		loadCount();
		
		// Counts and roster go out as two separate requests. Each one shows the progress
		// indicator, and each reply dismisses it.
		reloadData();
	}

	private void initViews()
	{
		dateText = (TextView) rootView.findViewById(R.id.count_date);
		weekText = (TextView) rootView.findViewById(R.id.count_week);
		inCountText = (TextView) rootView.findViewById(R.id.count_in);
		outCountText = (TextView) rootView.findViewById(R.id.count_out);
		
		inItemLayout = (RelativeLayout) rootView.findViewById(R.id.in_item_layout);
		inItemSwitch = (ImageView) rootView.findViewById(R.id.in_item_switch);
		inItemInButton = (Button) rootView.findViewById(R.id.in_item_in);
		inItemAllButton = (Button) rootView.findViewById(R.id.in_item_all);
		inLayout = (RelativeLayout) rootView.findViewById(R.id.in_layout);
		
		outItemLayout = (RelativeLayout) rootView.findViewById(R.id.out_item_layout);
		outItemSwitch = (ImageView) rootView.findViewById(R.id.out_item_switch);
		outItemOutButton = (Button) rootView.findViewById(R.id.out_item_out);
		outItemAllButton = (Button) rootView.findViewById(R.id.out_item_all);
		outLayout = (RelativeLayout) rootView.findViewById(R.id.out_layout);
		
		inItemLayout.setOnClickListener(this);
		inItemInButton.setOnClickListener(this);
		inItemAllButton.setOnClickListener(this);
		
		outItemLayout.setOnClickListener(this);
		outItemOutButton.setOnClickListener(this);
		outItemAllButton.setOnClickListener(this);
		
		inEmptyText = (TextView) rootView.findViewById(R.id.in_empty_text);
		inList = (ListView) rootView.findViewById(R.id.in_list);
		
		outEmptyText = (TextView) rootView.findViewById(R.id.out_empty_text);
		outList = (ListView) rootView.findViewById(R.id.out_list);
		// Page indexes 1 and 0 match the state codes that onClick sends for the present and absent
		// lists. Both adapters start outside select mode.
		inAdapter = new AttendanceManageAdapter(false, getActivity());
		inAdapter.setPageIndex(1);
		inAdapter.setItemClickListener(this);
		inAdapter.setSelectMode(false);
		inList.setAdapter(inAdapter);
		
		outAdapter = new AttendanceManageAdapter(false, getActivity());
		outAdapter.setPageIndex(0);
		outAdapter.setItemClickListener(this);
		outAdapter.setSelectMode(false);
		outList.setAdapter(outAdapter);
		
		//设置这两个list不能掠夺焦点
		inList.setFocusable(false);
		outList.setFocusable(false);
	}

	private void showInEmpty()
	{
		inList.setVisibility(View.GONE);
		inEmptyText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Turns select mode off each time the list is shown; toggleInSelectAll relies on this after it
	 * opens the panel.
	 */
	private void showInList()
	{
		inList.setVisibility(View.VISIBLE);
		inEmptyText.setVisibility(View.GONE);
		inAdapter.setSelectMode(false);
		refreshInList();
	}
	
	/**
	 * Notifies the adapter before passing the list to ListViewUtils, so the helper works on the
	 * current rows.
	 */
	private void refreshInList()
	{
		inAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeightBasedOnChildren(inList);
	}

	/**
	 * Opening shows the empty text or the list, depending on whether the adapter holds any babies.
	 * Closing first leaves select mode, then hides the panel and swaps the arrow icon.
	 */
	private void toggleInPanel()
	{
		if(loading)
		{
			Toast.makeText(getActivity(), R.string.is_loading, Toast.duration).show();
			return;
		}
		
		if(!inExpanded)
		{
			inExpanded = true;
			inLayout.setVisibility(View.VISIBLE);
			inItemSwitch.setImageResource(R.drawable.attendance_item_close);
			if(inAdapter.getBabies() == null || inAdapter.getBabies().size() == 0)
			{
				showInEmpty();
			}
			else
			{
				showInList();
			}
		}
		else
		{
			// toggleInSelectAll clears select mode only when the list still has babies and nothing
			// is loading; otherwise the mode stays as it was.
			if(inAdapter.getSelectMode())
			{
				toggleInSelectAll();
			}
			inExpanded = false;
			inLayout.setVisibility(View.GONE);
			inItemSwitch.setImageResource(R.drawable.attendance_item_open);
		}
	}

	/**
	 * Flips between selecting every present child, which shows the confirm button and a cancel
	 * label, and clearing that selection. Example: with the panel closed and three babies loaded,
	 * toggleInPanel opens it and showInList forces select mode off, so the else branch runs and
	 * checks all three.
	 */
	private void toggleInSelectAll()
	{
		if(loading)
		{
			return ;
		}
		
		// An empty or unloaded roster has nothing to select, so the buttons stay as they are.
		if(inAdapter.getBabies() == null || inAdapter.getBabies().size() == 0)
		{
			return ;
		}
		
		if(!inExpanded)
			toggleInPanel();
		
		if(inAdapter.getSelectMode())
		{
			inAdapter.selectAll(Boolean.valueOf(false));
			inItemInButton.setVisibility(View.GONE);
			inItemAllButton.setText(R.string.all);
			
			inAdapter.setSelectMode(false);
			refreshInList();
		}
		else
		{
			inAdapter.selectAll(Boolean.valueOf(true));
			inItemInButton.setVisibility(View.VISIBLE);
			inItemAllButton.setText(R.string.cancel);
			
			inAdapter.setSelectMode(true);
			refreshInList();
		}
	}

	private void showOutEmpty()
	{
		outList.setVisibility(View.GONE);
		outEmptyText.setVisibility(View.VISIBLE);
	}
	
	private void showOutList()
	{
		outList.setVisibility(View.VISIBLE);
		outEmptyText.setVisibility(View.GONE);
		outAdapter.setSelectMode(false);
		refreshOutList();
	}
	
	private void refreshOutList()
	{
		outAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeightBasedOnChildren(outList);
	}
	
	/**
	 * Works like toggleInPanel, but for the absent list, using outExpanded and the out views.
	 */
	private void toggleOutPanel()
	{
		if(loading)
		{
			Toast.makeText(getActivity(), R.string.is_loading, Toast.duration).show();
			return ;
		}
		
		if(!outExpanded)
		{
			outExpanded = true;
			outLayout.setVisibility(View.VISIBLE);
			outItemSwitch.setImageResource(R.drawable.attendance_item_close);
			if(outAdapter.getBabies() == null || outAdapter.getBabies().size() == 0)
			{
				showOutEmpty();
			}
			else
			{
				showOutList();
			}
		}
		else
		{
			if(outAdapter.getSelectMode())
			{
				toggleOutSelectAll();
			}
			outExpanded = false;
			outLayout.setVisibility(View.GONE);
			outItemSwitch.setImageResource(R.drawable.attendance_item_open);
		}
	}

	/**
	 * Works like toggleInSelectAll, but for the absent list, whose confirm button is out_item_out.
	 */
	private void toggleOutSelectAll()
	{
		if(loading)
		{
			return ;
		}
		
		if(outAdapter.getBabies() == null || outAdapter.getBabies().size() == 0)
		{
			return ;
		}
		
		if(!outExpanded)
			toggleOutPanel();
		
		if(outAdapter.getSelectMode())
		{
			outAdapter.selectAll(Boolean.valueOf(false));
			outItemOutButton.setVisibility(View.GONE);
			outItemAllButton.setText(R.string.all);
			
			outAdapter.setSelectMode(false);
			refreshOutList();
		}
		else
		{
			outAdapter.selectAll(Boolean.valueOf(true));
			outItemOutButton.setVisibility(View.VISIBLE);
			outItemAllButton.setText(R.string.cancel);
			
			outAdapter.setSelectMode(true);
			refreshOutList();
		}
	}

	/**
	 * Shows the progress indicator and fetches the head counts on a new thread; the reply arrives
	 * as message code 6. It needs a current user with a school id.
	 */
	public void loadCount()
	{
		progressListener.onProgressShow();
		new Thread(new AttendanceGetCountRunnable(handler, UserInfo.getCurrentUser().getSchoolId(), queryDate, userType)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		// rootView outlives the fragment's view, so on recreation it may still be attached to the
		// previous container. Android refuses to add a view that already has a parent, hence the
		// detach.
		if (rootView.getParent() != null)
		{
			((ViewGroup) rootView.getParent()).removeAllViews();
		}
		
		return rootView;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.in_item_in:
			// Builds a comma-separated id list from the checked rows, reading babies at the same
			// positions as the checked states. Example: states [true, false, true] with user ids
			// 5, 7 and 9 give "5,9,", and the substring below trims it to "5,9".
			StringBuffer inBuffer = new StringBuffer();
			for(int i = 0; i < inAdapter.getCheckedStates().size(); i ++)
			{
				if(inAdapter.getCheckedStates().get(i))
				{
					inBuffer.append(inAdapter.getBabies().get(i).getUserId() + ",");
				}
			}
			// An empty buffer means no row was checked, so a toast is shown instead of sending a
			// request.
			if(inBuffer.length() == 0)
			{
				System.out.println("size:" + inAdapter.getCheckedStates().size());
				Constants.showToastRes(getActivity(), R.string.no_item_select);
				return;
			}
			// Sends the ids with state 1; the absent-list branch below sends state 0.
			updateAttendance(inBuffer.toString().substring(0, inBuffer.length() - 1) , 1);
			break;
		case R.id.in_item_layout:
			toggleInPanel();
			break;
		case R.id.in_item_all:
			toggleInSelectAll();
			break;
			
		// Same as the present-list branch, but for the absent list, sending state 0.
		case R.id.out_item_out:
			StringBuffer outBuffer = new StringBuffer();
			for(int i = 0; i < outAdapter.getCheckedStates().size(); i ++)
			{
				if(outAdapter.getCheckedStates().get(i))
				{
					outBuffer.append(outAdapter.getBabies().get(i).getUserId() + ",");
				}
			}
			if(outBuffer.length() == 0)
			{
				System.out.println("size:" + inAdapter.getCheckedStates().size());
				Constants.showToastRes(getActivity(), R.string.no_item_select);
				return;
			}
			updateAttendance(outBuffer.toString().substring(0, outBuffer.length() - 1) , 0);
			break;
		case R.id.out_item_layout:
			toggleOutPanel();
			break;
		case R.id.out_item_all:
			toggleOutSelectAll();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every reply closes the progress indicator, whatever its code or outcome.
		progressListener.onProgressDismiss();
		switch(msg.what)
		{
		case 0:
			//更新一览表和状态
			loading = false;
			ConnResult queryResult = (ConnResult) msg.obj;
			if(queryResult == null)
			{
				Constants.showToastRes(getActivity(), R.string.toast_request_failed);
				break;
			}
			
			if(queryResult.getResultCode() != 0)
			{
				Constants.showToastText(getActivity(), queryResult.getFailInfo());
				break;
			}
			
			//已入园   未入园
			attendanceInfo = (AttendanceManageInfo) queryResult.getResultData();
			
			//处理已入园的孩子
			inAdapter.setBabies(attendanceInfo.getPresentBabies());

			// With no present children the select-all button is hidden. It is shown again only
			// after a successful update (code 2).
			if(inAdapter.getBabies() == null || inAdapter.getBabies().size() == 0)
			{
				inItemAllButton.setVisibility(View.GONE);
			}
			
			// reloadData normally closes both panels before this request, so these calls reopen
			// them with the new rosters; a panel that was still open would be closed instead.
			toggleInPanel();
			
			//处理未入园的孩子
			outAdapter.setBabies(attendanceInfo.getAbsentBabies());
			
			if(outAdapter.getBabies() == null || outAdapter.getBabies().size() == 0)
			{
				outItemAllButton.setVisibility(View.GONE);
			}
			
			toggleOutPanel();
			
			break;
		case 2:
			// Result of updateAttendance.
			ConnResult commitResult = (ConnResult) msg.obj;
			if(commitResult == null)
			{
				Constants.showToastRes(getActivity(), R.string.toast_request_failed);
				break;
			}
			
			if(commitResult.getResultCode() != 0)
			{
				Constants.showToastText(getActivity(), commitResult.getFailInfo());
				break;
			}
			
			Constants.showToastRes(getActivity(), R.string.update_success);
			
			//复位按钮显示
			if(inAdapter.getSelectMode())
			{
				inAdapter.selectAll(Boolean.valueOf(false));
				inItemInButton.setVisibility(View.GONE);
				inItemAllButton.setText(R.string.all);
			
				inAdapter.setSelectMode(false);
				refreshInList();
			}
			
			if(outAdapter.getSelectMode())
			{
				outAdapter.selectAll(Boolean.valueOf(false));
				outItemOutButton.setVisibility(View.GONE);
				outItemAllButton.setText(R.string.all);
			
				outAdapter.setSelectMode(false);
				refreshOutList();
			}
			//重新加载状态数目
			loadCount();
			//重新加载名单数据
			reloadData();
			// Both select-all buttons are shown again here; the next roster reply hides either one
			// whose list comes back empty.
			inItemAllButton.setVisibility(View.VISIBLE);
			outItemAllButton.setVisibility(View.VISIBLE);
			
			// Only user type 0 sets the shared identity-verified flag, which
			// AttendanceSelectClassFragment consumes on resume to refresh its counts.
			if(userType == 0)
			{
				UserInfo.getCurrentUser().setIdentityVerified(true);
			}
			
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
			
			// The count reply replaces the locally formatted date and weekday set in onCreate with
			// the server's values.
			dateText.setText(((AttendanceCountInfo)countResult.getResultData()).getDate());
			weekText.setText(((AttendanceCountInfo)countResult.getResultData()).getWeek());
			inCountText.setText(((AttendanceCountInfo)countResult.getResultData()).getInCount() + "人");
			outCountText.setText(((AttendanceCountInfo)countResult.getResultData()).getOutCount() + "人");
			
			break;
		}
		return false;
	}
	
	//更新点名状态
	private void updateAttendance(String babyIds, int attendanceState)
	{
		// Shows the progress indicator and posts the update on a new thread. babyIds is the
		// comma-separated list from onClick, and the reply arrives as code 2.
		progressListener.onProgressShow();
		new Thread(new AttendanceUpdateRunnable(handler, babyIds, userType, attendanceState)).start();
	}

	@Override
	public void onAttendanceItemClick(int status, int position)
	{
		// Status 1 takes the row from the present list and any other value from the absent list.
		// If that list is null, the dialog gets an empty BabyInfoWithPhoneNum.
		BabyInfoWithPhoneNum babyInfo = new BabyInfoWithPhoneNum();
		if(status == 1)
		{
			if(inAdapter.getBabies() != null)
			{
				babyInfo = inAdapter.getBabies().get(position);
			}
		}
		else
		{
			if(outAdapter.getBabies() != null)
			{
				babyInfo = outAdapter.getBabies().get(position);
			}
		}
		// The dialog reports back through onTimeSet, onStatusSelected and onRemarkEntered.
		itemDialog = new AttendanceItemDialog(getActivity(), babyInfo ,userType, status);
		itemDialog.setListener(this);
		itemDialog.show();
	}

	@Override
	public void onTimeSet(int status, int hourOfDay)
	{
		DebugLog.logInfo(TAG, "opr");
		// Passes status, turned into text, as the id argument and hourOfDay as the state argument
		// of updateAttendance, then closes the dialog.
		updateAttendance(status + "", hourOfDay);
		itemDialog.dismiss();
	}

	@Override
	public void onStatusSelected(int index)
	{
		DebugLog.logInfo(TAG, "detail");
		Intent intent = new Intent(getActivity(), AttendanceUserDetailActivity.class);
		// Reads the date from the last roster reply, so attendanceInfo must already be loaded. The
		// index is sent as the userId extra.
		intent.putExtra("date", attendanceInfo.getDate());
		intent.putExtra("userId", index);
		intent.putExtra("userType", userType);
		startActivity(intent);
	}

	@Override
	public void onRemarkEntered(String tel)
	{
		DebugLog.logInfo(TAG, "call");
		// ACTION_CALL places the call directly instead of opening the dialer, and Android requires
		// the CALL_PHONE permission for it.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tel));
		startActivity(intent);
	}

	
	/**
	 * Takes effect on the next loadCount or reloadData; set it before onCreate for the first load.
	 */
	public void setQueryDate(int queryDate)
	{
		this.queryDate = queryDate;
	}

	/**
	 * Takes effect on the next request; set it before onCreate for the first load.
	 */
	public void setUserType(int userType)
	{
		this.userType = userType;
	}
	
	/**
	 * Clears both rosters and closes any open panel before setting loading, because the toggles
	 * refuse to act once loading is true. The roster reply (code 0) then reopens the panels.
	 */
	public void reloadData()
	{
		//首先需要将数据恢复
		inAdapter.setBabies((List<BabyInfoWithPhoneNum>) null);
		
		//将出园儿童的列表恢复
		outAdapter.setBabies((List<BabyInfoWithPhoneNum>) null);

		//清空名单数据
		attendanceInfo = null;

		//如果列表展开
		if(inExpanded)
		{
			//则需要收起
			toggleInPanel();
		}

		//如果列表展开
		if(outExpanded)
		{
			toggleOutPanel();
		}
		
		// Must come after the collapses above; set earlier, it would make toggleInPanel only show
		// a toast.
		loading = true;
		
		progressListener.onProgressShow();
		// Roster request for the school, date and user type; the reply arrives as code 0.
		new Thread(new AttendanceManageListRunnable(handler, UserInfo.getCurrentUser().getSchoolId(), queryDate, userType)).start();
	}
}
