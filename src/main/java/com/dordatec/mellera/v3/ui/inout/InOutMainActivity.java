/*
 * Screen for entry and exit records, with an optional second tab for the school bus map, swapping
 * fragments inside R.id.content. onCreate reads the permission and navigation flags from the
 * intent, sets up the header and tabs, then shows page 0. showPage hides every fragment in one
 * transaction and adds or shows the one for the chosen tab; each fragment is created lazily and
 * then kept. The fragment on page 0 depends on whether the user is a parent, the class id and the
 * two permission flags. Back, by button or key, leaves through Constants.backToMain with the
 * notification and auto-login flags.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceUserListFragment;

/**
 * 出入园页面
 */
public class InOutMainActivity extends BaseActivity {
	/**
	 * 打印log的tag
	 */
	public static final String TAG = "InOutMainActivity";
	// 顶部menu切换
	private LinearLayout tabLayout;
	/**
	 * Assigned in onCreate just before the first showPage call, which needs it.
	 */
	private FragmentManager fragmentManager;
	/**
	 * 左边的tab标签
	 */
	private TextView leftTab;
	/**
	 * 右边的tab标签，开启地图页面
	 */
	private TextView rightTab;
	/**
	 * 首页表头布局中的标题控件
	 */
	private TextView titleView5;
	private SDKReceiver sdkReceiver;
	/**
	 * 是否有查看学生的权限
	 */
	private boolean haveStudentsPermission;
	/**
	 * 是否有查看教职工的权限
	 */
	private boolean haveTeacherPermission;
	/**
	 * 我的孩子列表界面fragment
	 */
	private AttendanceUserListFragment userListFragment;
	/**
	 * 考勤管理界面fragment
	 */
	private AttendanceMainFragment attendanceFragment;
	/**
	 * 校车地图界面fragment
	 */
	private SchoolBusMapFragment busMapFragment;
	/**
	 * 是否从通知栏进入界面
	 */
	private boolean fromNotification = false;
	/**
	 * 是否自动登陆
	 */
	private boolean autoLogin = false;

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// 点击左上角返回按钮
		findViewById(R.id.btn_back)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same exit as the hardware back key in onKeyDown, so both paths honour
						// fromNotification and autoLogin.
						Constants.backToMain(getCurrentActivity(), fromNotification,
								autoLogin);
					}
				});
		// 点击左侧tab菜单
		leftTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(0);
			}
		});
		// 点击右侧tab菜单
		rightTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(1);
			}
		});
	}

	/**
	 * 隐藏所有fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks are needed because fragments are created only when first shown. Hiding
		// them all before showing one keeps at most one visible.
		if (userListFragment != null)
			transaction.hide(userListFragment);
		if (attendanceFragment != null)
			transaction.hide(attendanceFragment);
		if (busMapFragment != null)
			transaction.hide(busMapFragment);
	}

	/**
	 * 初始化界面
	 */
	protected void initViews() {
		titleView5 = (TextView) findViewById(R.id.title);
		tabLayout = (LinearLayout) findViewById(R.id.id_tab_ll);
		leftTab = (TextView) findViewById(R.id.left_tab);
		rightTab = (TextView) findViewById(R.id.right_tab);
		titleView5.setText("出园入园");
		// For teachers and managers, the tab bar stays only if the user can view the bus, manages a
		// class, or is a manager. In that case the title is hidden instead. Parents see only the
		// title.
		if (UserInfo.getCurrentUser().isTeacher()) {
			if (!Permission.canViewBus() && !UserInfo.getCurrentUser().isClassPrincipal()
					&& UserInfo.getCurrentUser().getUserType() != UserInfo.ROLE_MANAGER) {
				// 隐藏顶部menu切换
				tabLayout.setVisibility(View.GONE);
			}
			// 显示顶部menu切换，隐藏title
			else {
				titleView5.setVisibility(View.GONE);
			}
		}
		else {
			// 隐藏顶部menu切换，显示title
			tabLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 注册SDK广播监听者
	 */
	private void registerSdkReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		sdkReceiver = new SDKReceiver();
		registerReceiver(sdkReceiver, iFilter);
	}

	/**
	 * 更新tab状态，选中和未选中
	 * 
	 * @param index
	 */
	private void updateTabs(int index) {
		// Both tabs are reset to the unselected blue style, then the one at index is switched to
		// white. An index other than 0 or 1 leaves both unselected.
		leftTab.setBackgroundResource(R.drawable.inout_tab_left_blue);
		leftTab.setTextColor(getResources().getColor(R.color.white_D8EAEB));
		rightTab.setBackgroundResource(R.drawable.inout_tab_right_blue);
		rightTab.setTextColor(getResources().getColor(R.color.white_D8EAEB));

		if (index == 0) {
			leftTab.setBackgroundResource(R.drawable.inout_tab_left_white);
			leftTab.setTextColor(getResources().getColor(R.color.blue_35A1A8));
		} else if (index == 1) {
			rightTab.setBackgroundResource(R.drawable.inout_tab_right_white);
			rightTab.setTextColor(getResources().getColor(R.color.blue_35A1A8));
		}
	}

	/**
	 * 显示某一tab标签页
	 * 
	 * @param index
	 */
	public void showPage(int index) {
		updateTabs(index);
		// Hide, add and show all go into this one transaction, so they apply together.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			// Parents always get their user list on page 0, whatever the permission flags say.
			if (UserInfo.getCurrentUser().getUserType() == UserInfo.ROLE_PARENT) {
				if (userListFragment == null) {
					userListFragment = new AttendanceUserListFragment();
					transaction.add(R.id.content, userListFragment);
				} else {
					transaction.show(userListFragment);
				}
			}
			else {
				// 没有班级，并且既没有学生也没有教职工考勤的权限
				if (UserInfo.getCurrentUser().getClassId() == 0
						&& !haveStudentsPermission && !haveTeacherPermission) {
					// A non-parent with class id 0 and neither permission gets the same user list
					// as a parent.
					if (userListFragment == null) {
						userListFragment = new AttendanceUserListFragment();
						transaction.add(R.id.content, userListFragment);
					} else {
						transaction.show(userListFragment);
					}
				} else {
					// Otherwise the attendance fragment is used. Its permissions are set before it
					// is added, because it builds its pages in its own onCreate.
					if (attendanceFragment == null) {
						attendanceFragment = new AttendanceMainFragment();
						attendanceFragment
								.setStudentsPermission(haveStudentsPermission);
						attendanceFragment
								.setTeacherPermission(haveTeacherPermission);
						transaction.add(R.id.content, attendanceFragment);
					} else {
						transaction.show(attendanceFragment);
					}
				}
			}

			break;
		// 校车地图
		case 1:
			if (busMapFragment == null) {
				// The bus map is created on the first visit to the right tab and only hidden after
				// that, so it keeps its state across tab switches.
				busMapFragment = new SchoolBusMapFragment();
				transaction.add(R.id.content, busMapFragment);
			} else {
				transaction.show(busMapFragment);
			}
			break;
		default:
			break;
		}
		// commitAllowingStateLoss applies the change even after state has been saved instead of
		// throwing; such a change may be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.logError("SDKReceiver", "SDKReceiver");
			// The action is matched as a plain string; only "network error" produces a toast.
			String s = intent.getAction();
			if (s.equals("permission check error")) {
			} else if (s.equals("network error")) {
				showToast("当前网络异常，请检查网络设置");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inout_main_layout);
		// Missing extras default to false. For a non-parent with class id 0, that leads page 0 to
		// the user list.
		haveStudentsPermission = getIntent().getBooleanExtra(
				"haveStudentsPermission", false);
		haveTeacherPermission = getIntent().getBooleanExtra(
				"haveTeacherPermission", false);
		fromNotification = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
		autoLogin = getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);

		// Order matters: initViews finds the tab views that bindListeners attaches to, and
		// fragmentManager is set before showPage(0) uses it.
		adjustHeadHeight();
		initViews();
		bindListeners();
		fragmentManager = getSupportFragmentManager();
		showPage(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to backToMain; returning true keeps the default back
		// handling from also running. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constants.backToMain(getCurrentActivity(), fromNotification, autoLogin);
			return true;
		}
		return false;
	}

}
