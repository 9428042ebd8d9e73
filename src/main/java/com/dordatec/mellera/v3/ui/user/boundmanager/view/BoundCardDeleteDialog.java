/*
 * Shows a confirmation dialog for deleting a bound bank card, which first asks for a verification
 * code. On show it builds its layout, masks the user's bound phone number and wires the three
 * buttons. Tapping the code button makes a six-digit code locally and sends it through
 * validateBankCard with the "delete" action. A zero result starts a countdown that keeps the
 * button disabled. Cancel and commit go straight to the listener, which is expected to call
 * isCodeValid before acting. resetCodeState is the shared path back to idle after a failure or a
 * timeout, and it clears the stored code.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.album.callback.OnAlbumDialogListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundCardDeleteDialog   extends AlertDialog implements View.OnClickListener {
    private Context context;
    private OnAlbumDialogListener listener;
    private EditText codeInput;   //验证码输入框
    private TextView codeButton;  //获取验证码按钮
    private TextView cancelButton;
    private TextView commitButton;
    private TextView phoneText;
    /**
     * Created anew on every show, and started only after the server accepts the code.
     */
    private CountDownTimer countDownTimer;  //计时器
    /**
     * Holds the last generated code. It is null before any request and empty after a reset, and
     * isCodeValid treats both as expired.
     */
    private String code;

    public BoundCardDeleteDialog(Context context) {
        super(context);
        this.context=context;
    }

    public void setListener(OnAlbumDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.bound_card_delete_layout, null);
        setView(view);
        super.show();
        // The window content is replaced after super.show, and the findViewById lookups below
        // search this content, so they must come after this line.
        getWindow().setContentView(R.layout.bound_card_delete_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //定时器
        countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the time left, so 59400 ms shows "59秒". Turning off
                // clicks on every tick keeps the button inert for the whole countdown.
                codeButton.setText((millisUntilFinished / 1000) + "秒");
                codeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Expiry clears the code, so a code entered later is rejected as expired.
                resetCodeState("请重新获取验证码！");
            }
        };
        codeButton = (TextView) findViewById(R.id.id_code);
        codeInput = (EditText) findViewById(R.id.id_input_code);
        phoneText = (TextView) findViewById(R.id.id_phone);
        cancelButton = (TextView) findViewById(R.id.id_cancel);
        commitButton = (TextView) findViewById(R.id.id_commit);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is 90% of the stored screen width, so 1080 px gives 972.
        lp.width = (int) (Constants.screenWidth * 0.9);
        getWindow().setAttributes(lp);
        // Needs phoneText and the buttons found above, and attaches their click listeners.
        showBoundPhone();

    }

    //显示绑定的手机
    private void showBoundPhone() {
        String phone = UserInfo.getCurrentUser().getPhone();
        // Keeps the first three characters and everything from index 7 on, masking indexes 3 to 6,
        // so an 11-digit number keeps its first three and last four digits. The phone must have at
        // least seven characters, or substring throws.
        String newPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        SpannableStringBuilder builder = StringUtil.buildThreeColorText("手机号", context.getResources().getColor(R.color.common_black_text), newPhone, context.getResources().getColor(R.color.score_orange), " (已绑定)", context.getResources().getColor(R.color.common_gray_text));
        phoneText.setText(builder);
        codeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Cancel and commit pass 0 to the listener, which must be set through setListener before
        // either is tapped. The dialog never dismisses itself here.
        switch (v.getId()){
            case R.id.id_cancel://取消
                listener.onNegativeClick(0);
                break;
            case R.id.id_commit://确定
                listener.onPositiveClick(0);
                break;
            case R.id.id_code: //获取验证码
                // With no network the tap does nothing, and the button stays enabled.
                if (ConnectionDetector.isNetworkAvailable(context)) {
                    codeButton.setText("发送中...");
                    codeButton.setClickable(false);
                    codeButton.setFocusable(false);
                    //生成验证码
                    code = RandomUtils.randomDigits(6);
                    sendCodeRequest();
                }
                break;
        }
    }
    //发送验证码请求
    private void sendCodeRequest() {
        // Sends the locally generated code with the "delete" action. Any HTTP failure restores the
        // button and clears the code.
        AppRequestManager.getInstance(context).validateBankCard("delete",code, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                resetCodeState("请重新发送验证码");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        // Only result 0 counts as sent and starts the countdown. Any other value
                        // shows the server's failInfo as the toast.
                        if (jsonObject.getInt("result") == 0) { //发送成功
                            countDownTimer.start();
                        } else { //错误提示
                           resetCodeState(jsonObject.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 验证码是否输入正确
     *
     * @return
     */
    public boolean isCodeValid() {
        // Checks run in this order: blank input after trimming, then no current code, then a
        // case-insensitive match with the stored code. Each failed check shows its own toast and
        // returns false.
        if (StringUtil.isEmpty(codeInput.getText().toString().trim())) {
            Constants.showToastText(context, "验证码不能为空！");
        } else if (StringUtil.isEmpty(code)) {
            Constants.showToastText(context, "验证码已失效，请重新获取验证码！");
        } else if (!codeInput.getText().toString().equalsIgnoreCase(code)) {
            Constants.showToastText(context, "验证码输入错误，请重新输入！");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 再次获取验证码
     *
     * @param information 错误提示信息
     */
    private void resetCodeState(String information) {
        // Re-enables the button, clears both the stored code and the input, then shows the given
        // message. It runs after a send failure, a server rejection and the end of the countdown.
        codeButton.setText("重新发送");
        codeButton.setFocusable(true);
        codeButton.setClickable(true);
        code = "";
        codeInput.setText("");
        Constants.showToastText(context, information);
    }
}
