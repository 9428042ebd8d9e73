/*
 * Lets the user fill a 21-page photo album template with 30 photos, render every page to an image
 * file and move on to order checkout. Photos come either from the manual picker
 * (ChoosePhotoFromMyAlbumActivity, request code 0) or from a server request for recent photos.
 * Either way the URLs land in the shared static ChoosePhoto.selectedPhotos, and setupPages pushes
 * them into the TemplateFragment pages. On submit, a background thread saves each page to the crop
 * cache directory and reports progress and the outcome through handleMessage. composeGeneration
 * and composeCancelled let that thread stop early. A minute Timer reveals the cancel button after
 * three minutes, and the saved paths go to TimeAlbumCheckOrderActivity (request code 1).
 */
package com.dordatec.mellera.v3.ui.timealbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.bean.album.timealbum.ChoosePhoto;
import com.dordatec.mellera.v3.bean.album.timealbum.PhotoTemplate;
import com.dordatec.mellera.v3.bean.album.timealbum.TimeAlbumOrder;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.ActivityManager;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.timealbum.adapter.TimeAlbumPageAdapter;
import com.dordatec.mellera.v3.ui.timealbum.fragment.TemplateFragment;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册选择页面
 */
public class TimeAlbumDealPhotoActivity extends BaseActivity {
    /**
     * Tag for the elapsed-minute log written by ComposeTimerTask.
     */
    private static final String TAG = "TimeAlbumDealPhotoActivity";
    /**
     * Message codes for handleMessage; the per-page progress message uses the literal 3, so new
     * codes must not reuse 1, 2 or 3.
     */
    private static final int MSG_COMPOSE_SUCCESS = 1;
    private static final int MSG_COMPOSE_FAILED = 2;
    /**
     * Read from the "albumProduct" extra; it supplies selectedCount and goes into the
     * TimeAlbumOrder and the introduction screen.
     */
    private AlbumProduct albumProduct;
    /**
     * Read from the "packageInfo" extra in initPackage; its items become pageTitles, and it is
     * attached to the order on success.
     */
    private AlbumProductPackage albumPackage;

    private ViewPager viewPager;

    /**
     * Full-screen overlay shown while composing; its empty click listener absorbs taps so the
     * pages underneath can't be touched mid-run.
     */
    private RelativeLayout progressView;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Hidden when a compose run starts and shown by ComposeTimerTask once three minute ticks have
     * passed.
     */
    private TextView cancelComposeView;

    /**
     * 每页的底纹
     */
    public static List<String> pageTitles;

    /**
     * One TemplateFragment per album page, index = page number − 1, built once in setupPages and
     * reused afterwards.
     */
    private ArrayList<Fragment> pageFragments;

    /**
     * Five jump buttons: the first four cover five pages each (1–5 … 16–20) and the fifth covers
     * page 21 alone.
     */
    private TextView choose1Text, choose2Text, choose3Text, choose4Text, choose5Text;
    private TextView fastChooseText;
    private TextView leftDealButton, rightDealButton;
    private TextView albumInfoText;
    /**
     * The "from" extra, defaulting to ChoosePhoto.TYPE_DOUBLE; it decides whether fast choose
     * starts enabled and where the flow goes after the order screen returns.
     */
    private int fromSource;
    private boolean showHowUpload;

    /**
     * Photo count of the album product; fast choose is offered as active only when this is at
     * least 30, and it stays 0 when no product extra was passed.
     */
    private int selectedCount;

    /**
     * True only when fromSource is TYPE_DOUBLE, and cleared once the manual picker returns OK,
     * switching the bottom bar to the continue/submit layout.
     */
    private boolean fastChooseEnabled;
    /**
     * Blocks a second fast-choose request while one is in flight; both callbacks reset it, but
     * only while the activity is not finishing.
     */
    private boolean isRequesting;

    private CommonDialog cancelDialog;

    private TextView cancelText;

    /**
     * Filled by the compose thread with one file path per page in page order, then sent to the
     * checkout screen; cleared and reused on every run.
     */
    private ArrayList<String> pathList;

