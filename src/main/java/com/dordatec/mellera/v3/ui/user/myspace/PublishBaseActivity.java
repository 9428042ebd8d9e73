/*
 * Lets the user publish a post of text, an image, a location, voice or a video, and provides the
 * emoji panel and text input behaviour used while composing it. publish() sends each kind to its
 * own check method, which either shows a toast or starts the request. For kinds with a file,
 * requestOssUrl returns upload keys to uploadAddressCallback. That callback calls uploadToOss, and
 * uploadFileCallback reports progress and then calls publishContent; video first makes an extra
 * PUT. publishContent posts the fields to the space endpoint, and publishCallback finishes the
 * activity with RESULT_OK. Every stage reads and writes the shared uploadFile field. Views must be
 * bound by initPublishViews, after setContentView, before progress or touch handling runs.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.vcamera.VCameraUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base screen for publishing to the space. uploadFile.getUploadType() selects the kind: 0 text, 1
 * image, 2 location, 3 voice, 4 video. The other UploadFile fields are reused per kind, so check
 * publishContent and the upload callbacks before giving any field a new meaning.
 */
public class PublishBaseActivity extends BaseActivity implements Handler.Callback, OnEmojiSelectedListener{

    /**
     * These view fields stay null until initPublishViews, or initEmojiViews for the emoji ones,
     * looks them up. touchListener, onEmojiSelected, hideEmojiPanel and showProgress(true) read
     * them without null checks.
     */
    protected FaceView faceView;
    protected EditText contentEditText;
    protected ImageView emojiButton;
    protected LinearLayout emojiContainer;
    protected ProgressBar progressBar2;

    protected boolean emojiPanelShowing = false;
    public static final int DEFAULT_SPACE_TYPE = 0;

    /**
     * A value of -1 means no limit has been set yet. setMaxLength changes it, and so does the
     * first emoji selection, which fixes it at 140.
     */
    protected int maxLength = -1;

    /**
     * Built on the first showCancelDialog call and reused afterwards, so its buttons and listeners
     * are set up only once.
     */
    private Dialog cancelDialog;

    /**
     * Created lazily by showSubmitDialog. Both show and hide go through this one instance.
     */
    protected ProgressDialog submitDialog = null;

    /**
     * If it is non-null, confirming the cancel dialog cancels this request.
     */
    public HttpHandler uploadHandler;

    protected LinearLayout clickContainer;
    protected TextView backgroundTextView;

    /**
     * Shared by every publish step and callback. onCreate replaces it with the copy saved under
     * "cameraFile" when one exists.
     */
    public UploadFile uploadFile = new UploadFile();

    public ScrollView scrollView ;
    /**
     * When this offset is positive and scrollView is bound, lifting a finger from a
     * non-overflowing text field scrolls the page back to it.
     */
    public int scrollOffset;

