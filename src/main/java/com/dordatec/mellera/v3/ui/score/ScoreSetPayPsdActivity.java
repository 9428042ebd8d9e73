/*
 * Lets the current user set a payment password (mType 0) or change an existing one (mType 2) once
 * a verification code has been confirmed. Tapping the code button creates a six-digit code on the
 * device, keeps it in mAuthCode and posts it to the server. If the server accepts it, a countdown
 * starts, and when the countdown ends the stored code is cleared. The commit button checks the
 * inputs against mAuthCode, then calls savePsd or modifyPsd, and isCommit blocks a second request
 * while one is pending. onCreate must read mType and build the timer before it sets up the views
 * and listeners.
 */
package com.dordatec.mellera.v3.ui.score;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置/修改支付密码
 */
public class ScoreSetPayPsdActivity extends BaseActivity {

    /**
     * Bound once in initView. mCodeButton is also the countdown display, because the timer writes
     * the remaining seconds into its text.
     */
    private TextView mTipView, mPhoneNumView, mCodeButton, mCommitButton;
    private EditText mCodeInput, mNewPsdInput, mPsdConfirmInput, mOldPsdInput;

    /**
     * 验证码倒计时
     */
    private CountDownTimer mTimer;
    /**
     * Holds the code created by the last send. An empty value means there is no usable code, which
     * is what showAuthError leaves after a failed send or when the countdown ends.
     */
    private String mAuthCode;
    /**
     * 0:设置密码，2:修改密码
     */
    private int mType;
    /**
     * Set just before a save or modify request and cleared in every callback of that request, so
     * extra taps on commit are ignored until the server answers.
     */
    private boolean isCommit = false;

