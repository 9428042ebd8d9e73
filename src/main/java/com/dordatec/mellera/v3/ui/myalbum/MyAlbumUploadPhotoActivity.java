/*
 * Runs the "add photos to my album" screen. It opens the gallery picker or the camera as soon as
 * it starts, turns the returned image paths into UploadFile entries shown in a grid, and lets the
 * user toggle a delete-selection mode. On upload it stamps every entry with the caption text and
 * the "mine" album settings, then hands the entries to the shared UploadManager and closes.
 * Bimp.selectedPaths is static selection state shared with the picker. It is rebuilt by
 * syncBimpPaths, appended to by the camera result and cleared in onDestroy. A global layout
 * listener works out whether the soft keyboard is open and switches between keyboard and emoji
 * panel.
 */
package com.dordatec.mellera.v3.ui.myalbum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.album.adapter.ChoosePhotoGridAdapter;
import com.dordatec.mellera.v3.ui.user.myspace.PublishBaseActivity;
import com.dordatec.mellera.v3.ui.view.MyEditText;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumUploadPhotoActivity extends PublishBaseActivity {
    private static final String TAG = "MyAlbumUploadPhotoActivity";

    private RelativeLayout mainLayout;
    private ChoosePhotoGridAdapter photoAdapter;
    private MyGridView photoGridView;

    public static final int REQUEST_CHOOSE_PHOTO = 1;
    private UploadManager uploadManager;
    public List<UploadFile> uploadFiles;

    private TextView deleteButton;
    private TextView uploadButton;

    private int uploadType;
    private int source;
    private String picPath;

    /**
     * Reads the views found in initContentViews and the emoji fields, so onCreate must call it
     * after initContentViews.
     */
    private void setListeners() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the emoji panel is hidden, this only sets the flag and hides the keyboard.
                // The layout listener then sees the keyboard gone and shows the panel. The other
                // branch clears the flag and brings the keyboard back.
                if (emojiContainer.getVisibility() == View.GONE) {
                    emojiPanelShowing = true;
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } else {
                    emojiPanelShowing = false;
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        //"删除照片按钮"
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling does nothing while the list is empty. Otherwise it flips the adapter's
                // select mode and swaps the button label between "delete photos" and "cancel
                // delete".
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    if (photoAdapter.isSelectMode()) {
                        deleteButton.setText("删除照片");
                        photoAdapter.setSelectMode(false);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        deleteButton.setText("取消删除");
                        photoAdapter.setSelectMode(true);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //"上传按钮"
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap cannot queue the same files twice. It is
                // re-enabled only on the empty path, because the success path finishes the
                // activity.
                uploadButton.setEnabled(false);
                if (uploadFiles != null && uploadFiles.size() != 0) {
                    for (UploadFile uploadFile : uploadFiles) {
                        // The trimmed caption text is written into each file's local path field,
                        // and every file gets the same album name, size/quality flags and album
                        // type.
                        uploadFile.setLocalPath(contentEditText.getText().toString().trim());
                        uploadFile.setAlbumName("我的相册");
                        uploadFile.setJudgeSize(1);
                        uploadFile.setQuality(1);
                        uploadFile.setAlbumType(UploadManager.ALBUM_TYPE_MINE);
                    }

                    uploadManager.addUploadFiles(uploadFiles);
                    uploadManager.startUpload();

                    // A "from" extra of 2 reports RESULT_OK back to the caller. Any other value
                    // brings MyAlbumActivity forward: CLEAR_TOP removes activities above an
                    // existing instance, and SINGLE_TOP reuses that instance instead of creating a
                    // new one.
                    if (source == 2) {
                        setResult(RESULT_OK);
                    } else {
                        Intent intent = new Intent(getCurrentActivity(), MyAlbumActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    finish();

                } else {
                    showToast("您还未选择照片");
                    uploadButton.setEnabled(true);
                }
            }
        });

        //软键盘的监听
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The root view keeps full height while the layout shrinks when the keyboard
                // opens. For example, root 1920 minus layout 1100 gives 820, which is above 100,
                // so the keyboard counts as open.
                int heightDiff = mainLayout.getRootView().getHeight() - mainLayout.getHeight();
                DebugLog.logInfo("键盘弹出状态", "detailMainRL.getRootView().getHeight() = " + mainLayout.getRootView().getHeight());
                DebugLog.logInfo("键盘弹出状态", "detailMainRL.getHeight() = " + mainLayout.getHeight());

                if (heightDiff > 100) { // 说明键盘是弹出状态
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An open keyboard always cancels the emoji-panel request, so the
                            // panel and the keyboard never show together.
                            emojiPanelShowing = false;
                            clickContainer.setVisibility(View.VISIBLE);
                            emojiButton.setImageResource(R.drawable.emoji_click);
                            emojiContainer.setVisibility(View.GONE);
                        }
                    });
                } else { // 键盘隐藏状态
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With the keyboard closed, the flag set by the emoji button decides
                            // between showing the panel and collapsing the whole click container.
                            if (emojiPanelShowing) {
                                clickContainer.setVisibility(View.VISIBLE);
                                emojiButton.setImageResource(R.drawable.keyboard);
                                emojiContainer.setVisibility(View.VISIBLE);
                            } else {
                                emojiContainer.setVisibility(View.GONE);
                                emojiButton.setImageResource(R.drawable.emoji_click);
                                clickContainer.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initContentViews() {
        initViews();
        setTitleText("添加照片");
        setProgressVisible(false);

        // Assigned before initEmojiViews and setMaxLength, which are called right after it.
        contentEditText = (MyEditText) findViewById(R.id.id_content);
        initEmojiViews();
        setMaxLength(60);

        uploadButton = (TextView) findViewById(R.id.common_background_tv);
        uploadButton.setVisibility(View.VISIBLE);
        uploadButton.setText("上传");

        mainLayout = (RelativeLayout) findViewById(R.id.id_main_rl);
        deleteButton = (TextView) findViewById(R.id.id_commit);
        photoGridView = (MyGridView) findViewById(R.id.id_gridview);
    }

    private void setupPhotoGrid() {
        // The adapter is bound to the very list instance held in uploadFiles. Later results refill
        // that list in place so the grid keeps seeing the changes. The 10 matches the limit passed
        // to the picker in onCreate.
        photoAdapter = new ChoosePhotoGridAdapter(getCurrentActivity(), uploadFiles, 1, 10);
        photoGridView.setAdapter(photoAdapter);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is posted by the camera result to refresh the grid. The result is always
        // passed on to the base handler.
        switch (msg.what) {
            case 1: {
                if (photoAdapter == null) {
                    photoAdapter = new ChoosePhotoGridAdapter(getCurrentActivity(), uploadFiles, 1, 10);
                }
                photoAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Leaves select mode and restores the delete button label, undoing the toggle in setListeners.
     */
    public void resetDeleteState() {
        deleteButton.setText("删除照片");
        photoAdapter.setSelectMode(false);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the shared selection from the files that carry a non-empty picPath. Files without a
     * picPath are left out of it.
     */
    public void syncBimpPaths() {
        // Clearing first means paths of files removed from uploadFiles also drop out, and the
        // order follows uploadFiles.
        Bimp.selectedPaths.clear();
        for (UploadFile uploadFile : uploadFiles) {
            if (!TextUtils.isEmpty(uploadFile.getPicPath())) {
                Bimp.selectedPaths.add(uploadFile.getPicPath());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO: {
                    // An empty selection returns without reaching super.onActivityResult. A
                    // non-empty one breaks out and does reach it.
                    if (Bimp.selectedPaths.size() != 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final List<UploadFile> newFiles = new ArrayList<UploadFile>();

                                // The picker result is treated as the whole selection, so the grid
                                // list is replaced, not appended. Empty paths are skipped: three
                                // paths with one empty give two files. Each file gets two fresh
                                // object keys (a full image and a small one), a unique name, type
                                // 1 and state 0.
                                for (int i = 0; i < Bimp.selectedPaths.size(); i++) {
                                    picPath = Bimp.selectedPaths.get(i);
                                    if (StringUtil.isNotEmpty(picPath)) {
                                        UploadFile uploadFile = new UploadFile();
                                        String bigKey = OSSUtils.getInstance().createObjectKey();
                                        String smallKey = OSSUtils.getInstance().createObjectKey();
                                        uploadFile.setFileName(bigKey);
                                        uploadFile.setLogoName(smallKey);
                                        uploadFile.setPicPath(picPath);
                                        uploadFile.setName(OSSUtils.buildUniqueName(""));
                                        uploadFile.setType(1);
                                        uploadFile.setState(0);
                                        newFiles.add(uploadFile);
                                    }
                                }
                                // The files are built on a worker thread, and the list the adapter
                                // reads is swapped and the grid refreshed on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing and refilling, not reassigning, keeps the
                                        // adapter reading the same list instance.
                                        if (uploadFiles == null) {
                                            uploadFiles = new ArrayList<UploadFile>();
                                        } else {
                                            uploadFiles.clear();
                                        }
                                        uploadFiles.addAll(newFiles);
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).start();
                        break;
                    }
                    return;
                }
                // Camera result. When data is null, picPath keeps whatever value it last held. One
                // file is appended instead of replacing the list, its path is added to the shared
                // selection, and the grid is refreshed through handler message 1.
                case 2: {
                    if (data != null) {
                        picPath = data.getStringExtra("image_path");
                    }
                    DebugLog.logInfo("FROM_TAKE_PHOTO", "FROM_TAKE_PHOTO: picPath = " + picPath);
                    if (StringUtil.isNotEmpty(picPath)) {
                        UploadFile uploadFile = new UploadFile();
                        String bigKey = OSSUtils.getInstance().createObjectKey();
                        String smallKey = OSSUtils.getInstance().createObjectKey();
                        uploadFile.setFileName(bigKey);
                        uploadFile.setLogoName(smallKey);
                        uploadFile.setPicPath(picPath);
                        uploadFile.setName(OSSUtils.buildUniqueName(""));
                        uploadFile.setType(1);
                        uploadFile.setState(0);
                        uploadFiles.add(uploadFile);

                        if (uploadFiles.size() > 0) {
                            Bimp.selectedPaths.add(picPath);
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
                        }
                    } else {
                        // Shown when no usable image path came back.
                        Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_choose_upload_photo_layout);
        uploadManager = UploadService.getUploadManager(getApplicationContext());

        // A "type" extra of 1 (the default) opens the gallery picker with a limit of 10 and a
        // judge flag. Any other value opens the camera. The "from" extra defaults to 0.
        uploadType = getIntent().getIntExtra("type", 1);
        source = getIntent().getIntExtra("from", 0);

        adjustHeadHeight();

        initContentViews();
        // Created after the views but before setupPhotoGrid, which hands this list to the adapter.
        uploadFiles = new ArrayList<UploadFile>();

        if (uploadType == 1) {
            // The picker or camera is launched before listeners and grid exist. Its result only
            // arrives later through onActivityResult.
            PickPhotoUtil.openImageGridWithJudge(getCurrentActivity(), 10, true);
        } else {
            PickPhotoUtil.takePhoto(getCurrentActivity());
        }
        setListeners();
        setupPhotoGrid();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static paths so the next visit starts with no leftover selection.
        Bimp.selectedPaths.clear();
        Bimp.tempPaths.clear();
        super.onDestroy();
    }
}
