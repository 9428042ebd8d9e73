/*
 * Builds the screen that serves as either the personal center or the personal settings page,
 * depending on the type value set before the view is created. onViewCreated calls initViews, which
 * finds the rows and hides or shows them by type, then calls bindListeners to route each row to
 * its activity, then starts a background thread that sums two cache folders into a size label. The
 * clear-cache and logout rows each open a confirmation dialog, and the dialog's OK handler does
 * the work. The dialog fields are shared between the show methods and their listeners and are
 * reset to null on dismiss.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.score.ScoreReceiverAddressListActivity;
import com.dordatec.mellera.v3.ui.user.AboutMainActivity;
import com.dordatec.mellera.v3.ui.user.PsdManagerActivity;
import com.dordatec.mellera.v3.ui.user.PushManager;
import com.dordatec.mellera.v3.ui.user.basicInfo.UserBasicInfoActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundCardEditActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundCardManageActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundManagerActivity;
import com.dordatec.mellera.v3.ui.view.dialog.CommonAlertDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Relies on the inherited rootView being set in onCreateView before initViews looks up any child
 * view.
 */
public class SettingFragment extends BaseFragment{
    private ImageButton backButton2;
    private TextView  logoutButton;//退出登录按钮
    private View infoView;
    private View passwordView;
    private View accountView;
    private View aboutView;
    private View pushView;
    /**
     * Shows the cache total, written from the UI thread by the async loader and reset to 0.00KB
     * after a clear.
     */
    private TextView cacheSizeText;

    //个人中心与个人设置共用一个 fragment
    private int type;
    /**
     * Sized in code rather than by layout, to a fixed width-to-height ratio of the screen width.
     */
    private ImageView  bannerView;
    private View cardView;
    private View addressView;
    private View cacheView;

    /**
     * Values accepted by setType; an unset type stays 0, so the fragment defaults to the center
     * layout.
     */
    public static final int TYPE_CENTER = 0;
    public static final int TYPE_SETTING = 1;

    //遍历递归的缓存文件，符合条件则清除
    private boolean deleteFilesRecursively(File root, FileFilter filter) {
        if (root != null && root.exists()) {
            if (root.isDirectory()) {
                File[] files = root.listFiles(filter);
                // Each accepted child is deleted first and then descended into, so the filter is
                // applied again at every directory level.
                for (File child:files) {
                    child.delete();
                    deleteFilesRecursively(child, filter);
                }
            }
            DebugLog.logInfo("json", "设置清除缓存清除的文件: " + root.toString());
            return true;
        }
        return false;
    }

