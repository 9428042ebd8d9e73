/*
 * Attendance home screen with two tabs over a ViewPager. onCreate reads two permission flags from
 * the intent and binds the views, then setupPages picks two fragments from the current user's
 * class id and those flags and gives them to the pager adapter. Tab buttons and pager stay in step
 * both ways: a tap moves the pager, and a swipe updates the button backgrounds. Each page fragment
 * reports its loading to this activity, which counts open loads so one shared spinner covers them
 * all.
 */
package com.dordatec.mellera.v3.ui.interaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendancePageAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceManageFragment;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceSelectClassFragment;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceUserListFragment;

import java.util.ArrayList;

/**
 * description: 考勤首页
 */
public class AttendanceMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,OnProgressListener {

    public static final String TAG = "AttendanceMainActivity";

    private Button tabOneButton;
    private Button tabTwoButton;
    /**
     * Read from the launching intent in onCreate; together with the current user's class id they
     * decide which two pages setupPages builds.
     */
    private boolean haveStudentsPermission;
    private boolean haveTeacherPermission;
    private ViewPager viewPager;
    /**
     * Only the fragments of the chosen branch are created; the others stay null.
     */
    private AttendanceUserListFragment userListFragment;
    private AttendanceSelectClassFragment selectClassFragment;
    private AttendanceManageFragment teacherManageFragment;
    private AttendanceManageFragment studentManageFragment;

    /**
     * Binds the tab buttons and the pager, so it must run before setupPages, which writes the tab
     * labels and sets the pager adapter. The spinner is turned on here before any fragment reports
     * progress.
     */
    private void setupViews(){
        super.initViews();
        setTitleText(getString(R.string.title_attendance));
        setProgressVisible(true);
        tabOneButton= (Button) findViewById(R.id.attendance_tab_one);
        tabTwoButton= (Button) findViewById(R.id.attendance_tab_two);
        tabOneButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);
        viewPager= (ViewPager) findViewById(R.id.viewpager);


    }
/**
 * Every branch adds exactly two fragments, so tab one always maps to page 0 and tab two to page 1.
 * Example: a user with class id 0 and only teacher permission gets the teacher manage page (user
 * type 1) and then the user list, with the tab labels set to teachers and mine.
 */
