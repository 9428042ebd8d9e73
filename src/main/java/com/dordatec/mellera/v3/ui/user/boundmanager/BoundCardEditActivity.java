/*
 * Lets the signed-in user bind a bank card by entering a real name, card number, bank name and an
 * SMS code, then submitting. Tapping the get-code control generates a six-digit code with
 * RandomUtils, stores it in verifyCode and sends it through validateBankCard. On a zero result the
 * countdown starts, and when it finishes resetCodeButton clears the stored code so it can no
 * longer be used. Submitting checks every field and compares the entered code to verifyCode before
 * bindCard posts the create request built by getBindParams. The isCommitting flag and the single
 * countDownTimer are shared between the listeners and the network callbacks, and the timer must be
 * cancelled before the screen finishes.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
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
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundCardEditActivity extends BaseActivity {

    private EditText nameEdit;// 真实姓名
    private EditText codeEdit;// 手机验证码
    private EditText cardNumEdit;// 银行卡号
    private EditText bankNameEdit;// 开户银行名称
    private TextView getCodeText;// 获取验证码
    private TextView phoneText;// 手机号
    private TextView commitText;
    /**
     * Created once in onCreate and started only after the server accepts a code request.
     * cancelTimer sets it to null, so after that sendCode no longer starts a countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the six-digit code generated for each request. An empty value means there is no usable
     * code, which the submit handler reports as expired. resetCodeButton clears it when a send
     * fails or the countdown ends.
     */
    private String verifyCode;
    /**
     * True from the moment bindCard is called until its callback runs, so repeated taps on submit
     * send only one create request.
     */
    private boolean isCommitting;

    /**
     * Stops the countdown so onFinish cannot run resetCodeButton against a finishing screen.
     * Dropping the reference makes a second call harmless, and every exit path calls this.
     */
    private void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Masks the middle of a verified phone number, keeping the first three characters and
     * everything from index 7 on: 12345678901 shows as 123****8901. This assumes at least seven
     * characters. An unverified phone leaves the view untouched.
     */
    private void showPhone() {
        String phone = UserInfo.getCurrentUser().getPhone();
        if (UserInfo.getCurrentUser().isPhoneVerified()) {
            this.phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        }
    }

    private void setListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown is cancelled before finishing so its callbacks stop touching this
                // screen.
                cancelTimer();
                finish();
            }
        });
        this.commitText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in on-screen order and stop at the first failure, so only one toast
                // shows per tap.
                if (StringUtil.isEmpty(BoundCardEditActivity.this.nameEdit.getText().toString().trim())) {
                    Constants.showToastText(getCurrentActivity(), "请输入真实姓名！");
                    return;
                }
                if (StringUtil.isEmpty(BoundCardEditActivity.this.cardNumEdit.getText().toString().trim())) {
                    Constants.showToastText(getCurrentActivity(), "请输入银行卡号！");
                    return;
                }
                if (StringUtil.isEmpty(BoundCardEditActivity.this.bankNameEdit.getText().toString().trim())) {
                    Constants.showToastText(getCurrentActivity(), "请输入开户银行名称！");
                    return;
                }
                if (StringUtil.isEmpty(BoundCardEditActivity.this.codeEdit.getText().toString().trim())) {
                    Constants.showToastText(getCurrentActivity(), "验证码不能为空！");
                    return;
                }
                // An empty stored code means none was requested, or it was cleared by a failed
                // send or by the countdown ending.
                if (StringUtil.isEmpty(BoundCardEditActivity.this.verifyCode)) {
                    Constants.showToastText(getCurrentActivity(), "验证码已失效，请重新获取验证码！");
                    return;
                }
                // The comparison ignores case; with an all-digit code this behaves like an exact
                // match.
                if (!BoundCardEditActivity.this.codeEdit.getText().toString().equalsIgnoreCase(BoundCardEditActivity.this.verifyCode)) {
                    Constants.showToastText(getCurrentActivity(), "验证码输入错误，请重新输入！");
                    return;
                }
                // Without a network the tap is dropped here, and isCommitting stays false so a
                // later tap can still submit.
                if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    return;
                }
                // The flag is set before bindCard so a second tap during the request is ignored;
                // both callbacks clear it.
                if (!isCommitting) {
                    isCommitting = true;
                    bindCard();
                }
            }
        });
        this.getCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    return;
                }
                // The control is disabled before the request so a second code cannot be generated
                // while one is in flight. It stays disabled until resetCodeButton runs.
                setProgressVisible(true);
                BoundCardEditActivity.this.getCodeText.setText("发送中...");
                BoundCardEditActivity.this.getCodeText.setClickable(false);
                BoundCardEditActivity.this.getCodeText.setFocusable(false);
                // A fresh code replaces any earlier one, so only the most recently sent code is
                // accepted on submit.
                BoundCardEditActivity.this.verifyCode = RandomUtils.randomDigits(6);
                sendCode();
            }
        });
    }

    /**
     * Returns the code control to a clickable retry state and discards both the stored and the
     * typed code, so the user must request a new one. msg is the toast explaining why.
     */
    private void resetCodeButton(String msg) {
        this.getCodeText.setText("重新发送");
        this.getCodeText.setFocusable(true);
        this.getCodeText.setClickable(true);
        this.verifyCode = "";
        this.codeEdit.setText("");
        Constants.showToastText(getCurrentActivity(), msg);
    }

    /**
     * Posts the create action. On a zero result the user is marked as having a bound card and the
     * manage screen replaces this one. Otherwise the server's failInfo is shown and the form stays
     * open for another try.
     */
    private void bindCard() {
        showProgressShowDialog(true, "绑定银行卡");
        AppRequestManager.getInstance(getCurrentActivity()).postBankCard("create", getBindParams(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                showProgressShowDialog(false, "");
                isCommitting = false;
                Constants.showToastText(getCurrentActivity(), getString(R.string.toast_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressShowDialog(false, "");
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        // Only result 0 counts as success; any other value is expected to carry
                        // failInfo.
                        if (json.getInt("result") == 0) {
                            Constants.showToastText(getCurrentActivity(), "绑定银行卡成功！");
                            UserInfo.getCurrentUser().setBankCardBound(true);
                            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), BoundCardManageActivity.class));
                            // The timer is cancelled before finish so its onFinish cannot fire
                            // after the user has left.
                            cancelTimer();
                            finish();
                        } else {
                            Constants.showToastText(getCurrentActivity(), json.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared after every response, including unparsable ones, so the user can submit
                // again.
                isCommitting = false;
            }
        });
    }

    /**
     * Builds the create request body from the current user plus the trimmed form fields. putOpt
     * skips null values, so a missing user field is left out rather than sent. schoolId and
     * account are converted to strings.
     */
    private JSONObject getBindParams() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("userType", UserInfo.getCurrentUser().getUserType()); // 用户类型
            json.putOpt("userId", UserInfo.getCurrentUser().getUserId()); // 用户id
            json.putOpt("schoolId", String.valueOf(UserInfo.getCurrentUser().getSchoolId())); // 学校id
            json.putOpt("imei", Constants.getHashedDeviceId()); // 请求方设备的imei号
            json.putOpt("account", String.valueOf(UserInfo.getCurrentUser().getAccount())); // 账号id
            json.putOpt("accountName", this.nameEdit.getText().toString().trim()); // 账户名称
            json.putOpt("bankName", this.bankNameEdit.getText().toString().trim()); // 银行名称
            json.putOpt("bankCard", this.cardNumEdit.getText().toString().trim()); // 银行卡号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the locally generated verifyCode with the bind action. A zero result only starts the
     * countdown, and the control shows the remaining seconds from the first tick. A failed request
     * or a non-zero result resets the control with a message.
     */
    private void sendCode() {
        AppRequestManager.getInstance(getCurrentActivity()).validateBankCard("bind", verifyCode, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                setProgressVisible(false);
                resetCodeButton("请重新发送验证码");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setProgressVisible(false);
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        if (json.getInt("result") == 0) {
                            // countDownTimer is null once cancelTimer has run, for example if the
                            // screen was left while the request was pending.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        } else {
                            resetCodeButton(json.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds the view fields; it must run before setListeners and showPhone, which use them.
     */
    protected void initViews() {
        super.initViews();
        setTitleText(getString(R.string.text_card_bound));
        setProgressVisible(false);
        this.nameEdit = (EditText)findViewById(R.id.id_edit_name);
        this.phoneText = (TextView)findViewById(R.id.id_text_phone);
        this.getCodeText = (TextView)findViewById(R.id.id_get_code);
        this.codeEdit = (EditText)findViewById(R.id.id_input_code);
        this.cardNumEdit = (EditText)findViewById(R.id.id_edit_card_num);
        this.bankNameEdit = (EditText)findViewById(R.id.id_edit_bank_name);
        this.commitText = (TextView)findViewById(R.id.id_commit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bound_card_edit_layout);
        // Each one-second tick shows the whole seconds left, truncated: 59400 ms remaining
        // displays 59秒. Disabling the control again on every tick keeps it unclickable for the
        // whole countdown.
        this.countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setText((millisUntilFinished / 1000) + "秒");
                getCodeText.setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the interval ends the stored code is discarded, so a late submit is
                // rejected as expired.
                resetCodeButton("请重新获取验证码！");
            }
        };
        // Order matters: the timer exists before listeners are attached, and views are bound
        // before the listeners and the phone display use them.
        super.initViews();
        initViews();
        setListeners();
        showPhone();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // The back key is handled like the back button, cancelling the timer first. Other keys
        // return false and are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTimer();
            finish();
            isExit = true;
        }
        return isExit;
    }
}
