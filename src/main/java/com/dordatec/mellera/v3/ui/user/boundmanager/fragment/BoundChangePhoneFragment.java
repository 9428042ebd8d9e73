/*
 * Lets the user replace the bound phone number: it shows the current number masked, checks a new
 * number, requests a verification code for it, and then submits the change. onCreate inflates the
 * layout once, finds the views, shows the masked number and wires the two buttons, and
 * onCreateView only hands back that same view. The send button puts a six-digit code into authCode
 * and posts it with the new number. A result of 0 starts a countdown that locks the button, and
 * resetSendCode unlocks it and clears the code. The commit button checks the input against
 * authCode and posts the change, with the submitting flag stopping overlapping requests.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnProgressStrListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundChangePhoneFragment extends BaseFragment {
    /**
     * Inflated once in onCreate without a parent and returned by every onCreateView call, so typed
     * text and button state stay the same when the view is recreated.
     */
    private View rootView9;
    private EditText phoneInput, codeInput;
    private TextView sendCodeButton, phoneText, commitButton;
    /**
     * Six-digit code made on each send, posted with the new number and compared, ignoring case,
     * with the typed code on commit. resetSendCode empties it, so commit reports the code as
     * expired until another code is requested.
     */
    private String authCode;
    /**
     * Locks the send button while it counts down. cancelCountDown sets it to null, and every use
     * of it is null-checked, so after that no countdown starts again.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while a change request is in flight. Commit ignores taps while it is set, and both
     * request callbacks clear it.
     */
    private boolean submitting = false;
    /**
     * Optional host callback for a progress indicator; every use is null-checked, so the fragment
     * works without one.
     */
    private OnProgressStrListener progressListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView9 = LayoutInflater.from(getActivity()).inflate(
                R.layout.bound_change_phone_layout, null);
        // Counts Constants.CLICK_INTERVAL_MS down in one-second ticks. onTick shows the whole
        // seconds left, so 59400 ms remaining becomes 59 by integer division, and it disables
        // clicking again on each tick.
        countDownTimer = new CountDownTimer(Constants.CLICK_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton
                        .setText((millisUntilFinished / 1000) + "秒");
                sendCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the stored code is dropped, so a code passes the commit
                // check only inside the countdown window.
                resetSendCode("请重新获取验证码！");
            }
        };
        // Views must be found before showBoundPhone and setClickListeners, because both
        // dereference the fields set here.
        findViews();
        showBoundPhone();
        setClickListeners();
    }

    private void setClickListeners() {
        // 发送验证码
        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The commit handler runs the same three phone checks in the same order: empty,
                // invalid format, then equal to the current bound number.
                if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
                    Constants.showToastText((Context) getActivity(), "请输入手机号！");
                    return;
                }
                if (!CheckUtils.isValidPhone(phoneInput.getText().toString()
                        .trim())) {
                    Constants.showToastText((Context) getActivity(), "请输入有效的手机号！");
                    return;
                }
                if (phoneInput.getText().toString().trim()
                        .equals(UserInfo.getCurrentUser().getPhone())) {
                    Constants.showToastText((Context) getActivity(), "当前输入的手机号与原号码相同，请重新输入！");
                    return;
                }
                // The button locks and shows a sending state only when the network check passes.
                // It stays locked until the request callback either starts the countdown or calls
                // resetSendCode.
                if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
                    if (progressListener != null) {
                        progressListener.showProgress("");
                    }
                    sendCodeButton.setText("发送中...");
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setFocusable(false);
                    // 获取六位随机验证码
                    authCode = RandomUtils.randomDigits(6);
                    // 发送获取验证码请求
                    requestAuthCode();
                }
            }
        });
        // 提交修改的手机号
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each with its own toast: a
                // phone number is entered, it is valid, it differs from the bound one, a code is
                // typed, a code has been issued and not reset, and the typed code matches it
                // ignoring case.
                if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
                    Constants.showToastText((Context) getActivity(), "请输入手机号！");
                } else if (!CheckUtils.isValidPhone(phoneInput.getText()
                        .toString().trim())) {
                    Constants.showToastText((Context) getActivity(), "请输入有效的手机号！");
                } else if (phoneInput.getText().toString().trim()
                        .equals(UserInfo.getCurrentUser().getPhone())) {
                    Constants.showToastText((Context) getActivity(), "当前输入的手机号与原号码相同，请重新输入！");
                } else if (StringUtil.isEmpty(codeInput.getText().toString()
                        .trim())) {
                    Constants.showToastText((Context) getActivity(), "验证码不能为空！");
                } else if (StringUtil.isEmpty(authCode)) {
                    Constants.showToastText((Context) getActivity(), "验证码已失效，请重新获取验证码！");
                } else if (!codeInput.getText().toString()
                        .equalsIgnoreCase(authCode)) {
                    Constants.showToastText((Context) getActivity(), "验证码输入错误，请重新输入！");
                } else {
                    if (ConnectionDetector.checkNetworkOrToast(getActivity())) {
                        // A tap while a submission is pending passes the checks but is dropped
                        // here; the submitPhoneChange callbacks set submitting back to false.
                        if (!submitting) {
                            submitting = true;
                            submitPhoneChange();
                        }
                    }
                }
            }
        });
    }

    /**
     * Puts the send button back into a tappable retry state and clears both the stored and the
     * typed code, so no earlier code can pass the commit check. It is called when the countdown
     * ends, when the code request fails or is refused, and when the server refuses the change with
     * result 2.
     */
    private void resetSendCode(String msg) {
        sendCodeButton.setText("重新发送");
        sendCodeButton.setFocusable(true);
        sendCodeButton.setClickable(true);
        authCode = "";
        codeInput.setText("");
        Constants.showToastText((Context) getActivity(), msg);
    }

    /**
     * Masks the bound number by keeping its first three characters and everything from index 7 on,
     * with four asterisks in between. An 11-digit number shows as its first three digits, ****,
     * and its last four. The stored number needs at least 7 characters for the substring calls.
     */
    private void showBoundPhone() {
        String phone = UserInfo.getCurrentUser().getPhone();
        String newPhone = phone.substring(0, 3) + "****"
                + phone.substring(7, phone.length());
        SpannableStringBuilder spannableStringBuilder = StringUtil
                .buildThreeColorText("手机号",
                        getResources().getColor(R.color.common_black_text),
                        newPhone, getResources()
                                .getColor(R.color.score_orange), " (已绑定)",
                        getResources().getColor(R.color.common_gray_text));
        phoneText.setText(spannableStringBuilder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A View can have only one parent. The same root view is returned each time, so it is
        // detached from any earlier container before it is handed back.
        if (rootView9.getParent() != null) {
            ((ViewGroup) rootView9.getParent()).removeAllViews();
        }
        rootView9.postInvalidate();
        return rootView9;
    }

    /**
     * Posts the hashed device id, the account, the new number and the locally made authCode. A
     * cache expiry of 0 keeps the response from being served from the HTTP cache.
     */
    private void requestAuthCode() {
        String url = UrlUtil.buildUrl("member/phoneBindAuthCode");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0l);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("imei", Constants.getHashedDeviceId());
        requestParams.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        requestParams.addBodyParameter("mobile", phoneInput.getText().toString()
                .trim());
        requestParams.addBodyParameter("authCode", authCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A transport failure hides progress and resets the button with a resend
                        // prompt, which drops the code just made.
                        if (progressListener != null) {
                            progressListener.hideProgress("");
                        }
                        resetSendCode("请重新发送验证码");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (progressListener != null) {
                            progressListener.hideProgress("");
                        }
                        if (arg0 != null) {
                            DebugLog.logInfo("json", arg0.result);
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        arg0.result);
                                // Result 0 means the code was sent, and only then does the
                                // countdown start. Any other value shows the server's failInfo and
                                // unlocks the button.
                                if (jsonObject.getInt("result") == 0) {
                                    if (countDownTimer != null) {
                                        countDownTimer.start();
                                    }
                                } else {
                                    resetSendCode(jsonObject
                                            .getString("failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void findViews() {
        phoneInput = (EditText) rootView9.findViewById(R.id.id_input_phone);
        sendCodeButton = (TextView) rootView9.findViewById(R.id.id_code);
        codeInput = (EditText) rootView9.findViewById(R.id.id_input_code);
        phoneText = (TextView) rootView9.findViewById(R.id.id_phone);
        commitButton = (TextView) rootView9.findViewById(R.id.id_commit);
    }

    /**
     * Stops the countdown for good. Because the field is set to null, a later successful code
     * request does not restart it.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setProgressListener(OnProgressStrListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Posts the hashed device id, the account, the user id, the user type and the new number. The
     * verification code is not part of this request; the commit handler has already matched it
     * before this runs.
     */
    protected void submitPhoneChange() {
        if (progressListener != null) {
            progressListener.showProgress("绑定手机中");
        }
        String url = UrlUtil.buildUrl("member/phoneBind/modify");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0l);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("imei", Constants.getHashedDeviceId());
        requestParams.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        requestParams.addBodyParameter("userId", "" + UserInfo.getCurrentUser().getUserId());
        requestParams.addBodyParameter("userType",
                String.valueOf(UserInfo.getCurrentUser().getUserType()));
        requestParams.addBodyParameter("mobile", phoneInput.getText().toString()
                .trim());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (progressListener != null) {
                            progressListener.hideProgress("绑定手机中");
                        }
                        // Clearing the flag here lets the user tap commit again after a failed
                        // request.
                        submitting = false;
                        Constants.showToastText((Context) getActivity(),
                                getString(R.string.toast_request_failed));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (progressListener != null) {
                            progressListener.hideProgress("绑定手机中");
                        }
                        if (arg0 != null) {
                            DebugLog.logInfo("json", arg0.result);
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        arg0.result);
                                int result = jsonObject.getInt("result");
                                // On result 0 the new number is stored on the current user, and
                                // the activity gets RESULT_OK before it finishes, so its caller
                                // receives that result. The countdown is cancelled as well.
                                // getActivity is checked because the callback may arrive after the
                                // fragment has been detached.
                                if (result == 0) {
                                    Constants.showToastText((Context) getActivity(),
                                            "修改手机号成功！");
                                    UserInfo.getCurrentUser().setPhone(
                                            phoneInput.getText().toString()
                                                    .trim());
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.setResult(
                                                Activity.RESULT_OK);
                                    }
                                    BoundChangePhoneFragment.this
                                            .cancelCountDown();
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                } else if (result == 2) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    phoneInput.setText("");
                                    resetSendCode(jsonObject
                                            .getString("failInfo"));
                                } else {
                                    Constants.showToastText((Context) getActivity(),
                                            jsonObject.getString("failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after every success response, including one whose JSON fails to
                        // parse, so commit works again in all these cases.
                        submitting = false;
                    }
                });
    }

}