    /**
     * Set by the cancel-compose button or the cancel dialog; the compose thread checks it after
     * each page, and handleMessage uses it to suppress the failure toast.
     */
    private boolean composeCancelled;

    // Each compose run keeps the value it started with and stops quietly once this changes.
    private volatile int composeGeneration;

    /**
     * Task and timer are created and dropped together, so a null task means no timer is running.
     */
    private ComposeTimerTask composeTimerTask = null;
    private Timer composeTimer = null;

    /**
     * Minutes since the current compose run began, reset before each run and incremented on the
     * main thread by ComposeTimerTask.
     */
    private int elapsedMinutes = 0;

    /**
     * progress is a percentage from 0 to 100, shown both on the bar and as "n%" text.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    /**
     * 选中的样式
     */
    private void setButtonStyle(TextView v, boolean selected) {
        if (selected) {
            v.setTextColor(getResources().getColor(R.color.color_white));
            v.setBackgroundResource(R.drawable.common_dialog_red_bg_12);
        } else {
            v.setTextColor(getResources().getColor(R.color.common_gray_text));
            v.setBackgroundResource(R.drawable.common_dialog_grey_bg_12);
        }
    }

    /**
     * The left button abandons customising: it flags any running compose as cancelled so its
     * thread stops after the current page, stops the timer and finishes the activity; the right
     * and centre buttons only close the dialog.
     */
    private void showCancelDialog(String firstButtonTxt, String secondButtonTxt,
                                  String msg) {
        cancelDialog = new CommonDialog(getCurrentActivity());
        cancelDialog.setOperationListener(new CommonDialog.OnOperationListener() {
            @Override
            public void onRightClick() {
                dismissDialog();
            }

            @Override
            public void onLeftClick() {
                composeCancelled = true;
                stopComposeTimer();
                finish();
            }

            @Override
            public void onCenterClick() {
                dismissDialog();
            }
        });
        cancelDialog.show();

        cancelDialog.setMessageText(msg);
        cancelDialog.setTwoButtons(firstButtonTxt, secondButtonTxt);
    }

    /**
     * Appends each returned URL to the shared selection without checking the count, then switches
     * the bottom bar to submit mode and refreshes the pages so they show the new photos.
     */
    private void addChosenPhotos(ArrayList<PhotoInfo> photoInfos) {
        for (int i = 0; i < photoInfos.size(); i++) {
            ChoosePhoto.selectedPhotos.add(photoInfos.get(i).getUrl());
        }
        updateSubmitState();
        setupPages();
    }

    /**
     * Must run after initViews, because setupPages needs viewPager and indexes pageTitles from 0
     * to 20.
     */
    private void initPackage() {
        albumPackage = (AlbumProductPackage) getIntent().getSerializableExtra("packageInfo");
        pageTitles = albumPackage.getItems();
        setupPages();
    }

