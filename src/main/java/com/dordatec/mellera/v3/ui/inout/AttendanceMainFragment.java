/*
 * Hosts a two-page ViewPager of attendance fragments with two tab buttons, choosing the page
 * fragments from the current user's class id and two permission flags. setStudentsPermission and
 * setTeacherPermission must be called before onCreate, because onCreate inflates the view, wires
 * the tabs and builds the pages in one pass. Every child fragment reports loading through this
 * class's OnProgressListener methods, which share a counter so one progress bar covers them all.
 * Tab clicks move the pager, and page changes restyle the tabs, so the two stay in step.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendancePageAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceManageFragment;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceSelectClassFragment;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceUserListFragment;

import java.util.ArrayList;

/**
 * 学生考勤和教师考勤tab页共同的父界面。
 *
 */
public class AttendanceMainFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, OnProgressListener {
	/**
	 * 打印Log的tag
	 */
	public static final String TAG3 = "AttendanceMainActivity";
	/**
	 * 第一个菜单标签
	 */
	private Button tabOne;
	/**
	 * 第二个菜单标签
	 */
	private Button tabTwo;
	/**
	 * fragment viewpager
	 */
	private ViewPager viewPager;
	/**
	 * 选择班级fragment
	 */
	private AttendanceSelectClassFragment selectClassFragment;
	/**
	 * 教职工考勤管理fragment
	 */
	private AttendanceManageFragment manageFragment;
	/**
	 * 班级考勤管理 fragment
	 */
	private AttendanceManageFragment classManageFragment;
	/**
	 * 班级查询列表fragment
	 */
	private AttendanceUserListFragment userListFragment;


	/**
	 * Read only by setupPages during onCreate; setting either flag later does not change the
	 * pages.
	 */
	private boolean studentsPermission;
	private boolean teacherPermission;

