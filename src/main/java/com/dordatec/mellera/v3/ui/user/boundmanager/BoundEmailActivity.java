/*
 * Hosts the three email binding pages (bind, edit and change) in one container and switches
 * between them by hiding all of them and showing one in a single transaction. Which page comes
 * first depends on whether the user's email is verified. Fragments are created on first use under
 * fixed tags. onCreate looks those tags up so that recreated fragments get their listeners back
 * and showPage does not add a second copy. currentPage drives back navigation, and the activity
 * shows progress for the bind and change pages and handles the edit page's button click.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.fragment.BoundChangeEmailFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.fragment.BoundEditEmailFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.fragment.BoundEmailFragment;

/**
 * 邮箱绑定
 */
public class BoundEmailActivity extends BaseActivity implements OnButtonClickListener, OnProgressStrListener {

    /** 绑定邮箱界面 */
    private final static int PAGE_BIND = 0;

    /** 编辑邮箱界面 */
    private final static int PAGE_EDIT = 1;

    /** 更换邮箱界面 */
    private final static int PAGE_CHANGE = 2;
    private FragmentManager fragmentManager;
    private BoundEmailFragment bindFragment;
    private BoundEditEmailFragment editFragment;
    private BoundChangeEmailFragment changeFragment;
    private ImageButton backButton;

    // 标识当前界面
    private int currentPage;

    /**
     * Hides every existing page first so exactly one is visible, records position for goBack, then
     * adds the page under its tag on first use or shows the existing one. An unknown position
     * leaves all pages hidden.
     */
    private void showPage(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        currentPage = position;
        switch (position) {
        case PAGE_BIND:
            // 绑定邮箱界面
            if (bindFragment == null) {
                bindFragment = new BoundEmailFragment();
                transaction.add(R.id.id_content, bindFragment, "bind");
                // Each new page gets its listener here; pages recovered by tag get it again in
                // onCreate.
                bindFragment.setProgressListener(this);
            } else {
                transaction.show(bindFragment);
            }
            break;
        case PAGE_EDIT:
            // 编辑邮箱界面
            if (editFragment == null) {
                editFragment = new BoundEditEmailFragment();
                editFragment.setButtonClickListener(this);
                transaction.add(R.id.id_content, editFragment, "edit");
            } else {
                transaction.show(editFragment);
            }
            break;
        case PAGE_CHANGE:
            // 更换邮箱界面
            if (changeFragment == null) {
                changeFragment = new BoundChangeEmailFragment();
                transaction.add(R.id.id_content, changeFragment, "change");
                changeFragment.setProgressListener(this);
            } else {
                transaction.show(changeFragment);
            }
            break;

        default:
            break;
        }
        // The hides and the add or show are applied together when this transaction commits.
        transaction.commit();
    }

    /**
     * A null fragment has not been created yet and needs no hiding.
     */
    private void hideFragments(FragmentTransaction transaction) {
        // 编辑邮箱界面
        if (editFragment != null) {
            transaction.hide(editFragment);
        }
        // 绑定邮箱界面
        if (bindFragment != null) {
            transaction.hide(bindFragment);
        }
        // 更换邮箱界面
        if (changeFragment != null) {
            transaction.hide(changeFragment);
        }
    }

    /**
     * Users with a verified email start on the edit page; everyone else starts on the bind page.
     */
    private void showInitialPage() {
        if (UserInfo.getCurrentUser().isEmailVerified()) {
            showPage(PAGE_EDIT);
        } else {
            showPage(PAGE_BIND);
        }
    }

    protected void initViews() {
        super.initViews();
        setProgressVisible(false);
        setTitleText(getResources().getString(R.string.email_bound));
        backButton = (ImageButton)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Back from the change page returns to the edit page instead of leaving. From the bind or edit
     * page the screen finishes, after first cancelling the countdown of the page that may own one.
     * That is the bind page's own countdown, or the change page's, which keeps running after the
     * user goes back from it to the edit page.
     */
    private void goBack() {
        switch (currentPage) {
        case PAGE_BIND:
            if (bindFragment != null) {
                bindFragment.cancelCountDown();
            }
            finish();
            break;
        case PAGE_EDIT:
            if (changeFragment != null) {
                changeFragment.cancelCountDown();
            }
            finish();
            break;
        case PAGE_CHANGE:
            showPage(PAGE_EDIT);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bound_common_layout);
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may hold the earlier fragments. Finding them by
        // tag reattaches their listeners and keeps showPage from adding duplicates.
        bindFragment = (BoundEmailFragment) fragmentManager.findFragmentByTag("bind");
        if (bindFragment != null) {
            bindFragment.setProgressListener(this);
        }
        editFragment = (BoundEditEmailFragment) fragmentManager.findFragmentByTag("edit");
        if (editFragment != null) {
            editFragment.setButtonClickListener(this);
        }
        changeFragment = (BoundChangeEmailFragment) fragmentManager.findFragmentByTag("change");
        if (changeFragment != null) {
            changeFragment.setProgressListener(this);
        }
        super.initViews();
        initViews();
        showInitialPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // The back key takes the same page-aware path as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            isExit = true;
        }
        return isExit;
    }

    @Override
    public void showProgress(String message) {
        if (StringUtil.isNotEmpty(message)) {
            showProgressShowDialog(true, message);
        } else {
            setProgressVisible(true);
        }
    }

    @Override
    public void hideProgress(String message) {
        if (StringUtil.isNotEmpty(message)) {
            showProgressShowDialog(false, message);
        } else {
            setProgressVisible(false);
        }
    }

    /**
     * The edit page's button calls this to move to the change page.
     */
    @Override
    public void onButtonClick() {
        // 切换到更换邮箱界面
        showPage(PAGE_CHANGE);
    }
}
