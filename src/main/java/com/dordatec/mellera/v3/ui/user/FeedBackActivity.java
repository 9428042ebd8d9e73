/*
 * Runs a feedback form where the user picks a feedback type from a dialog, types text (with an
 * emoji panel) and may attach one photo through PickPhotoUtil. On submit, the form is checked and
 * turned into a JSON string, and FeedbackRunnable runs on a new thread with resultHandler, which
 * shows a toast for each result code and closes the page on success. The static Bimp path lists
 * are shared with the photo picker and are cleared on create, on back, on success and on destroy.
 * The static unread state in PersonCenterFragment1 drives the unread badge and is marked read when
 * the record page opens. onCreate must set the content view and build the picker, image options
 * and progress dialog before initViews and the later setup steps run.
 */
package com.dordatec.mellera.v3.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.PreferencesUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;
import com.dordatec.mellera.v3.ui.fragment.PersonCenterFragment1;
import com.dordatec.mellera.v3.ui.user.runnable.FeedbackRunnable;
import com.dordatec.mellera.v3.ui.view.BadgeView;
import com.dordatec.mellera.v3.ui.view.MyEditText;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, OnEmojiSelectedListener {
    private static final String LOG_TAG = "Feedback";
    private ImageButton backButton;
    private Button sendButton;
    private TextView recordView;
    private ScrollView scrollView;
    private TextView feedbackTypeView;
    private MyEditText contentEdit;
    protected LinearLayout emojiLayout;
    protected LinearLayout clickLayout;
    protected ImageView emojiButton;
    protected FaceView faceView;
    private View parentLayout;
    private TextView commitView;
    private ImageView bigImage;
    private TextView titleView;
    private AlertDialog typeDialog;
    /**
     * Item order gives the type code: the index chosen in showTypeDialog is sent as "type", so
     * "投诉建议" is sent as 0 and "操作意见" as 4.
     */
    private String[] feedbackTypes = new String[]{"投诉建议", "功能意见",
            "界面意见", "新需求", "操作意见"};
    private Button addPhotoButton;
    private PickPhotoUtil photoPicker;
    protected Bitmap previewBitmap;
    protected Bitmap thumbnailBitmap;
    protected String picturePath;
    private ProgressShowDialog progressDialog;
    /**
     * Holds 99 until a dialog item is picked; submitFeedback refuses to send while it is still 99,
     * and a pick always replaces it with 0 to 4.
     */
    private int selectedType;
    /**
     * Set in submitFeedback to 4 for a picture alone, 3 for text alone and 1 for both, then read
     * by buildFeedbackJson.
     */
    private int contentType;
    private int spareCounter;
    private int spareFlag;
    /**
     * One value is shared by the field's length filter, the watcher's warning and the emoji length
     * check; setMaxTextLength keeps the field and the filter in step.
     */
    private int maxTextLength;
    private String content;
    BadgeView imageBadge;
    // 用户基础信息
    UserInfo currentUser = UserInfo.getCurrentUser();
    protected DisplayImageOptions imageOptions;
    private BadgeView unreadBadge;

    public FeedBackActivity() {
        super();
        selectedType = 99;
    }

    /**
     * Touching the text field closes the emoji panel and resets its button icon; returning false
     * leaves the touch to the field, so the cursor and keyboard still respond.
     */
    public View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            emojiButton.setImageResource(R.drawable.emoji_click);
            emojiLayout.setVisibility(View.GONE);
            return false;
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //移除进度条对话框
            showProgressShowDialog(false, "");
            // Result codes: 0 success, 1 shows the text in msg.obj, 2 and 5 both show the IMEI
            // error, 3 a parse error, 4 a failed request; any other code only dismisses the
            // progress dialog.
            switch (msg.what) {
                case 2: //imei错误
                    Constants.showToastRes(FeedBackActivity.this, R.string.toast_imei_error);
                    break;
                case 4: //请求失败
                    Constants.showToastRes(FeedBackActivity.this, R.string.toast_request_failed);
                    break;
                case 1:
                    Constants.showToastText((Context) FeedBackActivity.this,
                            msg.obj.toString());
                    break;
                case 3: //parse json error
                    Constants.showToastRes(FeedBackActivity.this, R.string.toast_parse_error);
                    break;
                case 5: //imei错误
                    Constants.showToastRes(FeedBackActivity.this, R.string.toast_imei_error);
                    break;
                case 0: //操作成功
                    Constants.showToastRes(FeedBackActivity.this,
                            R.string.toast_post_feedback_success);
                    // On success the shared picker lists are emptied so a later form starts blank;
                    // setResult(-1) is Activity.RESULT_OK for the caller.
                    Bimp.selectedPaths.clear();
                    Bimp.tempPaths.clear();
                    setResult(-1);
                    finish();
                    break;
            }
        }
    };

    /**
     * Skips null or already recycled bitmaps, so it can be called repeatedly on the same field.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Hides the soft keyboard and both the emoji and click panels together; the scroll view is
     * redrawn only when a panel actually changed.
     */
    private void hideKeyboardAndPanels(View v, InputMethodManager imm) {
        //隐藏手机键盘
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        //隐藏emoji面板
        if (emojiLayout.getVisibility() == View.VISIBLE || clickLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            clickLayout.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.emoji_click);
            scrollView.postInvalidate();
        }
    }

    /**
     * Needs setContentView to have run, since every view is looked up by id, and photoPicker to
     * exist before the add-photo button can be clicked.
     */
    protected void initViews() {
        parentLayout = findViewById(R.id.parent_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        //标题
        backButton = (ImageButton) findViewById(R.id.btn_back);
        sendButton = (Button) findViewById(R.id.btn_send);
        unreadBadge = (BadgeView) findViewById(R.id.unread_feedback_msg_number);

        ViewAdapter.adaptView(sendButton);
        sendButton.setBackgroundResource(R.drawable.press_fszy);
        // The header send button stays hidden; the form is submitted through the commit view
        // instead.
        sendButton.setVisibility(View.GONE);
        recordView = (TextView) findViewById(R.id.feedback_record);
        recordView.setVisibility(View.VISIBLE);
        feedbackTypeView = (TextView) findViewById(R.id.feedback_type);
        contentEdit = (MyEditText) findViewById(R.id.feedback_content);
        contentEdit.addTextChangedListener(lengthWatcher);
        contentEdit.setOnTouchListener(editTouchListener);
        bigImage = (ImageView) findViewById(R.id.feed_big_image);
        addPhotoButton = (Button) findViewById(R.id.feed_add_photo);

        setTitleText(getString(R.string.title_feedback_head));
        commitView = (TextView) findViewById(R.id.commit);

        addPhotoButton.setVisibility(View.VISIBLE);
        bigImage.setVisibility(View.GONE);

        // The delete badge is anchored to the big image and starts hidden; showPickedImage toggles
        // it on when a picture appears.
        imageBadge = new BadgeView(this, bigImage);
        imageBadge.setBackgroundResource(R.drawable.delete_img);
        imageBadge.setBadgePosition(2);
        imageBadge.hide();

        clickLayout = (LinearLayout) findViewById(R.id.click_ll);
        emojiButton = (ImageView) findViewById(R.id.emoji_click);
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_ll);
        faceView = new FaceView(this, emojiLayout);
        faceView.setOnEmojiSelectedListener(this);
        faceView.initViews();

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        feedbackTypeView.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        commitView.setOnClickListener(this);


        // Removing the picture clears picturePath, so submitFeedback then treats the form as
        // having no image, and restores the add-photo button; the toggle pairs with the one in
        // showPickedImage.
        imageBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                picturePath = null;
                bigImage.clearAnimation();
                imageBadge.clearAnimation();
                bigImage.setVisibility(View.GONE);
                addPhotoButton.setVisibility(View.VISIBLE);
                imageBadge.toggle();
                recycleBitmap(previewBitmap);
                recycleBitmap(thumbnailBitmap);
            }
        });

        // Opening the record page also marks feedback as read, so the badges here and in the
        // person center are hidden.
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordPage();
                markFeedbackRead();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                hideKeyboardAndPanels(v, imm);
            }
        });

        contentEdit.setOnBackEventListener(new MyEditText.BackEventListener() {
            @Override
            public void onBack() {
                if (clickLayout.getVisibility() == View.VISIBLE) {
                    clickLayout.setVisibility(View.GONE);
                    clickLayout.postInvalidate();
                }
            }
        });

        // Compares the full root height with the parent's height on every layout pass to decide
        // whether the click panel is shown.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // E.g. a root of 1920 px and a parent of 1100 px give a gap of 820, which shows
                // the click panel; a gap under 100 px hides it.
                int heightDiff = parentLayout.getRootView().getHeight() - parentLayout.getHeight();
                if (heightDiff < 100) {
                    clickLayout.setVisibility(View.GONE);
                } else {
                    clickLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        recycleBitmap(thumbnailBitmap);
    }

    /**
     * Copies the time and count from the shared unread info into preferences; unreadCount becomes
     * -1 so refreshUnreadBadge, which shows the badge only above zero, keeps it hidden.
     */
    private void markFeedbackRead() {
        if (null != PersonCenterFragment1.unreadCountInfo) {
            //标记已读
            PreferencesUtils.putString(
                    getCurrentActivity(),
                    PreferencesUtils.getFeedbackTimeKey(),
                    PersonCenterFragment1.unreadCountInfo
                            .optString("time"));
            PreferencesUtils
                    .putString(getCurrentActivity(),
                            "unreadFeedbackCount",
                            PersonCenterFragment1.unreadCountInfo
                                    .optString("count"));
            PersonCenterFragment1.unreadCount = -1;
        }

        // Both badges are hidden even when no unread info was loaded.
        PersonCenterFragment1.setFeedbackUnreadVisibility(View.GONE);
        setUnreadBadgeVisibility(View.GONE);
    }

    /**
     * The null check lets this run before initViews has found the badge.
     */
    private void setUnreadBadgeVisibility(int visible) {
        if (null != unreadBadge) {
            unreadBadge.setVisibility(visible);
        }
    }

    /**
     * Shows the badge only for a positive count; zero and the -1 set by markFeedbackRead both hide
     * it.
     */
    private void refreshUnreadBadge() {
        if (PersonCenterFragment1.unreadCount > 0) {
            setUnreadBadgeVisibility(View.VISIBLE);
        } else {
            setUnreadBadgeVisibility(View.GONE);
        }
    }

    /**
     * A new dialog is built on each call; picking an item writes its label to the type view and
     * its index to selectedType.
     */
    private void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(feedbackTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                feedbackTypeView.setText(feedbackTypes[which]);
                selectedType = which;
                DebugLog.logInfo(LOG_TAG, "account--------" + selectedType);
            }
        });
        typeDialog = builder.create();
        Constants.initScreenMetrics(this);
        Constants.setDialogWidth(typeDialog);
        typeDialog.show();

    }

    /**
     * Checks run in order: at least one of text or picture, then a chosen type, then the network.
     * The upload thread starts only if all of them pass.
     */
    private void submitFeedback() {
        content = contentEdit.getText().toString().trim();
        DebugLog.logInfo(LOG_TAG, "account--------" + content);

        if (StringUtil.isEmpty(content)
                && StringUtil.isEmpty(picturePath)) {
            Toast.createToast(this, "请输入反馈内容或者反馈图片", Toast.duration)
                    .show();
        } else if (selectedType == 99) {
            Toast.createToast(this, "请选择反馈类型", Toast.duration).show();
        } else {
            // Both-empty was already rejected above, so exactly one of these three branches always
            // sets contentType.
            if (StringUtil.isEmpty(content)
                    && StringUtil.isNotEmpty(picturePath)) {
                contentType = 4;
            } else if (StringUtil.isEmpty(picturePath)
                    && StringUtil.isNotEmpty(content)) {
                contentType = 3;
            } else if (StringUtil.isNotEmpty(content)
                    && StringUtil.isNotEmpty(picturePath)) {
                contentType = 1;
            }
            //判断网络是否可用
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                Constants.showToastText((Context) this,
                        getString(R.string.toast_net_error));
            } else {
                //显示进度条对话框
                showProgressShowDialog(true,
                        this.getString(R.string.toast_uploading));
                //上传
                new Thread(new FeedbackRunnable(resultHandler, buildFeedbackJson(),
                        picturePath)).start();
            }
        }
    }

    /**
     * Reads the content and contentType fields, so it must run after submitFeedback has set them.
     * On a JSONException it still returns whatever fields were put before the failure.
     */
    private String buildFeedbackJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", currentUser.getUserId());
            jo.put("userType", currentUser.getUserType());
            jo.put("type", selectedType);
            jo.put("content", content);
            jo.put("imei", Constants.getHashedDeviceId());
            jo.put("contentType", contentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    private void openRecordPage() {
        Intent intent = new Intent();
        intent.setClass(this, FeedbackRecordActivity.class);
        startActivity(intent);
    }

    /**
     * This Handler.Callback hook reports every message as unhandled; upload results are handled by
     * resultHandler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode:" + requestCode);
        System.out.println("resultCode:" + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            DebugLog.logInfo(LOG_TAG, "requestCode = " + requestCode);
            DebugLog.logInfo(LOG_TAG, "resultCode = " + resultCode);
            DebugLog.logInfo(LOG_TAG, "data = " + data);
        } else {
            switch (requestCode) {
                case 2:
                    DebugLog.logInfo(LOG_TAG, "LOGO_TAKE_PHOTO: data = " + data);
                    // The camera result is cropped from the "image_path" extra; a null intent
                    // leaves the photo unchanged.
                    if (data != null) {
                        photoPicker
                                .cropPhotoPath(data
                                        .getStringExtra("image_path"));
                    }
                    break;
                case 1:
                    // An empty pick returns early and also skips the super call below.
                    if (Bimp.selectedPaths.size() == 0) {
                        return;
                    }
                    picturePath = Bimp.selectedPaths.get(0);
                    DebugLog.logInfo(LOG_TAG, "LOGO_PICK_PHOTO: picPath = "
                            + picturePath);

                    //更新图片
                    showPickedImage();
                    //消失popup
                    photoPicker.dismissPopup();

                    break;
                // The picker handles the crop result first, so getPhotoPath returns the cropped
                // file.
                case 3:
                    photoPicker.onActivityResult(requestCode, data);
                    picturePath = photoPicker.getPhotoPath();
                    DebugLog.logInfo(LOG_TAG, "CROP_PHOTO: picPath = " + picturePath);

                    //更新图片
                    showPickedImage();
                    //消失popup
                    photoPicker.dismissPopup();

                    break;
            }
            // The superclass only receives results that were RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.btn_back:
                hideKeyboardAndPanels(v, imm);

                // Going back empties the shared picker lists so a half-picked photo does not carry
                // into another screen.
                Bimp.selectedPaths.clear();
                Bimp.tempPaths.clear();
                this.finish();
                break;
            case R.id.commit:
                hideKeyboardAndPanels(v, imm);

                submitFeedback();
                break;
            case R.id.feedback_type:
                hideKeyboardAndPanels(v, imm);

                showTypeDialog();
                break;
            case R.id.feed_add_photo:
                hideKeyboardAndPanels(v, imm);

                // The limit is set before each popup, so at most one photo is chosen.
                photoPicker.setMaxNum(1);
                photoPicker.showPopup();
                break;
            case R.id.emoji_click:
                // Switches between the emoji panel and the keyboard: opening the panel hides the
                // keyboard, and closing it toggles the keyboard back up.
                if (emojiLayout.getVisibility() == View.GONE) {
                    //隐藏键盘
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    //显示emoji
                    emojiButton.setImageResource(R.drawable.keyboard);
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    //隐藏emoji
                    emojiLayout.setVisibility(View.GONE);
                    emojiButton.setImageResource(R.drawable.emoji_click);
                    // 自动弹出键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, and the dialog, picker and image
        // options are built before initViews.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back);

        // Clears paths left in the shared lists by an earlier screen.
        Bimp.selectedPaths.clear();
        Bimp.tempPaths.clear();

        progressDialog = new ProgressShowDialog(FeedBackActivity.this,
                R.style.Theme_dialog);
        photoPicker = new PickPhotoUtil(this, this.getWindow()
                .getDecorView(), true);

        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
                R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);


        adjustHeadHeight();
        initViews();
        // Runs after initViews because it sets filters on the content field found there.
        setMaxTextLength(100);
        refreshUnreadBadge();
    }

    @Override
    protected void onDestroy() {
        Bimp.selectedPaths.clear();
        Bimp.tempPaths.clear();
        recycleBitmap(thumbnailBitmap);

        super.onDestroy();
    }

    /**
     * Does nothing for an empty path; otherwise it swaps the add button for the picture and loads
     * it as a local file with the scaled options from onCreate.
     */
    private void showPickedImage() {
        if (StringUtil.isNotEmpty(picturePath)) {
            addPhotoButton.setVisibility(View.GONE);
            bigImage.setVisibility(View.VISIBLE);
            imageBadge.toggle();
            //显示图片
            ImageLoader.getInstance().displayImage(
                    ImageDownloader.Scheme.FILE.wrap(picturePath),
                    bigImage, imageOptions);
        }
    }

    /***
     * emoji的回调
     */
    @Override
    public void onEmojiDeleted() {
        // 删除表情
        int selection = contentEdit.getSelectionStart();
        String text = contentEdit.getText().toString();

        if (selection > 0) {
            String text2 = text.substring(selection - 1);
            if ("]".equals(text2)) {
                int start = text.lastIndexOf("[");
                // a lone "]" without an opening bracket is removed as a single character
                if (start < 0) {
                    start = selection - 1;
                }
                int end = selection;
                contentEdit.getText().delete(start, end);
            } else {
                contentEdit.getText().delete(selection - 1,
                        selection);
            }
        }
    }

    /**
     * 设置意见反馈的长度
     *
     * @param length
     */
    protected void setMaxTextLength(int length) {
        // The LengthFilter replaces any filters already set on the field and drops typed
        // characters beyond the limit.
        maxTextLength = length;
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * emoji的回调
     */
    @Override
    public void onEmojiSelected(ChatEmoji emojicon) {
        // This check counts the emoji's text form, not one character, against the field's
        // limit, so the length filter never cuts an emoji's code in two.
        if (contentEdit.getText().toString().length() + emojicon.getName().length() > maxTextLength) {
            Toast
                    .createToast(this, "最多只能输入" + maxTextLength + "个字！", Toast.duration)
                    .show();
        } else {
            // The emoji is added as a span whose text is its name, so the field's text and length
            // count the name.
            SpannableString ss = FaceConversionUtil.getInstance().createIconSpan(this,
                    emojicon.getId(), emojicon.getName(), Constants.gridItemHeightC);

            contentEdit.append(ss);
        }
    }

    private TextWatcher lengthWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The filter stops the text from growing past the limit, so this warning fires
            // whenever a change leaves the text at full length, on each such change.
            if (s.toString().length() >= maxTextLength) {
                Toast
                        .createToast(FeedBackActivity.this,
                                "反馈内容最多只能输入" + maxTextLength + "个字！",
                                Toast.duration).show();
            }
        }
    };


    @Override
    protected void showProgressShowDialog(final boolean showOrDismiss, final String message) {
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showOrDismiss) {
                    progressDialog
                            .setMessageText(message);
                    progressDialog.show();
                } else if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void setTitleText(String t) {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.title);
        }
        titleView.setText(t);
    }


    /**
     * check and hide if emoji panel is visible
     *
     * @return <code>true</code> if the emoji panel was hidden
     * <code>false</code> if no emoji panel was shown
     */
    public boolean hideEmojiPanelIfShown() {
        if (emojiLayout.getVisibility() == View.VISIBLE || clickLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            clickLayout.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.emoji_click);
            scrollView.postInvalidate();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && hideEmojiPanelIfShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