	// 正在加载的数量，为0时隐藏进度条
	private int loadingCount = 0;
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// The bar is shown while loadingCount is still 0. The first onProgressDismiss that leaves
		// the count at 0 hides it.
		setProgressBarVisible(true);
		tabOne = (Button) rootView.findViewById(R.id.attendance_tab_one);
		tabTwo = (Button) rootView.findViewById(R.id.attendance_tab_two);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
	}

	/**
	 * 设置tab标签
	 */
	private void setupPages() {
		// The list order gives page 0 and page 1. Every branch below adds exactly two fragments,
		// one for each tab button.
		ArrayList<Fragment> listFragment = new ArrayList<Fragment>();

		// With no class, page 0 is the class selector or the staff manager. With a class, the
		// class manager replaces the selector when the student permission is missing. Example:
		// class id 5 with only the teacher permission gives the class manager for class 5, then
		// the staff manager.
		if (UserInfo.getCurrentUser().getClassId()==0) {
			if (studentsPermission && !teacherPermission) {//只有学生
				// Tab texts not set in a branch keep the text given by the layout.
				tabTwo.setText(R.string.mine);
				selectClassFragment = new AttendanceSelectClassFragment();
				selectClassFragment.setProgressListener(this);
				listFragment.add(selectClassFragment);

				userListFragment = new AttendanceUserListFragment();
				userListFragment.setProgressListener(this);
				listFragment.add(userListFragment);
			}else if(!studentsPermission && teacherPermission){//只有教职工
				tabOne.setText(R.string.attendance_teachers);
				tabTwo.setText(R.string.mine);
				manageFragment = new AttendanceManageFragment();
				manageFragment.setProgressListener(this);
				manageFragment.setUserType(1);
				listFragment.add(manageFragment);

				//我
				userListFragment = new AttendanceUserListFragment();
				userListFragment.setProgressListener(this);
				listFragment.add(userListFragment);
			}else{
				selectClassFragment = new AttendanceSelectClassFragment();
				selectClassFragment.setProgressListener(this);
				listFragment.add(selectClassFragment);
				//教职工考勤
				manageFragment = new AttendanceManageFragment();
				manageFragment.setProgressListener(this);
				manageFragment.setUserType(1);
				listFragment.add(manageFragment);
			}
		} else {
			if (!studentsPermission && !teacherPermission) {//学生、教职工权限都没有
				//我
				tabTwo.setText(R.string.mine);
				//班级
				classManageFragment = new AttendanceManageFragment();
				classManageFragment.setProgressListener(this);
				// The class manager gets the class id through setQueryDate and userType 0; the
				// staff manager uses userType 1.
				classManageFragment.setQueryDate(UserInfo.getCurrentUser().getClassId());
				classManageFragment.setUserType(0);
				listFragment.add(classManageFragment);
				//我
				userListFragment = new AttendanceUserListFragment();
				userListFragment.setProgressListener(this);
				listFragment.add(userListFragment);
			} else if (studentsPermission && !teacherPermission) {//只有学生权限
				//我
				tabTwo.setText(R.string.mine);
				//班级
				selectClassFragment = new AttendanceSelectClassFragment();
				selectClassFragment.setProgressListener(this);
				listFragment.add(selectClassFragment);
				//我
				userListFragment = new AttendanceUserListFragment();
				userListFragment.setProgressListener(this);
				listFragment.add(userListFragment);

			} else if (!studentsPermission && teacherPermission) {//只有教职工权限
				//班级
				classManageFragment = new AttendanceManageFragment();
				classManageFragment.setProgressListener(this);
				classManageFragment.setQueryDate(UserInfo.getCurrentUser().getClassId());
				classManageFragment.setUserType(0);
				listFragment.add(classManageFragment);
				//教职工
				manageFragment = new AttendanceManageFragment();
				manageFragment.setProgressListener(this);
				manageFragment.setUserType(1);
				listFragment.add(manageFragment);
			} else {//两个权限都有
				//学生
				selectClassFragment = new AttendanceSelectClassFragment();
				selectClassFragment.setProgressListener(this);
				listFragment.add(selectClassFragment);
				//教职工
				manageFragment = new AttendanceManageFragment();
				manageFragment.setProgressListener(this);
				manageFragment.setUserType(1);
				listFragment.add(manageFragment);
			}
		}

		// getChildFragmentManager nests the page fragments under this fragment rather than under
		// the activity.
		viewPager.setAdapter(new AttendancePageAdapter(
				getChildFragmentManager(), listFragment));
		viewPager.setCurrentItem(0);
		// Registers this fragment so that swiping restyles the tabs through onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 是否有查看学生权限
	 * @param studentsPermission
	 */
	public void setStudentsPermission(boolean studentsPermission) {
		this.studentsPermission = studentsPermission;
	}

	@Override
	public void onProgressShow() {
		// Shows the bar only when the count goes from 0 to 1. Example: two children start loading,
		// so the count is 2. The first dismiss leaves 1 and the bar stays; the second reaches 0
		// and hides it.
		if(loadingCount == 0){
			setProgressBarVisible(true);
		}
		loadingCount ++;
	}

	/**
	 * 是否有查看教师权限
	 * @param teacherPermission
	 */
	public void setTeacherPermission(boolean teacherPermission) {
		this.teacherPermission = teacherPermission;
	}

	@Override
	public void onProgressDismiss() {
		// The floor at zero keeps a dismiss with no matching show from making the count negative.
		if(loadingCount > 0){
			loadingCount --;
		}
		if(loadingCount == 0){
			setProgressBarVisible(false);
		}
	}

	@Override
	public void onClick(View v) {
		// A click moves the pager with animation and sets the tab backgrounds at once.
		// onPageSelected sets the same backgrounds, which covers swipes.
		switch (v.getId()) {
		case R.id.attendance_tab_one:
			viewPager.setCurrentItem(0, true);
			tabOne.setBackgroundResource(R.drawable.attendance_tab_selected);
			tabTwo.setBackgroundResource(R.drawable.attendance_tab_normal);
			break;
		case R.id.attendance_tab_two:
			viewPager.setCurrentItem(1, true);
			tabOne.setBackgroundResource(R.drawable.attendance_tab_normal);
			tabTwo.setBackgroundResource(R.drawable.attendance_tab_selected);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/*
	 * 页面选中时修改tab标签样式
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Any index other than 0 highlights the second tab, since the pager has only two pages.
		if (arg0 == 0) {
			tabOne.setBackgroundResource(R.drawable.attendance_tab_selected);
			tabTwo.setBackgroundResource(R.drawable.attendance_tab_normal);
		} else {
			tabOne.setBackgroundResource(R.drawable.attendance_tab_normal);
			tabTwo.setBackgroundResource(R.drawable.attendance_tab_selected);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated in onCreate rather than onCreateView and kept in rootView, so the same view and
		// its pages are reused whenever the fragment's view is recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.attendance_main, null);
		initViews();
		setupPages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A view can have only one parent. When the view is requested again, rootView may still
		// sit in its old container, so that container is emptied first; otherwise adding it again
		// would throw.
		if (rootView.getParent() != null) {
			ViewGroup vg = (ViewGroup) rootView.getParent();
			vg.removeAllViews();
		}
		return rootView;
	}

}
