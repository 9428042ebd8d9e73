/*
 * Hosts one attendance manage fragment for the class id passed in the intent. The full-page
 * progress layout stays up until the fragment reports a finished load.
 */
package com.dordatec.mellera.v3.ui.interaction;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceManageFragment;

/**
 * description: 学生考勤
 */
public class AttendanceManActivity extends BaseActivity implements OnProgressListener{


    private AttendanceManageFragment manageFragment;
    private void setupViews(){
        super.initViews();
        setTitleText(getString(R.string.title_stu_attendance));
        setProgressVisible(true);

        manageFragment=new AttendanceManageFragment();
        manageFragment.setProgressListener(this);
        // A missing classId extra gives 0, which is passed to setQueryDate as is.
        int clazzId=getIntent().getIntExtra("classId",0);
        manageFragment.setQueryDate(clazzId);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.add(R.id.attendance_man_fragment,manageFragment);
        ft.commit();

    }
    /**
     * Reference count of fragment loads: the spinner is turned on at the first show and off when
     * the count returns to zero.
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
        if(progressCount>0){
            progressCount--;
        }
        // View.GONE (8) hides the progress layout shown in onCreate on every dismiss, even while
        // other loads are still counted.
        showProgressLayout(8, "");
        if(progressCount==0){
            super.setProgressVisible(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_man);
        // View.VISIBLE (0) covers the page until the first dismiss.
        showProgressLayout(0, "");
        adjustHeadHeight();
        setupViews();
    }
}