    private void initViews() {
        adjustHeadHeight();
        backButton2 = (ImageButton)rootView.findViewById(R.id.btn_back);
        bannerView = (ImageView)rootView.findViewById(R.id.id_setting_banner);
        // Height is width times 19/50 in integer math, so a 1080 px wide screen gives a 410 px
        // banner (20520 / 50 = 410.4, truncated).
        ViewAdapter.setViewSize(bannerView, DeviceUtils.getScreenWidth(getActivity()),  DeviceUtils.getScreenWidth(getActivity())*19/50);
        infoView = rootView.findViewById(R.id.id_setting_info);
        accountView = rootView.findViewById(R.id.id_setting_account);
        passwordView = rootView.findViewById(R.id.id_setting_password);
        cardView = rootView.findViewById(R.id.id_setting_card);
        addressView = rootView.findViewById(R.id.id_setting_address);
        pushView = rootView.findViewById(R.id.id_setting_push);
        cacheView = rootView.findViewById(R.id.id_setting_cache);
        aboutView = rootView.findViewById(R.id.id_setting_about);
        logoutButton = (TextView)rootView.findViewById(R.id.btn_log_out);
        cacheSizeText = (TextView)rootView.findViewById(R.id.cache_size);
        // Center mode hides back, account, card, address and push rows and offers about and logout
        // instead.
        if(type == TYPE_CENTER){
            setTitle("个人中心");
            backButton2.setVisibility(View.GONE);
            accountView.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            pushView.setVisibility(View.GONE);
            aboutView.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        }else{
            setTitle("个人设置");
            backButton2.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            aboutView.setVisibility(View.GONE);
            // In settings mode the bank card row appears only for users whose role is teacher.
            if (UserInfo.getCurrentUser().getUserType()==UserInfo.ROLE_TEACHER){
                cardView.setVisibility(View.VISIBLE);;
            }else {
                cardView.setVisibility(View.GONE);;
            }
            // The back button closes the whole host activity, since settings mode runs inside its
            // own activity.
            backButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // Listeners are attached to every row, hidden or not, and the size load starts only after
        // cacheSizeText has been found.
        bindListeners();
        loadCacheSizeAsync();
    }

    /**
     * Kept as fields so their OK and cancel listeners can dismiss the same instance and clear the
     * reference.
     */
    private CommonAlertDialog logoutDialog;
    private CommonAlertDialog cacheDialog;
    private void bindListeners() {
        infoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), UserBasicInfoActivity.class));
            }
        });
        passwordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PsdManagerActivity.class));
            }
        });
        accountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BoundManagerActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of
                // stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Users with a card already bound go to management; others go straight to the edit
                // screen to add one.
                if(UserInfo.getCurrentUser().isBankCardBound()){
                    getActivity().startActivity(new Intent(getActivity(), BoundCardManageActivity.class));
                }else{
                    getActivity().startActivity(new Intent(getActivity(), BoundCardEditActivity.class));
                }
            }
        });
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScoreReceiverAddressListActivity.class);
                // Opens the address list in browse mode with no preselected address id.
                intent.putExtra("isShowChoose", false);
                intent.putExtra("address_id", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        pushView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PushManager.class));
            }
        });
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), AboutMainActivity.class));
            }
        });
        cacheView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCacheDialog();
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }
    /**
     * A new dialog is built on every tap; its width is set from screen metrics after show() has
     * been called.
     */
    private void showLogoutDialog(){
        logoutDialog = new CommonAlertDialog(getActivity());
        logoutDialog.show();
        Constants.initScreenMetrics(getActivity());
        Constants.setDialogWidth(logoutDialog);
        logoutDialog.setMessageText(getResources().getString(R.string.text_is_log_out));
        logoutDialog.setOkButton(getResources().getString(R.string.btn_log_out), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before logout runs, and the host activity is then
                // finished so this screen leaves the back stack.
                dismissLogoutDialog();
                AppCommonUtil.logout(getActivity(), MainActivity.class);
                getActivity().finish();
            }
        });
        logoutDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissLogoutDialog();
            }
        });


    }

    /**
     * Guards against a second dismiss and drops the reference so a later showLogoutDialog starts
     * fresh.
     */
    private void dismissLogoutDialog() {
        if (logoutDialog!=null&&logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }


    private void showClearCacheDialog() {
        cacheDialog = new CommonAlertDialog(getActivity());
        cacheDialog.show();
        Constants.initScreenMetrics(getActivity());
        Constants.setDialogWidth(cacheDialog);
        cacheDialog.setMessageText(getResources().getString(R.string.text_is_clean_cache));
        cacheDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Null check keeps a repeated OK tap from dismissing an already cleared
                    // dialog.
                    if(cacheDialog != null){
                        cacheDialog.dismiss();
                        cacheDialog = null;
                    }
                    // Local database contents are wiped before any cache files, so the database is
                    // cleared even when file deletion throws.
                    LocalDataBase.getInstance(getActivity()).clearAllData();
                    // Every directory is accepted so the walk can descend; a plain file is
                    // accepted only when its last-modified time is strictly earlier than now.
                    FileFilter filter = new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            boolean result = true;
                            if(!file.isDirectory()){
                                Calendar currDate = Calendar.getInstance();
                                // 距文件最后修改的时间差
                                long diff = currDate.getTimeInMillis() - file.lastModified();
                                // A file stamped 5000 ms ago gives diff 5000 and is deleted; one
                                // stamped at or after the current time gives diff of 0 or less and
                                // is kept.
                                if (diff > 0) {
                                    result = true;
                                } else {
                                    result = false;
                                }
                            }
                            return result;
                        }
                    };
                    // Skipped when the fragment is detached, since both the cache path lookup and
                    // the toast need an activity.
                    if(getActivity() != null){
                        File root = new File(Constants.cacheRootDir);
                        // Same two roots as calculateCacheSize, so the label's reset to zero
                        // refers to the folders that were just walked.
                        File root2 = StorageUtils.getOwnCacheDirectory(getActivity(), "/" + getActivity().getPackageName() + "/cache/common/");
                        deleteFilesRecursively(root, filter);
                        deleteFilesRecursively(root2, filter);
                		showToastResource(R.string.toast_memory_deleted);
                        cacheSizeText.setText("0.00KB");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastResource(R.string.toast_memory_deleted);
                    cacheSizeText.setText("0.00KB");
                }
            }
        });
        cacheDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cacheDialog != null){
                    cacheDialog.dismiss();
                    cacheDialog = null;
                }
            }
        });
    }

    //计算缓存数据
    private String calculateCacheSize(){
        // Two decimals are always printed, so 500 KB shows as 500.00KB.
        DecimalFormat df = new DecimalFormat("0.00");
        File root = new File(Constants.cacheRootDir);
        Activity activity = getActivity();
        // Returning early avoids calling the package name lookup on a null activity once the
        // fragment is detached.
        if(activity == null){
            return "0.00KB";
        }
        File root2 = StorageUtils.getOwnCacheDirectory(activity, "/" + activity.getPackageName() + "/cache/common/");
        // Folder totals from Tools.getFileSize are treated as bytes and turned into kilobytes,
        // then both roots are added together.
        double size = Tools.getFileSize(root) * 1.0 / 1024;
        size += Tools.getFileSize(root2) * 1.0 / 1024;
        String sizeStr = "0.00";
        // From 1024 KB upward the unit switches to MB; for example 1,572,864 bytes become 1536 KB
        // and display as 1.50MB.
        if(size >= 1024){
            sizeStr = df.format(size/1024)+"MB";
        }else{
            sizeStr = df.format(size)+"KB";
        }
        return sizeStr;
    }

    /**
     * Size calculation walks the file system, so it runs off the main thread and posts only the
     * finished string back.
     */
    private void loadCacheSizeAsync(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = calculateCacheSize();
                Activity activity = getActivity();
                // Skips the UI update when the fragment has lost its activity or the activity is
                // closing while the thread ran.
                if(activity != null && !activity.isFinishing()){
                    //切回主线程更新UI
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the posted runnable may run
                            // after the view was torn down.
                            if(cacheSizeText != null){
                                cacheSizeText.setText(cacheSize);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Must be called before the view is created, because initViews reads type once to choose the
     * layout variant.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and stored in the inherited field that initViews and the
        // lookups depend on.
        rootView = inflater.inflate(R.layout.setting_fragment, null);
        return rootView;	}
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired here rather than in onCreateView, so rootView is already returned and
        // attached.
        initViews();
    }
    }