    /**
     * Shown when the user cancels the submit dialog. It cannot be dismissed by back or an outside
     * touch, so the user must pick a button.
     */
    public Dialog showCancelDialog(){
        if(cancelDialog == null){
            cancelDialog = new Dialog(this,R.style.MyAlertDialog);
            LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View parent = mInflater.inflate(R.layout.my_space_dialog_layout, null);
            TextView message = (TextView) parent.findViewById(R.id.id_message);
            TextView leftClick = (TextView) parent.findViewById(R.id.id_left);
            TextView rightClick = (TextView) parent.findViewById(R.id.id_right);
            leftClick.setText("否");
            rightClick.setText("是");
            message.setText("是否取消提交？");
            cancelDialog.setContentView(parent);
            cancelDialog.setCancelable(false);
            cancelDialog.setCanceledOnTouchOutside(false);
            //否
            leftClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the submit dialog has already dismissed it, so "no" reopens the
                    // progress UI before closing this prompt.
                    showProgress(true);
                    cancelDialog.dismiss();
                }
            });
            //是
            rightClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    // The upload callback's onCancelled does nothing, so this handler resets the
                    // progress UI itself after cancelling.
                    if(uploadHandler!=null)
                        uploadHandler.cancel();
                    showProgress(false);
                }
            });
        }
        cancelDialog.show();
        return cancelDialog;
    }

    // 判断输入框内容是否可以上下滚动
    private boolean isTextOverflowing(EditText mEditText){
        int scrollY = mEditText.getScrollY();
        int height = mEditText.getLayout().getHeight();
        int mEditHeight = mEditText.getHeight();
        int paddingTop =mEditText.getCompoundPaddingTop();
        int paddingBottom = mEditText.getCompoundPaddingBottom();

        int scrollRange = height - (mEditHeight - paddingTop - paddingBottom);

        if(scrollRange != 0){
            scrollRange--;
            if (scrollY > 0
                    || scrollY < scrollRange){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false, so the EditText still handles the touch for the cursor and keyboard. The
     * listener only adjusts parent interception and the emoji UI.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if(isTextOverflowing(contentEditText)){
                // While the text can scroll, the parent ScrollView is stopped from taking the
                // gesture, so the field scrolls its own text. Interception is released again on
                // ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction()==MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }else{
                // Touching a field whose text fits counts as a switch back to typing: the emoji
                // panel closes and its button shows the emoji icon again.
                emojiButton.setImageResource(R.drawable.emoji_click);
                if(clickContainer.getVisibility()!=View.VISIBLE)
                    clickContainer.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.GONE);

                if(scrollOffset>0 && scrollView !=  null){
                    if(event.getAction()==MotionEvent.ACTION_UP) {
                        // The scroll runs 100 ms after the finger lifts, not during the touch
                        // event.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, scrollOffset);
                            }
                        }, 100);
                    }
                }
            }
            return false;
        }
    };

    /**
     * The value from getUploadLimit is passed to the recorder, so overriding that method changes
     * what is recorded.
     */
    public void startVideoCamera() {
        VCameraUtils.startRecordVideo(getCurrentActivity(), getUploadLimit());
    }

    @Override
    public void onEmojiDeleted() {
        // If the character before the cursor is "]" and a "[" precedes it, everything back to the
        // nearest "[" is removed as one emoji. Otherwise one character is removed. Nothing happens
        // at position 0.
        int selection = contentEditText.getSelectionStart();
        String text = contentEditText.getText().toString();
        if (selection > 0) {
            String text2 = text.substring(selection - 1, selection);
            if ("]".equals(text2)) {
                // lastIndexOf searches the whole prefix. With "[x] y]" and the cursor at 6, "[" is
                // found at 0 and all six characters are deleted. With "ab[smile]" and the cursor
                // at 9, the deletion is 2..9, which leaves "ab".
                int start = text.substring(0, selection).lastIndexOf("[");
                if (start >= 0) {
                    contentEditText.getText().delete(start, selection);
                    return;
                }
            }
            contentEditText.getText().delete(selection - 1, selection);
        }
    }

    /**
     * Replaces every existing input filter on the field. If it is called before initPublishViews,
     * only maxLength is stored and no filter is applied to the field later.
     */
    public void setMaxLength(int max) {
        maxLength = max;
        if(contentEditText!=null)
            contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    /**
     * Called by publishCallback with the server response, only when the result is OK and before
     * the activity finishes.
     */
    public RequestCallBack successCallback;

    /**
     * Request fields per kind. 0: content. 1: content, and fileName as infoUrl. 2: content, and
     * uploadUrl as infoUrl. 3: fileName as infoUrl only. 4: content, fileName as videoLogoUrl, and
     * videoName as infoUrl. Any other uploadType sends spaceType alone.
     */
    public void publishContent(UploadFile uploadFile) {
        HashMap<String,Object> paramsMap = new HashMap<String,Object>();

        // spaceType is uploadType itself, so the server kind and the local dispatch share the same
        // 0..4 numbering.
        paramsMap.put("spaceType", uploadFile.getUploadType());
        if(uploadFile.getUploadType() == 0){
            // localPath carries the typed text, as the location subclass shows by putting the
            // EditText contents there.
            paramsMap.put("content", uploadFile.getLocalPath());
        } else if(uploadFile.getUploadType()==1){
            paramsMap.put("content", uploadFile.getLocalPath());
            paramsMap.put("infoUrl", uploadFile.getFileName());
        } else if(uploadFile.getUploadType()==2){
            paramsMap.put("content", uploadFile.getLocalPath());
            paramsMap.put("infoUrl", uploadFile.getUploadUrl());
        } else if(uploadFile.getUploadType()==3){
            paramsMap.put("infoUrl", uploadFile.getFileName());
        } else if(uploadFile.getUploadType()==4){
            paramsMap.put("content", uploadFile.getLocalPath());
            paramsMap.put("videoLogoUrl", uploadFile.getFileName());
            paramsMap.put("infoUrl", uploadFile.getVideoName());
        }

        AppRequestManager.postWithParams("app/space/saveSpaceContent", paramsMap, publishCallback);
    }


    /**
     *
     * @param emoji 表情
     */
    @Override
    public void onEmojiSelected(ChatEmoji emoji) {
        if(maxLength ==-1)
            maxLength = 140;

        if (contentEditText.getText().length() + emoji.getName().length() > maxLength) {
            Toast.showMessage(this, "最多只能输入" + maxLength + "个字！");
        } else {
            int index = contentEditText .getSelectionStart();//获取光标所在位置
            Editable edit = contentEditText.getEditableText();//获取EditText的文字
            SpannableString spannable = FaceConversionUtil.getInstance().createIconSpan(this, emoji.getId(), emoji.getName(), Constants.gridItemHeightC);
            if (contentEditText.isEnabled()) {   //如果可以编辑才做追加表情操作
                // A negative index (no cursor) or an index at or past the end appends. Any other
                // index inserts at the cursor.
                if (index < 0 || index >= edit.length()) {
                    edit.append(spannable);    //直接将表情追加到最后面
                }
                else {
                    edit.insert(index, spannable);   //将表情插入到制定位置
                }
            }
        }

    }
    /**
     * Read only by startVideoCamera in this class, so a subclass can override it to change the
     * recording limit.
     */
    public int getUploadLimit(){
        return 15;
    }

    public void setSuccessCallback(RequestCallBack successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Gives 0 for a missing file. A null path throws a NullPointerException inside the try and
     * also gives 0, which lets callers pass filePath unchecked and treat 0 as "no file".
     */
    public long getFileLength(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Any uploadType outside 0..4 does nothing.
     */
    public void publish() {
        // Each publish method checks its own required fields and shows a toast instead of sending
        // when they are missing.
        if (uploadFile.getUploadType() == 0) {
            publishText();
        }else if (uploadFile.getUploadType() == 2) {
            publishLocation();
        } else if (uploadFile.getUploadType() == 1) {
            publishImage();
        } else if (uploadFile.getUploadType() == 3) {
            publishVoice();
        }  else if (uploadFile.getUploadType() == 4) {
            publishVideo();

        }
    }

    /**
     * Sends through saveSpaceContent with publishCallback, so a successful result also finishes
     * the activity. This path does not show progress.
     */
    public void uploadTask(UploadTask uploadTask){
        AppRequestManager.getInstance(getCurrentActivity()).saveSpaceContent(uploadTask,publishCallback);
    }

    /**
     * Hiding resets the bar to 0 and tolerates a missing bar. Showing reads progressBar2 directly,
     * so initPublishViews must have run first.
     */
    public void showProgress(boolean show) {
        if (show) {
            showSubmitDialog();
            // Only switches the bar from GONE to VISIBLE. The progress value is left alone because
            // hiding already resets it to 0.
            if (progressBar2.getVisibility() == View.GONE) {
                progressBar2.setVisibility(View.VISIBLE);
            }
        } else {
            hideSubmitDialog();
            if (progressBar2 != null) {
                progressBar2.setProgress(0);
                progressBar2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after setContentView. The layout has to contain click_ll, emoji_click, emoji_ll and
     * common_background_tv, since these are used without null checks.
     */
    public void initPublishViews() {
        // 表情面板
        clickContainer = (LinearLayout) findViewById(R.id.click_ll);
        emojiButton = (ImageView) findViewById(R.id.emoji_click);
        emojiContainer = (LinearLayout) findViewById(R.id.emoji_ll);
        backgroundTextView = (TextView) findViewById(R.id.common_background_tv);
        progressBar2 = (ProgressBar) findViewById(R.id.numberProgressBar);
        contentEditText = (EditText) findViewById(R.id.content);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        backgroundTextView.setText(getResources().getString(R.string.confirm_post_feedback));
        backgroundTextView.setVisibility(View.VISIBLE);

        // Registering this activity as the listener routes emoji taps to onEmojiSelected and
        // deletions to onEmojiDeleted.
        faceView = new FaceView(PublishBaseActivity.this, emojiContainer);
        faceView.setOnEmojiSelectedListener(this);
        faceView.initViews();

        // 点击表情按钮
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the emoji panel and the soft keyboard. Opening the panel hides
                // the keyboard first and changes the button to the keyboard icon. Closing it
                // toggles the keyboard back.
                if (emojiContainer.getVisibility() == View.GONE) {
                    // 隐藏软键盘
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    emojiButton.setImageResource(R.drawable.keyboard);
                    emojiContainer.setVisibility(View.VISIBLE);
                }
                else {
                    emojiContainer.setVisibility(View.GONE);
                    emojiButton.setImageResource(R.drawable.emoji_click);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // This is the only lookup that is guarded, so a layout without the content field still
        // binds the rest of the views.
        if (contentEditText != null) {
            contentEditText.setOnTouchListener(touchListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(savedInstanceState!=null&&savedInstanceState.getSerializable("cameraFile") != null){
            uploadFile = (UploadFile)savedInstanceState.getSerializable("cameraFile");
        }
    }

    /**
     * Reads resultInfo. For image or voice, the file is taken from filePath, the field publishImage
     * checks as a file, and the key is read under fileName. For video, the file is videoPath, the
     * key is read under videoName, and the value under fileName is kept in fileUploadUrl for the
     * second upload. Any other uploadType passes nulls.
     */
    private RequestCallBack<String> uploadAddressCallback = new RequestCallBack<String>() {
        @Override
        public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            showToast("上传地址获取失败，请稍后再试");
            showProgress(false);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // A failed result, a JSONException and an HTTP failure all end the same way: a toast
            // and the progress UI hidden.
            if (Tools.isResultOk(responseInfo.result)) {
                try {
                    JSONObject resultJsonObject = new JSONObject(responseInfo.result).optJSONObject("resultInfo");
                    String endPoint = null;
                    String objectKey = null;
                    if((uploadFile.getUploadType() ==1)||(uploadFile.getUploadType() ==3)){
                        endPoint = uploadFile.getFilePath();
                        objectKey = resultJsonObject.optString(uploadFile.getFileName());
                    }else if(uploadFile.getUploadType() ==4){
                        endPoint = uploadFile.getVideoPath();
                        objectKey = resultJsonObject.optString(uploadFile.getVideoName());
                        uploadFile.setFileUploadUrl(resultJsonObject.optString(uploadFile.getFileName()));
                    }

                    // The chain continues in uploadFileCallback, whose onStart shows the progress
                    // UI again.
                    AppRequestManager.uploadToOss(endPoint, objectKey, uploadFileCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("上传地址获取失败，请稍后再试");
                    showProgress(false);
                }
            } else {
                showToast("上传地址获取失败，请稍后再试");
                showProgress(false);
            }
        }
    };

    /**
     * Drives the progress bar during the file upload, then publishes the post, or for video makes
     * the second PUT first.
     */
    private RequestCallBack<File> uploadFileCallback = new RequestCallBack<File>() {
        @Override
        public void onStart() {
            showProgress(true);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            DebugLog.logInfo("onLoading", "total:" + total + " current:" + current + " isUploading:" + isUploading);

            // A zero total is skipped, so no progress is computed from it. Example: total
            // 2,000,000 and current 500,000 give 25.
            if (total > 0) {
                double unit = 100.0;
                double progress = current * 1.0 / total * unit;
                progressBar2.setProgress((int) progress);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {

            // Image and voice publish right after the upload. Video first PUTs the filePath file to
            // fileUploadUrl, with a 2-minute socket timeout, and publishes only if that
            // succeeds.
            if((uploadFile.getUploadType() ==1)||(uploadFile.getUploadType() ==3)){
                publishContent(uploadFile);
            }else if(uploadFile.getUploadType() ==4){
                HttpUtils http =  new HttpUtils();
                RequestParams params = new RequestParams();
                // The Content-Type for both the header and the entity comes from fileName, the
                // second file's name, not the video's.
                params.addHeader("Content-Type", OSSUtils.getContentType(uploadFile.getFileName()));
                params.setBodyEntity(new FileUploadEntity(new File(uploadFile.getFilePath()), OSSUtils.getContentType(uploadFile.getFileName())));

                http.configSoTimeout(2 * 60 * 1000);
                // The URL is the one uploadAddressCallback stored from the fileName key. This
                // request does not update progress, so the bar stays at its last value.
                http.send(HttpRequest.HttpMethod.PUT, uploadFile.getFileUploadUrl(), params, new RequestCallBack<File>() {
                                                                                              @Override
                                                                                              public void onSuccess(ResponseInfo<File> responseInfo) {
                                                                                                  publishContent(uploadFile);
                                                                                              }

                                                                                              @Override
                                                                                              public void onFailure(HttpException error, String msg) {
                                                                                                  showToast("发布失败，请稍后再试");
                                                                                                  showProgress(false);
                                                                                              }

                                                                                          }
                );
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            showToast("发布失败，请稍后再试");
            showProgress(false);
        }

        @Override
        public void onCancelled() {

        }

    };

    /**
     * Final stage for every publish path. An OK result notifies successCallback, sets RESULT_OK
     * and finishes. Any other result shows the server's failure text and leaves the activity open.
     */
    public RequestCallBack<String> publishCallback = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            if (Tools.isResultOk(responseInfo.result)) {
                if (successCallback != null) {
                    successCallback.onSuccess(responseInfo);
                }
                showToast("发布成功");
                PublishBaseActivity.this.setResult(Activity.RESULT_OK);
                PublishBaseActivity.this.finish();
            } else {
                showToast(Tools.getFailInfo(responseInfo.result));
            }
            // Runs in both branches, so the submit dialog is dismissed even after finish() has
            // been called.
            showProgress(false);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            showToast("发布失败，请稍后再试");
            showProgress(false);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(hideEmojiPanel()){
                return  true;
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化表情View
     */
    public void initEmojiViews() {
        clickContainer = (LinearLayout) findViewById(R.id.click_ll);
        emojiButton = (ImageView) findViewById(R.id.emoji_click);
        emojiContainer = (LinearLayout) findViewById(R.id.emoji_ll);
        faceView = new FaceView(PublishBaseActivity.this, emojiContainer);
        faceView.setOnEmojiSelectedListener(this);
        faceView.initViews();
    }

    /**
     * 发布文本
     */
    public void publishText() {
        // Text posts keep their text in localPath, and an empty or null value is refused.
        if (TextUtils.isEmpty(uploadFile.getLocalPath())) {
            Toast.showMessage(getCurrentActivity(), "发布内容不能为空");
        } else {
            showProgress(true);
            publishContent(uploadFile);

        }
    }
    /**
     * 发布图片
     */
    public void publishImage() {
        // Uses an image when filePath names a non-empty file. Otherwise it falls back to text only
        // when text is present. With neither, it only shows a toast.
        if (!TextUtils.isEmpty(uploadFile.getFilePath()) && getFileLength(uploadFile.getFilePath()) > 0) {
            showProgress(true);
            AppRequestManager.getInstance(getCurrentActivity()).requestOssUrl(uploadFile, uploadAddressCallback);

        } else if (!TextUtils.isEmpty(uploadFile.getLocalPath())) {
            // With no image file, filePath and fileName are cleared, so infoUrl is sent as null.
            if (getFileLength(uploadFile.getFilePath()) == 0) {
                uploadFile.setFileName(null);
                uploadFile.setFilePath(null);
            }
            publishContent(uploadFile);
        } else {
            Toast.showMessage(getCurrentActivity(), "发布内容或图片不能为空");
        }
    }

    /**
     * 发布语音
     */
    public void publishVoice() {
        if (!TextUtils.isEmpty(uploadFile.getFilePath()) && getFileLength(uploadFile.getFilePath()) > 0) {
            showProgress(true);
            AppRequestManager.getInstance(getCurrentActivity()).requestOssUrl(uploadFile, uploadAddressCallback);
        } else {
            Toast.showMessage(getCurrentActivity(), "发布语音不能为空");
        }
    }

    /**
     * 发布位置
     */
    public void publishLocation() {
        // Refused only when both the text and the location are empty, so either one alone is
        // enough to publish.
        if (TextUtils.isEmpty(uploadFile.getLocalPath()) && TextUtils.isEmpty(uploadFile.getUploadUrl())){
            Toast.showMessage(getCurrentActivity(), "发布内容或位置不能为空");
        } else {
            showProgress(true);
            publishContent(uploadFile);
        }
    }

    /**
     * 发布视频
     */
    public void publishVideo() {
        // Uses the upload route only when videoPath names a non-empty file. The keys come back
        // through uploadAddressCallback.
        if (!TextUtils.isEmpty(uploadFile.getVideoPath()) && getFileLength(uploadFile.getVideoPath()) > 0) {
            showProgress(true);
            AppRequestManager.getInstance(getCurrentActivity()).requestOssUrl(uploadFile, uploadAddressCallback);

        } else if (!TextUtils.isEmpty(uploadFile.getLocalPath())) {
            // The check uses filePath, the second file sent by PUT after the video. If it is empty,
            // every file field is cleared and text only is published.
            if (getFileLength(uploadFile.getFilePath()) == 0) {
                uploadFile.setFileName(null);
                uploadFile.setFilePath(null);
                uploadFile.setVideoName(null);
                uploadFile.setVideoPath(null);
            }
            publishContent(uploadFile);
        } else {
            Toast.showMessage(getCurrentActivity(), "发布视频或文字不能为空");
        }

    }

    /**
     * Cancellable, so a back press cancels the dialog and opens the confirmation prompt instead of
     * stopping the request directly.
     */
    public void showSubmitDialog() {
        if (submitDialog == null) {
            submitDialog = new ProgressDialog(this);
            submitDialog.setMessage("正在火速提交中...");
            submitDialog.setCancelable(true);
            submitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    showCancelDialog();
                }
            });
        }
        submitDialog.show();
    }

    public void hideSubmitDialog() {
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
    }

    /**
     * Returns true when it hid something, which is how onKeyDown decides to consume the back key.
     * Both containers must already be bound.
     */
    public boolean hideEmojiPanel() {
        if (emojiContainer.getVisibility() == View.VISIBLE || clickContainer.getVisibility() == View.VISIBLE) {
            emojiPanelShowing = false;
            emojiContainer.setVisibility(View.GONE);

            clickContainer.setVisibility(View.GONE);
            // The scroll view is looked up again, not taken from the field, and redrawn after the
            // panels collapse.
            if(findViewById(R.id.scrollView)!=null)
                findViewById(R.id.scrollView).postInvalidate();
            emojiButton.setImageResource(R.drawable.emoji_click);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 until setMaxLength or the first emoji selection sets a limit.
     */
    public int getMaxLength() {
        return maxLength;
    }
}
