/*
 * Runs a phone-number sign-up screen: the user requests an SMS code, fills in nickname, phone,
 * code and password, then confirms to create an account. The six-digit code is generated here,
 * sent to the server together with the phone number, kept in verifyCode, and compared with the
 * typed code before the register request is sent. A CountDownTimer built in onCreate limits
 * resending, and resetGetCode restores the button and clears the stored code on timeout or
 * failure. onCreate must build the timer and look up the views before the listeners are attached,
 * because the listeners read those fields.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.login.FindPasswordActivity;
import com.dordatec.mellera.v3.ui.login.UserInfoRequest;
import com.dordatec.mellera.v3.ui.login.openregister.callback.OnTextViewClicklistener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterActivity extends BaseActivity {

    /**
     * Stops a second register request while one is pending. The confirm click sets it, and every
     * callback path in registerAccount clears it.
     */
    private boolean requestInProgress;
    private EditText nicknameInput;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView confirmButton;
    private TextView getCodeView;
    private TextView agreementView;
    /**
     * Created once in onCreate. cancelCountDown sets it to null, and after that a successful code
     * request no longer starts a countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the code generated on the latest get-code click. resetGetCode empties it, and the
     * confirm click then reports an expired code.
     */
    private String verifyCode;
    private TextView remarkView;
    /**
     * Each pattern finds a clickable phrase in the layout text. The bracket patterns escape the
     * brackets, so the literal brackets are part of the span.
     */
    private static final Pattern AGREEMENT_PATTERN = Pattern.compile("示例网服务协议");
    private static final Pattern FIND_PASSWORD_PATTERN = Pattern.compile("\\[找回密码\\]");
    private static final Pattern UNBIND_PHONE_PATTERN = Pattern.compile("\\[解除手机绑定\\]");

    /**
     * Cancels and drops the timer so its onFinish cannot later reset the button and clear the
     * code.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Marks [start, end) with the span and sets the text again. LinkMovementMethod is what lets a
     * ClickableSpan receive taps.
     */
    private void applySpan(TextView tv, SpannableString spannableString,
                           int start, int end, ClickableSpan clickSpan) {
        spannableString.setSpan(clickSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Spans each pattern match in the text. The start index comes from indexOf on the matched
     * phrase, so the span is placed by the phrase's text, not by the matcher's position.
     */
    private void applyLinkSpans(TextView tv, SpannableString spannableString,
                                Pattern pattern, ClickableSpan clickSpan) {
        Matcher matcher = pattern.matcher(spannableString.toString());
        while (matcher.find()) {
            String rule = matcher.group();
            if (StringUtil.isNotEmpty(rule)) {
                int start = spannableString.toString().indexOf(rule);
                int end = start + rule.length();
                applySpan(tv, spannableString, start, end, clickSpan);
            }
        }
    }

    private void setupExtra() {
    }

    private void setClickListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancelCountDown();
                PhoneRegisterActivity.this.finish();
            }
        });

        // Checks run in a fixed order: all fields present, nickname, phone, password length,
        // password characters, code present, code matches. The first failure shows a toast and
        // stops. For example, "abc12" fails the length check and never reaches the character
        // check.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String nickname = nicknameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String phoneNumber = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                if (StringUtil.isEmpty(nickname) || StringUtil.isEmpty(phoneNumber) || StringUtil.isEmpty(password)
                        || StringUtil.isEmpty(code)) {
                    Constants.showToastText((Context) getCurrentActivity(), "请填写完整的注册信息");
                } else if (!CheckUtils.isValidNickname(nickname)) {
                    showToast("昵称支持1-10位汉字、英文、数字");
                } else if (!CheckUtils.isValidPhone(phoneNumber)) {
                    Constants.showToastText((Context) getCurrentActivity(), "请输入有效的手机号码！");
                } else if (password.length() < 6) {
                    showToast("请输入6-16位密码");
                } else if (!CheckUtils.isValidPassword(password)) {
                    Constants.showToastText((Context) getCurrentActivity(), "密码支持6-16位大写、小写英文和数字");
                } else if (StringUtil.isEmpty(verifyCode)) {
                    Constants.showToastText((Context) getCurrentActivity(), "验证码已失效，请重新获取验证码");
                } else if (!code.equalsIgnoreCase(verifyCode)) {
                    Constants.showToastText((Context) getCurrentActivity(), "验证码输入错误，请重新输入");
                } else {
                    // No request is sent while ConnectionDetector reports no network.
                    if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                        // The flag drops repeated taps while a register call is in flight.
                        if (!requestInProgress) {
                            requestInProgress = true;
                            registerAccount(nickname, phoneNumber, password);
                        }
                    }
                }
            }
        });

        getCodeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone is validated before a code is generated, so an invalid number never
                // changes verifyCode.
                if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
                    Constants.showToastText((Context) getCurrentActivity(), "请输入您的手机号码！");
                } else if (!CheckUtils.isValidPhone(phoneInput.getText().toString().trim())) {
                    Constants.showToastText((Context) getCurrentActivity(), "请输入有效的手机号码！");
                } else if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    // Disables the button while sending. resetGetCode enables it again on failure
                    // or when the countdown ends.
                    setProgressVisible(true);
                    getCodeView.setText("发送中...");
                    getCodeView.setClickable(false);
                    getCodeView.setFocusable(false);

                    // 生成随机验证码
                    verifyCode = RandomUtils.randomDigits(6);
                    requestVerifyCode();
                }
            }
        });
    }

    /**
     * Shared by request failure, error results, JSON errors and the end of the countdown. It
     * enables the button again and clears both the stored code and the typed code, so the user
     * must request a new one.
     */
    private void resetGetCode(String toastMsg) {
        getCodeView.setText("重新发送");
        getCodeView.setFocusable(true);
        getCodeView.setClickable(true);
        verifyCode = "";
        codeInput.setText("");
        Constants.showToastText((Context) getCurrentActivity(), toastMsg);
    }

    /**
     * Sends the phone number and the locally generated code. Result 0 starts the countdown, and
     * any other result resets the button with the server's failInfo text.
     */
    private void requestVerifyCode() {
        AppRequestManager.getInstance(getCurrentActivity()).getPhoneRegisterCode(phoneInput.getText()
                .toString().trim(), verifyCode, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                setProgressVisible(false);
                resetGetCode("请重新发送验证码");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setProgressVisible(false);
                if (responseInfo == null) {
                    return;
                }
                DebugLog.logInfo("json", responseInfo.result);
                try {
                    JSONObject responseObj = new JSONObject(responseInfo.result);
                    // A response without "result" reads as -1 and is treated as a failure.
                    int result = JsonParseUtilBase.getIntOr(responseObj, "result", -1);
                    if (result == 0) {
                        // 发送短信成功
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } else {
                        // If failInfo is missing, the toast text is whatever getStringOrEmpty
                        // returns for a missing key.
                        resetGetCode(JsonParseUtilBase.getStringOrEmpty(responseObj, "failInfo"));
                    }
                } catch (JSONException e) {
                    resetGetCode("获取验证码失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * initViews runs before the fields are looked up. initLinkSpans runs last because it needs
     * agreementView and remarkView.
     */
    private void initContentViews() {
        initViews();
        setTitleText(getString(R.string.register_account_title));
        setProgressVisible(false);

        nicknameInput = (EditText) findViewById(R.id.register_input_nickname);
        phoneInput = (EditText) findViewById(R.id.register_input_phone);
        getCodeView = (TextView) findViewById(R.id.id_get_code);
        codeInput = (EditText) findViewById(R.id.register_input_code);
        passwordInput = (EditText) findViewById(R.id.register_input_psd);
        confirmButton = (TextView) findViewById(R.id.id_register_confirm);

        agreementView = (TextView) findViewById(R.id.id_mellera_agreement);
        remarkView = (TextView) findViewById(R.id.id_remark);

        initLinkSpans();
    }

    private void initLinkSpans() {
        // Makes the agreement phrase open MelleraAgreementActivity, drawn in the main colour with
        // no underline.
        applyLinkSpans(agreementView, new SpannableString(agreementView.getText()),
                AGREEMENT_PATTERN, new TextViewClickSpan(new OnTextViewClicklistener() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_main_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick() {
                Intent intent = new Intent(PhoneRegisterActivity.this, MelleraAgreementActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }));
        // remarkView is processed twice. Each pass builds a SpannableString from the view's
        // current text, which already carries the earlier span, so both links remain.
        applyLinkSpans(remarkView, new SpannableString(remarkView.getText()),
                FIND_PASSWORD_PATTERN, new TextViewClickSpan(new OnTextViewClicklistener() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.common_red_btn));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick() {
                Intent intent = new Intent(getCurrentActivity(), FindPasswordActivity.class);
                // The phone number is passed on only when it is valid; otherwise the recovery
                // screen opens without it.
                if (CheckUtils.isValidPhone(phoneInput.getText().toString().trim())) {
                    intent.putExtra("phoneNum", phoneInput.getText().toString().trim());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started for a result. onActivityResult closes this screen when that activity
                // returns RESULT_OK.
                startActivityForResult(intent, 0);
            }
        }));
        applyLinkSpans(remarkView, new SpannableString(remarkView.getText()),
                UNBIND_PHONE_PATTERN, new TextViewClickSpan(new OnTextViewClicklistener() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.common_red_btn));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick() {
                // Unbinding needs a valid phone number, which is passed to UnbindPhoneActivity as
                // "phoneNum".
                if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
                    Constants.showToastText((Context) getCurrentActivity(), "请输入您的手机号码！");
                } else if (!CheckUtils.isValidPhone(phoneInput.getText().toString().trim())) {
                    Constants.showToastText((Context) getCurrentActivity(), "请输入有效的手机号码！");
                } else {
                    Intent intent = new Intent(PhoneRegisterActivity.this,
                            UnbindPhoneActivity.class);
                    intent.putExtra("phoneNum", phoneInput.getText().toString().trim());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }));
    }

    /**
     * Shows a blocking dialog and calls phoneRegister. On result 0 it stores the account data,
     * opens JoinKindergartenActivity with page_from 1 and finishes. Any other result shows
     * failInfo. requestInProgress is cleared on failure, on a null response and after parsing, so
     * the user can retry.
     */
    protected void registerAccount(String nickname, String phone, String password) {
        showProgressShowDialog(true, "手机号注册中");
        AppRequestManager.getInstance(getCurrentActivity())
                .phoneRegister(nickname, phone, password, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showProgressShowDialog(false, "");
                        requestInProgress = false;
                        Constants.showToastText((Context) getCurrentActivity(),
                                getString(R.string.toast_request_failed));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        showProgressShowDialog(false, "");
                        if (responseInfo == null) {
                            requestInProgress = false;
                            return;
                        }
                        DebugLog.logInfo("json", responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int result = JsonParseUtilBase.getIntOr(object, "result", -1);
                            if (result == 0) {
                                Constants.showToastText((Context) getCurrentActivity(), "注册成功！");
                                // Parses the user info from the response before the phone and
                                // password are saved for later logins.
                                UserInfoRequest.parseUserInfo(getCurrentActivity(), object);
                                UserInfoRequest.saveLoginInfo(getCurrentActivity(), phone, password);
                                UserInfoRequest.saveSimpleUserInfo(getCurrentActivity(), password);

                                Intent intent = new Intent(PhoneRegisterActivity.this,
                                        JoinKindergartenActivity.class);
                                intent.putExtra("page_from", 1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                // The countdown is cancelled before finish so its timer callbacks
                                // stop.
                                cancelCountDown();
                                finish();
                            } else {
                                Constants.showToastText((Context) getCurrentActivity(), JsonParseUtilBase.getStringOrEmpty(object, "failInfo"));
                            }
                        } catch (JSONException e) {
                            // A malformed body only prints the stack trace. The flag below is
                            // still cleared, so the user can try again.
                            e.printStackTrace();
                        }
                        requestInProgress = false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen, whatever the request code, so returning successfully
        // from password recovery also leaves sign-up.
        if (resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_phone_layout);

        // Ticks once a second for Constants.CLICK_INTERVAL_MS. onTick shows whole seconds left;
        // for example, 59500 ms gives "59秒". onFinish clears the code, so an old code stops
        // working after the countdown.
        countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000L) {

            @Override
            public void onFinish() {
                resetGetCode("请重新获取验证码！");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeView.setText(millisUntilFinished / 1000L
                        + "秒");
                getCodeView.setClickable(false);
            }
        };

        // The order matters: views are looked up before setClickListeners, which uses
        // confirmButton and getCodeView.
        adjustHeadHeight();
        initContentViews();
        setClickListeners();
        setupExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the countdown and then finishes. Other keys return false and are not
        // handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelCountDown();
            finish();
            return true;
        }
        return false;
    }
}