    /**
     * The first call builds 21 fragments; fragment i gets layout getTemplateLayouts(i + 1),
     * background pageTitles.get(i) and saved URLs getLayoutUrls(i), so page 1 uses layout 1 and
     * saved index 0. Later calls keep the adapter and only push fresh URL maps into the existing
     * fragments.
     */
    private void setupPages() {
        if (pageFragments == null) {
            pageFragments = new ArrayList<Fragment>();
            for (int i = 0; i < 21; i++) {
                TemplateFragment templateFragment = new TemplateFragment();
                //设置size
                HashMap<String, HashMap<String, Integer>> args = PhotoTemplate.getTemplateLayouts(i + 1);
                templateFragment.setSizeMap(args);
                //设置底纹
                templateFragment.setTemplatePath(pageTitles.get(i));

                //先看一下保存的有没有
                HashMap<String, String> allPhotoUrls = ChoosePhoto.getLayoutUrls(i);
                templateFragment.setUrlMap(allPhotoUrls);

                pageFragments.add(templateFragment);
            }
            viewPager.setAdapter(new TimeAlbumPageAdapter(getSupportFragmentManager(), pageFragments));
            viewPager.setCurrentItem(0);
        } else {
            // Refresh path: each fragment redraws with the current layout URLs, and its stored map
            // is replaced so a later compose uses the same photos.
            for (int i = 0; i < pageFragments.size(); i++) {
                HashMap<String, String> allPhotoUrls = ChoosePhoto.getLayoutUrls(i);
                ((TemplateFragment) pageFragments.get(i)).updatePhotos(allPhotoUrls);
                ((TemplateFragment) pageFragments.get(i)).setUrlMap(allPhotoUrls);
            }
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0 while the title and group buttons count pages
                // from 1.
                updateStepUi(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Jump targets 0, 5, 10, 15 and 20 are the first pages of the groups that updateStepUi
        // highlights.
        choose1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        });
        choose2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(5, true);
                }
            }
        });
        choose3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(10, true);
                }
            }
        });
        choose4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(15, true);
                }
            }
        });
        choose5Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(20, true);
                }
            }
        });

        leftDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual picking; its result comes back in onActivityResult with request code 0.
                openChoosePhoto();
            }
        });

        rightDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read back from the button's label, so the labels set in
                // updateBottomButtons and updateSubmitState double as state; changing that text
                // changes what a click does.
                if (rightDealButton.getText().equals("快速选择")) {

                    startFastChoose();
                } else if (rightDealButton.getText().equals("提交订单")) {
                    //合成照片，跳转到订单填写
                    if (ChoosePhoto.countSelectedPhotos() == 30) {
                        // Exactly 30 selected photos are required; any other count falls to the
                        // toast below.
                        composeCancelled = false;
                        // A new generation makes any earlier compose thread that is still running
                        // exit without posting, so only the newest run can report.
                        final int generation = ++composeGeneration;
                        // Snapshot of the pages so onDestroy clearing pageFragments can't disturb
                        // the loop; the generation check still stops the thread.
                        final ArrayList<Fragment> fragments = new ArrayList<Fragment>(pageFragments);
                        elapsedMinutes = 0;
                        startComposeTimer();
                        progressView.setVisibility(View.VISIBLE);
                        cancelComposeView.setVisibility(View.GONE);
                        // Progress starts at 58; each of the 21 pages adds 2, so the last page
                        // reaches 58 + 42 = 100.
                        updateProgress(58);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //先清空裁剪缓存
                                Tools.deletePath(Constants.cropImgDirPath);
                                // The list lives on the activity so the success message can pass
                                // it on; it is rebuilt per run.
                                if (pathList == null) {
                                    pathList = new ArrayList<String>();
                                } else {
                                    pathList.clear();
                                }
                                //合成多张图片到一个地方，最后返回，返回到提交页面
                                for (int i = 0; i < fragments.size(); i++) {
                                    //每加一张长度加2
                                    String cachePath = Constants.getCropImgDir() + OSSUtils.buildUniqueName("." + (i + 1));
                                    // Each page is written to its own uniquely named file in the
                                    // crop directory, which was emptied just above.
                                    boolean flag = ((TemplateFragment) fragments.get(i)).saveComposedImage(0, cachePath);
                                    // Superseded, either by a newer submit or by onDestroy: return
                                    // silently without touching the UI.
                                    if (generation != composeGeneration) {
                                        return;
                                    }
                                    // A failed save or a user cancel ends the run; handleMessage
                                    // hides the overlay and shows the failure toast only when the
                                    // run wasn't cancelled.
                                    if (!flag || composeCancelled) {
                                        handler.sendEmptyMessage(MSG_COMPOSE_FAILED);
                                        return;
                                    } else {
                                        pathList.add(cachePath);
                                    }
                                    // Progress message (what = 3) carrying the zero-based index of
                                    // the page just saved.
                                    Message message = handler.obtainMessage();
                                    message.what = 3;
                                    message.arg1 = i;
                                    handler.sendMessage(message);
                                }
                                // Success requires that this run is still current and that all 21
                                // paths were saved.
                                if (generation == composeGeneration && pathList.size() == 21) {//合并完成，21张合并
                                    handler.sendEmptyMessage(MSG_COMPOSE_SUCCESS);
                                }
                            }
                        }).start();

                    } else {
                        showToast("请将照片选择完整");
                    }
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation as the back key.
                showCancelDialog("确认取消", "继续定制",
                        "您的定制还没有完成提交，确认取消么？");
            }
        });
        cancelComposeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The thread sees this flag only after its current page finishes; it then sends
                // MSG_COMPOSE_FAILED, whose toast is suppressed.
                composeCancelled = true;
                stopComposeTimer();
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
        // Empty listener so clicks on the overlay are consumed instead of reaching the views
        // beneath it.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * position is 1-based. The title becomes "定制（n/21）", and one of the five group buttons is
     * highlighted: pages 1–5 choose1, 6–10 choose2, 11–15 choose3, 16–20 choose4, 21 choose5.
     * Values outside 1–21 change only the title.
     */
    private void updateStepUi(int position) {
        setTitleText("定制（" + position + "/21）");
        //更新上面五个格子的状态
        switch (position) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                setButtonStyle(choose1Text, true);
                setButtonStyle(choose2Text, false);
                setButtonStyle(choose3Text, false);
                setButtonStyle(choose4Text, false);
                setButtonStyle(choose5Text, false);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                setButtonStyle(choose1Text, false);
                setButtonStyle(choose2Text, true);
                setButtonStyle(choose3Text, false);
                setButtonStyle(choose4Text, false);
                setButtonStyle(choose5Text, false);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                setButtonStyle(choose1Text, false);
                setButtonStyle(choose2Text, false);
                setButtonStyle(choose3Text, true);
                setButtonStyle(choose4Text, false);
                setButtonStyle(choose5Text, false);
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                setButtonStyle(choose1Text, false);
                setButtonStyle(choose2Text, false);
                setButtonStyle(choose3Text, false);
                setButtonStyle(choose4Text, true);
                setButtonStyle(choose5Text, false);
                break;
            case 21:
                setButtonStyle(choose1Text, false);
                setButtonStyle(choose2Text, false);
                setButtonStyle(choose3Text, false);
                setButtonStyle(choose4Text, false);
                setButtonStyle(choose5Text, true);
                break;
        }
    }

    /**
     * Guarded so it is harmless when no dialog was created or it is already closed.
     */
    private void dismissDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    protected void initViews() {
        // The handler uses this activity as its callback, so compose and timer messages arrive in
        // handleMessage on the main thread.
        handler = new Handler(this);
        setTitleText("定制（1/21）");
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        cancelText = (TextView) findViewById(R.id.common_left_tv);
        cancelText.setText("取消");
        cancelText.setVisibility(View.VISIBLE);

        choose1Text = (TextView) findViewById(R.id.id_choose1);
        choose2Text = (TextView) findViewById(R.id.id_choose2);
        choose3Text = (TextView) findViewById(R.id.id_choose3);
        choose4Text = (TextView) findViewById(R.id.id_choose4);
        choose5Text = (TextView) findViewById(R.id.id_choose5);
        updateStepUi(1);


        fastChooseText = (TextView) findViewById(R.id.id_fast_choose_tv);
        fastChooseText.setText(StringUtil.buildThreeColorText("快速选择能自动帮您选择最近的",
                getResources().getColor(R.color.common_little_gray_text),
                "30", getResources().getColor(R.color.red), "张照片。", getResources().getColor(R.color.common_little_gray_text)));

        leftDealButton = (TextView) findViewById(R.id.id_deal_left);
        rightDealButton = (TextView) findViewById(R.id.id_deal_right);
        albumInfoText = (TextView) findViewById(R.id.id_text);

        // fromSource is read in onCreate before initViews, which is what makes this check
        // meaningful.
        if (fromSource == ChoosePhoto.TYPE_DOUBLE) {
            fastChooseEnabled = true;
        } else {
            fastChooseEnabled = false;
        }
        // Must follow the findViewById calls above, since it writes to albumInfoText,
        // fastChooseText and both buttons.
        updateBottomButtons();

        viewPager = (ViewPager) findViewById(R.id.id_view_pager);
        // The pager is made square, one screen width on each side.
        ViewAdapter.setViewSize(viewPager, Constants.screenWidth, Constants.screenWidth);

        progressView = (RelativeLayout) findViewById(R.id.id_progress_view);
        progressBar = (ProgressBar) findViewById(R.id.id_progressBar);
        progressText = (TextView) findViewById(R.id.id_progress_text);
        cancelComposeView = (TextView) findViewById(R.id.id_cancel_compose);
    }

    /**
     * Two layouts. In fast-choose mode the right button reads "快速选择"; it is disabled and grey
     * unless selectedCount ≥ 30. Otherwise the left button continues picking and the right reads
     * "提交订单", green at exactly 30 selected and grey at any other count; it stays clickable there,
     * because the click handler rechecks the count.
     */
    private void updateBottomButtons() {
        int selectedPhotoNum = ChoosePhoto.countSelectedPhotos();
        //底部相册信息
        albumInfoText.setText(StringUtil.buildThreeColorText("相册共21页，已经选择",
                getResources().getColor(R.color.common_black_text), selectedPhotoNum + "",
                getResources().getColor(R.color.red), "/30张", getResources().getColor(R.color.common_black_text)));

        if (fastChooseEnabled) {//快速选择可用就不显示继续选择了
            fastChooseText.setVisibility(View.VISIBLE);
            //更新左边按钮
            leftDealButton.setText("马上选择");
            leftDealButton.setTextColor(getResources().getColor(R.color.color_white));
            leftDealButton.setBackgroundResource(R.drawable.common_dialog_blue_bg);

            if (selectedCount >= 30) {
                //可用快速选择
                rightDealButton.setText("快速选择");
                rightDealButton.setTextColor(getResources().getColor(R.color.color_white));
                rightDealButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
            } else {
                rightDealButton.setEnabled(false);
                rightDealButton.setText("快速选择");
                rightDealButton.setTextColor(getResources().getColor(R.color.common_gray_text));
                rightDealButton.setBackgroundResource(R.drawable.common_dialog_grey_bg);

            }
        } else {
            //更新左边按钮
            fastChooseText.setVisibility(View.GONE);
            leftDealButton.setText("继续选择");
            leftDealButton.setTextColor(getResources().getColor(R.color.color_white));
            leftDealButton.setBackgroundResource(R.drawable.red_fa5074_c_18);

            //更新右边按钮
            if (selectedPhotoNum == 30) {
                rightDealButton.setText("提交订单");
                rightDealButton.setTextColor(getResources().getColor(R.color.color_white));
                rightDealButton.setBackgroundResource(R.drawable.common_dialog_green_bg);
            } else {
                rightDealButton.setText("提交订单");
                rightDealButton.setTextColor(getResources().getColor(R.color.common_gray_text));
                rightDealButton.setBackgroundResource(R.drawable.common_dialog_grey_bg);
            }
        }
    }

    /**
     * Used after fast choose fills the selection: it disables further picking and shows the green
     * submit button whatever the count, leaving the exact-30 check to the click handler.
     */
    private void updateSubmitState() {
        int selectedPhotoNum = ChoosePhoto.countSelectedPhotos();
        //底部相册信息
        albumInfoText.setText(StringUtil.buildThreeColorText("相册共21页，已经选择", getResources().getColor(R.color.common_black_text),
                selectedPhotoNum + "", getResources().getColor(R.color.red),
                "/30张", getResources().getColor(R.color.common_black_text)));

        //更新左边按钮
        fastChooseText.setVisibility(View.GONE);
        leftDealButton.setEnabled(false);
        leftDealButton.setText("马上选择");
        leftDealButton.setTextColor(getResources().getColor(R.color.common_gray_text));
        leftDealButton.setBackgroundResource(R.drawable.common_dialog_grey_bg);

        rightDealButton.setText("提交订单");
        rightDealButton.setTextColor(getResources().getColor(R.color.color_white));
        rightDealButton.setBackgroundResource(R.drawable.common_dialog_green_bg);
    }

    private void startFastChoose() {
        // Proceeds only with a network connection and no request already running; the isRequesting
        // flag keeps repeated taps from sending duplicate requests.
        if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity()) && !isRequesting) {
            isRequesting = true;
            requestRecentPhotos();
        }
    }

    private void requestRecentPhotos() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Asks for page 1 with preNum 30.
        params.put("currentPage", 1);
        params.put("preNum", 30);
        AppRequestManager.getInstance(getCurrentActivity())
                .getMyAlbumList(params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Ignored once the activity is finishing, in which case isRequesting is
                        // left set.
                        if (getCurrentActivity() != null
                                && !TimeAlbumDealPhotoActivity.this.getCurrentActivity().isFinishing()) {
                            isRequesting = false;
                            Constants.showToastRes(getCurrentActivity(),
                                    R.string.toast_request_failed);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() != null
                                && !TimeAlbumDealPhotoActivity.this.getCurrentActivity().isFinishing()) {
                            if (responseInfo != null) {
                                DebugLog.logInfo("requestMyAlbumList", "requestMyAlbumList---"
                                        + responseInfo.result);
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                                    int result = JsonParseUtilBase.getIntOr(jsonObject, "result",
                                            -1);
                                    // result 0 means success; a missing "result" reads as −1 and
                                    // takes the failure branch, which toasts the server's
                                    // failInfo.
                                    if (result == 0) {//成功
                                        ArrayList<PhotoInfo> photoInfos = PhotoInfo.parseList(jsonObject);
                                        // An empty or missing list leaves the selection and
                                        // buttons unchanged.
                                        if (photoInfos != null && photoInfos.size() > 0) {
                                            addChosenPhotos(photoInfos);
                                        }
                                    } else {
                                        String failInfo = JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo");
                                        showToast(failInfo);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Constants.showToastRes(getCurrentActivity(),
                                            R.string.toast_parse_error);
                                }

                            }
                            // Reset after the response is handled, whether or not parsing
                            // succeeded.
                            isRequesting = false;
                        }
                    }
                });
    }

    /**
     * Any previous timer is cancelled first, so repeated submits never leave two timers counting.
     * The first tick comes 60 s after start, then one every 60 s (fixed delay).
     */
    private void startComposeTimer() {
        if (composeTimerTask != null) {
            composeTimerTask.cancel();
            composeTimerTask = null;
            composeTimer.purge();
            composeTimer.cancel();
        }
        composeTimer = new Timer();
        composeTimerTask = new ComposeTimerTask();
        composeTimer.schedule(composeTimerTask, 1000 * 60, 1000 * 60);
    }

    /**
     * Callable when no timer is running; the null check makes repeated calls harmless.
     */
    private void stopComposeTimer() {
        if (composeTimerTask != null) {
            composeTimerTask.cancel();
            composeTimerTask = null;
            composeTimer.purge();
            composeTimer.cancel();
            composeTimer = null;
        }
    }

    /**
     * 每分钟计数一次，满三分钟后显示取消合成按钮
     */
    public class ComposeTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the counter update and view change are
            // posted to the main thread. Example: the ticks at 1 and 2 minutes keep the button
            // hidden; the third sets elapsedMinutes to 3 and shows it.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    elapsedMinutes++;
                    DebugLog.logError(TAG, String.valueOf(elapsedMinutes));
                    if (elapsedMinutes >= 3) {
                        cancelComposeView.setVisibility(View.VISIBLE);
                    } else {
                        cancelComposeView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Opens the picker in template mode limited to 30 photos; the CLEAR_TOP/SINGLE_TOP flags reuse
     * an existing picker instance instead of stacking another one.
     */
    public void openChoosePhoto() {
        Intent intent = new Intent(getCurrentActivity(), ChoosePhotoFromMyAlbumActivity.class);
        intent.putExtra("from", ChoosePhoto.TYPE_UNSET);
        intent.putExtra("isShowHowUpload", showHowUpload);
        intent.putExtra("photo_num", 30);
        intent.putExtra("is_template", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 0);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both outcomes stop the timer and hide the overlay before anything else.
            case MSG_COMPOSE_FAILED:
                stopComposeTimer();
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }

                if (!composeCancelled) {
                    showToast("合成照片失败");
                }
                break;
            case MSG_COMPOSE_SUCCESS:
                stopComposeTimer();
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                showToast("合成照片成功");
                // The order always carries quantity 1 plus the product and package received at
                // start; the page files travel separately as "pathList".
                TimeAlbumOrder timeAlbumOrder = new TimeAlbumOrder();
                timeAlbumOrder.setProduct(albumProduct);
                timeAlbumOrder.setProductPackage(albumPackage);
                timeAlbumOrder.setQuantity(1);
                Intent intent = new Intent(getCurrentActivity(), TimeAlbumCheckOrderActivity.class);
                intent.putExtra("timeAlbumOrder", timeAlbumOrder);
                intent.putStringArrayListExtra("pathList", pathList);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                break;
            // arg1 is the page index; page 0 gives 58 + 2 = 60 and page 20 gives 58 + 42 = 100.
            case 3:
                int progress = msg.arg1;
                progress = (progress + 1) * 2;
                updateProgress(58 + progress);
                break;
            default:
                break;
        }
        // Every message is also passed on to the base class after local handling.
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker OK (code 0) re-enables both buttons, leaves fast-choose mode and refreshes the
        // pages. Checkout OK (code 1) finishes when started as TYPE_DOUBLE, otherwise it reopens
        // the introduction screen first.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                leftDealButton.setEnabled(true);
                rightDealButton.setEnabled(true);
                fastChooseEnabled = false;
                updateBottomButtons();
                setupPages();
            } else if (requestCode == 1) {
                if (fromSource == ChoosePhoto.TYPE_DOUBLE) {
                    finish();
                } else {
                    Intent intentIntro = new Intent(getCurrentActivity(), TimeAlbumIntroductionActivity.class);
                    intentIntro.putExtra("album_product", albumProduct);
                    intentIntro.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentIntro.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentIntro);
                    finish();
                }
            }
        } else if (resultCode == 3) {
            if (fromSource == ChoosePhoto.TYPE_DOUBLE) {
                ActivityManager.getInstance().finishActivitiesOfClass(TimeAlbumIntroductionActivity.class);
            }
            OrderMainActivity.start(getCurrentActivity(), 3);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_album_deal_photo_layout);
        // Extras are read before initViews because it depends on fromSource; initPackage comes
        // last because it needs the pager.
        fromSource = getIntent().getIntExtra("from", ChoosePhoto.TYPE_DOUBLE);
        showHowUpload = getIntent().getBooleanExtra("isShowHowUpload", false);
        albumProduct = (AlbumProduct) getIntent().getSerializableExtra("albumProduct");
        if (albumProduct != null) {
            selectedCount = albumProduct.getPhotoCount();
        }
        adjustHeadHeight();
        initViews();
        bindListeners();

        initPackage();
    }

    @Override
    protected void onDestroy() {
        // Invalidates any running compose thread so it posts nothing to a destroyed activity.
        composeGeneration++;
        if (pageFragments != null) {
            pageFragments.clear();
            pageFragments = null;
        }

        // The crop cache is deleted off the main thread; a compose thread that is still writing
        // may add files afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除裁剪缓存
                Tools.deletePath(Constants.cropImgDirPath);
            }
        }).start();

        stopComposeTimer();
        // The selection is static, so it is cleared here to start the next visit empty; pending
        // handler messages are dropped too.
        ChoosePhoto.selectedPhotos.clear();
        handler.removeCallbacksAndMessages(null);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the cancel confirmation; other keys return false
        // without going to the base class.
        boolean keyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyDown = true;
            showCancelDialog("确认取消", "继续定制",
                    "您的定制还没有完成提交，确认取消么？");
        }
        return keyDown;
    }
}