private  void setupPages(){

    ArrayList<Fragment> pageList=new ArrayList<>();
    // Class id 0 takes this branch. When both flags are equal, whether both true or both false,
    // the last else gives class selection plus teacher management.
    if (UserInfo.getCurrentUser().getClassId()== 0) {

            if (haveStudentsPermission && !haveTeacherPermission) {
                tabTwoButton.setText(R.string.mine);
               selectClassFragment=new AttendanceSelectClassFragment();
                selectClassFragment.setProgressListener(this);
                pageList.add(selectClassFragment);
                userListFragment=new AttendanceUserListFragment();
                userListFragment.setProgressListener(this);
                pageList.add(userListFragment);
            } else if (!haveStudentsPermission && haveTeacherPermission) {
                tabOneButton.setText(R.string.attendance_teachers);
                tabTwoButton.setText(R.string.mine);
               teacherManageFragment=new AttendanceManageFragment();
                teacherManageFragment.setProgressListener(this);
                teacherManageFragment.setUserType(1);
                pageList.add(teacherManageFragment);
                userListFragment=new AttendanceUserListFragment();
                userListFragment.setProgressListener(this);
                pageList.add(userListFragment);
            } else {
               selectClassFragment=new AttendanceSelectClassFragment();
                selectClassFragment.setProgressListener(this);
                pageList.add(selectClassFragment);
                teacherManageFragment=new AttendanceManageFragment();
                teacherManageFragment.setProgressListener(this);
                teacherManageFragment.setUserType(1);
                pageList.add(teacherManageFragment);
            }
        } else {
            // With a class id, a user with neither permission sees that class's student attendance
            // (user type 0); the class id is passed through setQueryDate.
            if (!haveStudentsPermission && !haveTeacherPermission) {
                tabTwoButton.setText(R.string.mine);
               studentManageFragment=new AttendanceManageFragment();
                studentManageFragment.setProgressListener(this);
                studentManageFragment.setQueryDate(UserInfo.getCurrentUser().getClassId());
                studentManageFragment.setUserType(0);
                pageList.add(studentManageFragment);
               userListFragment=new AttendanceUserListFragment();
                userListFragment.setProgressListener(this);
                pageList.add(userListFragment);
            } else if (haveStudentsPermission && !haveTeacherPermission) {
                tabTwoButton.setText(R.string.mine);
               selectClassFragment=new AttendanceSelectClassFragment();
                selectClassFragment.setProgressListener(this);
                pageList.add(selectClassFragment);
               userListFragment=new AttendanceUserListFragment();
                userListFragment.setProgressListener(this);
                pageList.add(userListFragment);
            } else if (!haveStudentsPermission && haveTeacherPermission) {
                studentManageFragment=new AttendanceManageFragment();
                studentManageFragment.setProgressListener(this);
                studentManageFragment.setQueryDate(UserInfo.getCurrentUser().getClassId());
                studentManageFragment.setUserType(0);
                pageList.add(studentManageFragment);
               teacherManageFragment=new AttendanceManageFragment();
                teacherManageFragment.setProgressListener(this);
                teacherManageFragment.setUserType(1);
                pageList.add(teacherManageFragment);
            } else {
               selectClassFragment=new AttendanceSelectClassFragment();
                selectClassFragment.setProgressListener(this);
                pageList.add(selectClassFragment);
               teacherManageFragment=new AttendanceManageFragment();
                teacherManageFragment.setProgressListener(this);
                teacherManageFragment.setUserType(1);
                pageList.add(teacherManageFragment);
            }
        }

    // Each fragment got this activity as its progress listener before the adapter is set, so its
    // loading calls reach the counter below.
    viewPager.setAdapter(new AttendancePageAdapter(getSupportFragmentManager(), pageList));
    viewPager.setCurrentItem(0);
    viewPager.setOnPageChangeListener(this);
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_main);
        // A missing extra gives false, which means no permission.
        haveStudentsPermission = getIntent().getBooleanExtra("haveStudentsPermission", false);
        haveTeacherPermission = getIntent().getBooleanExtra("haveTeacherPermission", false);
        adjustHeadHeight();
        setupViews();
        setupPages();
    }

       /**
        * Counts outstanding loads from the page fragments, so the spinner hides only after the
        * last one finishes. Example: two pages call onProgressShow (count 2); one dismisses (1,
        * still shown); the second dismisses (0, hidden).
        */
       private int progressCount=0;
    @Override
    public void onProgressShow() {
        if(progressCount==0){
            super.setProgressVisible(true);
        }
        progressCount++;
    }

    @Override
    public void onProgressDismiss() {
        // The guard keeps the count at zero when dismiss arrives more often than show, so a later
        // show still turns the spinner on.
        if(progressCount>0){
            progressCount--;
        }
        if(progressCount==0){
            super.setProgressVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Switches the page with smooth scrolling and sets the backgrounds here; onPageSelected
        // sets them again when the page actually changes.
        switch (v.getId()) {
            case R.id.attendance_tab_one:
                viewPager.setCurrentItem(0, true);
                tabOneButton.setBackgroundResource(R.drawable.attendance_tab_selected);
                tabTwoButton.setBackgroundResource(R.drawable.attendance_tab_normal);
                break;
            case R.id.attendance_tab_two:
                viewPager.setCurrentItem(1, true);
                tabOneButton.setBackgroundResource(R.drawable.attendance_tab_normal);
                tabTwoButton.setBackgroundResource(R.drawable.attendance_tab_selected);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab backgrounds in step when the user swipes instead of tapping; any position
        // other than 0 highlights tab two.
        if (position == 0) {
            tabOneButton.setBackgroundResource(R.drawable.attendance_tab_selected);
            tabTwoButton.setBackgroundResource(R.drawable.attendance_tab_normal);
        } else {
            tabOneButton.setBackgroundResource(R.drawable.attendance_tab_normal);
            tabTwoButton.setBackgroundResource(R.drawable.attendance_tab_selected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
