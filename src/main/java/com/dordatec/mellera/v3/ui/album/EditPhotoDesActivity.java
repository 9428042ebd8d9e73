/*
 * Lets the user edit a photo's description. onCreate reads the PhotoInfo and a type flag from the
 * launching intent, fills the inherited text field, and wires up the emoji panel, back and submit
 * actions. Submitting sends the trimmed text through AppRequestManager: by ids when type is
 * TYPE_MULTIPLE, otherwise by photoId. Both requests share requestCallback. On a result of 0 the
 * screen returns the new text with RESULT_OK and finishes; a failed request or a nonzero result
 * shows a toast and keeps the screen open. isRequesting stops a second submit from starting while
 * one is in flight.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.user.myspace.PublishBaseActivity;
import com.dordatec.mellera.v3.ui.view.MyEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑照片描述
 */
public class EditPhotoDesActivity extends PublishBaseActivity {
    private static final String TAG = "EditPhotoDesActivity";
    private RelativeLayout mainLayout;
    private PhotoInfo photoInfo;
    private TextView btnLeft;
    private TextView btnRight;
    /**
     * Read from the intent extra "type", 0 when absent; only TYPE_MULTIPLE changes which request
     * is sent.
     */
    private int type;
    public final static int TYPE_MULTIPLE = 1;
    /**
     * Set when a submit starts and cleared in both callbacks, except when they return early
     * because the activity is gone or finishing.
     */
    private boolean isRequesting = false;
	private RequestCallBack<String> requestCallback = new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException exception, String s) {
            // The request can outlive the screen, so all UI work is skipped once the activity is
            // gone or finishing.
            if(getCurrentActivity() == null || getCurrentActivity().isFinishing()){
                return;
            }
            showProgressShowDialog(false,"");
            isRequesting = false;
            Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
        }

        @Override
        public void onSuccess(ResponseInfo<String> objectResponseInfo) {
            if(getCurrentActivity() == null || getCurrentActivity().isFinishing()){
                return;
            }
            if (objectResponseInfo != null) {
                DebugLog.logInfo(TAG, "editCallback---" + objectResponseInfo.result);
                try {
                    JSONObject jsonObject=new JSONObject(objectResponseInfo.result);
                    // Only result 0 counts as success; -1 is the fallback passed for a result that
                    // can't be read.
                    int resultId = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
                    if(0 == resultId){
                         // The intent only carries the edited text back; the caller gets it in
                         // onActivityResult under photo_des.
                         Intent intent = new Intent(getCurrentActivity(),PictureBrowserActivity.class);
                         intent.putExtra("photo_des", contentEditText.getText().toString().trim());
		                 setResult(RESULT_OK, intent);
                         finish();
		            }else{
		                    showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
		            }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                }
            }
            // Reached after success handling too; a null response closes the dialog with no
            // message.
            showProgressShowDialog(false,"");
            isRequesting = false;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_edit_photo_des_layout);
        photoInfo = (PhotoInfo) getIntent().getSerializableExtra("photoInfo");
        type = getIntent().getIntExtra("type", 0);
        initView();
        setupListeners();
        fillDescription();
    }

    private void initView() {
        contentEditText = (MyEditText) findViewById(R.id.id_content);
        initEmojiViews();
        setMaxLength(60);
        mainLayout = (RelativeLayout) findViewById(R.id.id_main_rl);
        btnLeft = (TextView) findViewById(R.id.id_left);
        btnRight = (TextView) findViewById(R.id.id_right);
    }

    private void fillDescription() {
        if(photoInfo != null){
        contentEditText.setText(photoInfo.getDescription());
    }
    }

    /**
     * 监听事件
     */
    private void setupListeners() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the panel only sets the flag and hides the keyboard; the global layout
                // listener shows the panel once the layout regains its height. Closing clears the
                // flag and toggles the keyboard back.
                if (emojiContainer.getVisibility() == View.GONE) {
                    emojiPanelShowing = true;
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    emojiPanelShowing = false;
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        //底部控制菜单的显示
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                // The gap between the root view and this layout stands for the keyboard height.
                // Example: root 1920 and layout 1200 give 720, above the 100-pixel threshold, so
                // the keyboard counts as open and the emoji panel is hidden. With a gap of 100 or
                // less, the emoji flag alone decides whether the bottom controls show.
                int heightDiff = mainLayout.getRootView().getHeight()
                        - mainLayout.getHeight();
                DebugLog.logInfo("键盘弹出状态", "detailMainRL.getRootView().getHeight() = "
                                + mainLayout.getRootView().getHeight());
                DebugLog.logInfo("键盘弹出状态", "detailMainRL.getHeight() = "
                                + mainLayout.getHeight());
                if (heightDiff > 100) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            emojiPanelShowing = false;
                            clickContainer.setVisibility(View.VISIBLE);
                            emojiButton
                                    .setImageResource(R.drawable.emoji_click);
                            emojiContainer.setVisibility(View.GONE);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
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

        //返回
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the background also closes the screen without saving.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The dialog opens before the checks. It closes again if there is no network, but
            	// stays up when a request is already running, since that request's callback will
            	// close it.
            	showProgressShowDialog(true,"修改描述中");
                if(!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())){
                	showProgressShowDialog(false,"");
                	return;
                }
                if(isRequesting)return;
                isRequesting = true;
                if(type == TYPE_MULTIPLE){
                    submitPhotoDescriptionByIds();
                }else{
                    submitPhotoDescription();
                }
            }
        });
    }

    /**
     * 修改照片描述
     */
    private void submitPhotoDescription() {
        HashMap<String, Object> map = new HashMap<>();
        // Reads photoInfo directly, so submitting requires the photoInfo extra to have been
        // supplied.
        map.put("photoId", photoInfo.getId());
        map.put("description", contentEditText.getText().toString().trim());
        AppRequestManager.getInstance(getCurrentActivity()).updatePhotoDescription(map, requestCallback);
    }

    /**
     * 按ids修改描述
     */
    private void submitPhotoDescriptionByIds() {
        HashMap<String, Object> map = new HashMap<>();
        // The multi-photo endpoint takes ids as a string; here it carries only this one photo's
        // id.
        map.put("ids", String.valueOf(photoInfo.getId()));
        map.put("description", contentEditText.getText().toString().trim());
        AppRequestManager.getInstance(getCurrentActivity()).updateMyAlbum(map, requestCallback);
    }

}