    /**
     * 初始化手机号码
     */
    private void initPhoneNum() {
        String phoneNum = UserInfo.getCurrentUser().getPhone();
        if (StringUtil.isNotEmpty(phoneNum)) {
            // Masks the middle digits. An 11-digit number such as 13812345678 becomes 138****5678:
            // the first three characters, then everything from index 7 onward.
            mPhoneNumView.setText("您的手机号  " + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()));
        } else {
            mPhoneNumView.setText("您的手机号  ");
        }
    }

    /**
     * 事件监听的绑定
     */
    private void bindListener() {
        /**
         * 对设置，修改密码进行保存，验证修改
         */
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            // The checks run in a fixed order and stop at the first failure with a toast. They
            // are: code entered, a stored code present, the old password present and six
            // characters long (modify only), the new password present and six characters long, the
            // confirmation present, then the code match and the match between the two password
            // entries.
            @Override
            public void onClick(View v) {
                //对验证码，新密码，验证密码
                if (StringUtil.isEmpty(mCodeInput.getText().toString().trim())) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "验证码不能为空！");
                    return;
                }
                if (StringUtil.isEmpty(mAuthCode)) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "验证码已失效，请重新获取验证码！");
                    return;
                }
                if (mType == 2) {
                    if (StringUtil.isEmpty(mOldPsdInput.getText().toString().trim())) {
                        Constants.showToastText(ScoreSetPayPsdActivity.this, "当前支付密码不能为空！");
                        return;
                    }
                    if (mOldPsdInput.getText().toString().trim().length() != 6) {
                        Constants.showToastText(ScoreSetPayPsdActivity.this, "支付密码应为6位数字！");
                        return;
                    }
                }
                if (StringUtil.isEmpty(mNewPsdInput.getText().toString().trim())) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "新密码不能为空！");
                    return;
                }
                if (mNewPsdInput.getText().toString().trim().length() != 6) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "支付密码应为6位数字！");
                    return;
                }
                if (StringUtil.isEmpty(mPsdConfirmInput.getText().toString().trim())) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "再次输入的新密码不能为空！");
                    return;
                }
                // Compares the field text as typed with the stored code, ignoring case.
                if (!mCodeInput.getText().toString().equalsIgnoreCase(mAuthCode)) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "验证码输入错误，请重新输入！");
                    return;
                }
                if (!mNewPsdInput.getText().toString().equals(mPsdConfirmInput.getText().toString())) {
                    Constants.showToastText(ScoreSetPayPsdActivity.this, "两次输入密码不相符，请重新输入！");
                    return;
                }
                // With no network, or with a request already pending, the click ends silently.
                // isCommit is set only after every check passes, so rejected input never locks the
                // button.
                if (!ConnectionDetector.isNetworkAvailable(ScoreSetPayPsdActivity.this) || isCommit) {
                    return;
                }
                isCommit = true;
                if (mType == 2) {
                    modifyPsd();
                } else {
                    savePsd();
                }
            }
        });
        /**
         * 获取验证码
         */
        mCodeButton.setOnClickListener(new View.OnClickListener() {
            // Without network the button stays active. Otherwise it is disabled and shows a
            // sending label until the server answers, and a fresh code replaces any earlier one
            // before the request is built.
            @Override
            public void onClick(View v) {
                if (!ConnectionDetector.isNetworkAvailable(ScoreSetPayPsdActivity.this)) {
                    setProgressVisible(false);
                    return;
                }
                //请求成功开始获取倒数时间
                mCodeButton.setText("发送中...");
                mCodeButton.setClickable(false);
                mCodeButton.setFocusable(false);
                mAuthCode = RandomUtils.randomDigits(6);
                getAuthcode();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getAuthcode() {
        // Posts the account, the phone number and the code created on the device. The type field
        // tells the server whether the code is for a new password or a change, and only mType 2
        // counts as a change.
        String requestUrlString = UrlUtil.buildUrl("app/scoreShop/getAuthCode");
        DebugLog.logInfo("ScoreSetPayPsdActivity", requestUrlString);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("imei", Constants.getHashedDeviceId());
        params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        params.addBodyParameter("mobile", UserInfo.getCurrentUser().getPhone());
        params.addBodyParameter("authCode", mAuthCode);
        params.addBodyParameter("title", "");
        if (mType == 2) {
            params.addBodyParameter("type", "modify");
        } else {
            params.addBodyParameter("type", "new");
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, requestUrlString, params, new RequestCallBack<String>() {

            // A transport failure re-enables the button and clears the stored code, so the user
            // has to request a new one.
            @Override
            public void onFailure(HttpException ex, String msg) {
                setProgressVisible(false);
                showAuthError("请重新发送验证码");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setProgressVisible(false);
                if (responseInfo != null) {
                    DebugLog.logInfo("app/scoreShop/getAuthCode", responseInfo.result);
                    try {
                        JSONObject response = new JSONObject(responseInfo.result);
                        // A response without a result field reads as -1 and is treated as a
                        // failure. Only 0 starts the countdown, which keeps the button disabled
                        // until onFinish.
                        int result = response.optInt("result", -1);
                        if (result == 0) {
                            mTimer.start();
                        } else {
                            // If failInfo is missing, getString throws and the catch below only
                            // prints the trace, so no message is shown.
                            showAuthError(response.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 验证码失败或过期后恢复原状
     *
     * @param desc 提示文字
     */
    private void showAuthError(String desc) {
        // Restores the code button and wipes both the stored code and the typed code. Any later
        // commit then fails the mAuthCode check until a new code is sent.
        mCodeButton.setText("重新发送");
        mCodeButton.setFocusable(true);
        mCodeButton.setClickable(true);
        mAuthCode = "";
        mCodeInput.setText("");
        Constants.showToastText(getCurrentActivity(), desc);
    }

    /**
     * 设置支付密码
     */
    private void savePsd() {
        // The dialog stays up until one of the two callbacks closes it.
        showProgressShowDialog(true, "保存支付密码中");
        String requestUrlString = UrlUtil.buildUrl("app/scoreShop/savePayPasswd");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("imei", Constants.getHashedDeviceId());
        params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        params.addBodyParameter("userId", String.valueOf(UserInfo.getCurrentUser().getUserId()));
        params.addBodyParameter("userType", String.valueOf(UserInfo.getCurrentUser().getUserType()));
        // Sends the trimmed new password after passing it through Tools.md5, never the text as
        // typed.
        params.addBodyParameter("payPasswd", Tools.md5(mNewPsdInput.getText().toString().trim()));
        httpUtils.send(HttpRequest.HttpMethod.POST, requestUrlString, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException ex, String msg) {
                showProgressShowDialog(false, "");
                isCommit = false;
                Constants.showToastText(getCurrentActivity(), getString(R.string.toast_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressShowDialog(false, "");
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int result = jsonObject.optInt("result", -1);
                        if (result == 0) {
                            Constants.showToastText(getCurrentActivity(), "设置支付密码成功！");
                            //已经设置过支付密码
                            UserInfo.getCurrentUser().setPayPasswordSet(true);
                            // Cancelling the countdown before finish keeps onFinish from running
                            // showAuthError on a closed screen.
                            mTimer.cancel();

                            // RESULT_OK tells the calling screen that a password now exists. The
                            // payPasswordSet flag set just before lets later checks in the app see
                            // this without another request.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Constants.showToastText(getCurrentActivity(), jsonObject.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Placed after the try, so the flag is cleared even when the response fails to
                // parse or reports an error.
                isCommit = false;
            }
        });
    }

    /**
     * 修改支付密码
     */
    private void modifyPsd() {
        // Builds the same request as savePsd, but sends both the old and the new password through
        // Tools.md5 under their own field names. On success it finishes without setting a result
        // or touching the payPasswordSet flag.
        showProgressShowDialog(true, "修改支付密码中");
        String requestUrlString = UrlUtil.buildUrl("app/scoreShop/modifyPayPassword");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("imei", Constants.getHashedDeviceId());
        params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        params.addBodyParameter("userId", String.valueOf(UserInfo.getCurrentUser().getUserId()));
        params.addBodyParameter("userType", String.valueOf(UserInfo.getCurrentUser().getUserType()));
        params.addBodyParameter("newPaswd", Tools.md5(mNewPsdInput.getText().toString().trim()));
        params.addBodyParameter("oldPaswd", Tools.md5(mOldPsdInput.getText().toString().trim()));
        httpUtils.send(HttpRequest.HttpMethod.POST, requestUrlString, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException ex, String msg) {
                showProgressShowDialog(false, "");
                isCommit = false;
                Constants.showToastText(getCurrentActivity(), getString(R.string.toast_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressShowDialog(false, "");
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int result = jsonObject.optInt("result", -1);
                        if (result == 0) {
                            Constants.showToastText(getCurrentActivity(), "支付密码修改成功！");
                            mTimer.cancel();
                            finish();
                        } else {
                            Constants.showToastText(getCurrentActivity(), jsonObject.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isCommit = false;
            }
        });
    }

    //对于元素控件的初始化
    private void initView() {
        // initViews has to run first. The branch below treats any mType other than 0, including
        // the -1 default, as a change, which shows the old-password field and the change hints.
        initViews();
        setTitleText(getString(R.string.score_pay_psd));
        setProgressVisible(false);
        mTipView = (TextView) findViewById(R.id.id_tip);
        mPhoneNumView = (TextView) findViewById(R.id.id_phone_num);
        mCodeButton = (TextView) findViewById(R.id.id_code);
        mCodeInput = (EditText) findViewById(R.id.id_input_code);
        mOldPsdInput = (EditText) findViewById(R.id.id_input_old_psd);
        mNewPsdInput = (EditText) findViewById(R.id.id_input_psd);
        mPsdConfirmInput = (EditText) findViewById(R.id.id_input_psd_again);
        mCommitButton = (TextView) findViewById(R.id.id_commit);
        if (mType == 0)//设置密码
        {
            setTitleText("设置支付密码");
            mOldPsdInput.setVisibility(View.GONE);
            mTipView.setText(getString(R.string.score_set_toast));
        } else {
            setTitleText("修改支付密码");
            mOldPsdInput.setVisibility(View.VISIBLE);
            mTipView.setText(getString(R.string.score_modify_toast));
            mNewPsdInput.setHint(R.string.score_hint_set_psd);
            mPsdConfirmInput.setHint(R.string.score_hint_set_psd_again);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_set_pay_psd_layout);
        // Read before initView and bindListener, because both branch on it. It is -1 when the
        // extra is absent.
        mType = getIntent().getIntExtra("type", -1);
        //验证码倒数
        mTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000) {

            // Called about once a second with the remaining time. Integer division truncates the
            // value, so 59800 ms remaining shows 59.
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeButton.setText(millisUntilFinished / 1000 + "秒");
                mCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Expiry is handled like a failed send: the button comes back and the stored code
                // is cleared, so an expired code can no longer be committed.
                showAuthError("请重新获取验证码！");
            }
        };
        // The order matters here. The views must be found before listeners are attached and before
        // initPhoneNum writes the phone text.
        adjustHeadHeight();
        initView();
        bindListener();
        initPhoneNum();
    }
}
