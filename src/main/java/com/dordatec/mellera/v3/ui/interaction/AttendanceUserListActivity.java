/*
 * Hosts the attendance user list fragment in a shared container and shows its progress directly.
 * Both the title-bar back button and the hardware back key return through Constants.backToMain
 * with the two flags read from the intent.
 */
package com.dordatec.mellera.v3.ui.interaction;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.interaction.fragment.AttendanceUserListFragment;

/**
 * description: 考勤用户列表
 */
public class AttendanceUserListActivity extends BaseActivity implements OnProgressListener {


    /**
     * Passed to Constants.backToMain from both the back button and the back key; they stay false
     * unless the intent extras set them.
     */
    private boolean haveStudentsPermission = false;
    private boolean haveTeacherPermission = false;

    private void setupViews(){
                super.initViews();
                setTitleText(getString(R.string.title_attendance));
                findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constants.backToMain(AttendanceUserListActivity.this, haveStudentsPermission, haveTeacherPermission);
                    }
                });
        // After the activity is recreated, the fragment manager may already hold the fragment. It
        // is then reused and only gets this activity as its listener again, so no second copy is
        // added.
        userListFragment=(AttendanceUserListFragment)getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if(userListFragment!=null){
            userListFragment.setProgressListener(this);
            return;
        }
        userListFragment=new AttendanceUserListFragment();
        userListFragment.setProgressListener(this);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.add(R.id.common_fragment,userListFragment);
        ft.commit();
    }
    private  AttendanceUserListFragment userListFragment;//用户列表

    /**
     * No counter here: each show or dismiss from the fragment sets the progress layout directly.
     */
    @Override
    public void onProgressShow() {
        showProgressLayout(View.VISIBLE);
    }

    @Override
    public void onProgressDismiss() {
        showProgressLayout(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_layout);
        haveStudentsPermission = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
        haveTeacherPermission= getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);
        adjustHeadHeight();
        setupViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that navigation goes through backToMain; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Constants.backToMain(this,haveStudentsPermission,haveTeacherPermission);
            return true;
        }
        return false;
    }
}
