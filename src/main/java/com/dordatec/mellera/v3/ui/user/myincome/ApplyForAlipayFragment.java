/*
 * Lets the user turn an amount of star value into a cash withdrawal to an Alipay account,
 * confirmed by an SMS code and a pay password. Intent extras set the allowed range and the
 * conversion ratio, and formatMoney turns the chosen value into the net amount shown, checked and
 * submitted. Pressing the code button sends a locally generated six-digit code by SMS and starts a
 * three-minute countdown. Commit checks the typed code, then opens password setup (request 4) or
 * password check (request 3). A successful check leads to submitWithdraw, which posts the request
 * and opens the success screen.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RandomUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.score.ScoreSetPayPsdActivity;
import com.dordatec.mellera.v3.ui.view.numberaddsubview.NumberAddSubView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:申请提现of阿里pay
 */
public class ApplyForAlipayFragment extends BaseFragment {
    private TextView moneyView;
    private NumberAddSubView numberAddSubView;
    private TextView verifyCodeButton;
    private EditText verifyCodeInput;
    /**
     * Holds the code sent in the last SMS request; it is null before any request and is set back
     * to null when the countdown ends, so a code only matches while the timer runs.
     */
    private String verifyCode;
    private EditText alipayAccountInput;
    private EditText nameInput;
    private TextView commitButton;
    private TextView starValueRangeView;
    private int maxStarValue;
    private int minStarValue;
    private double ratio;
    /**
     * Runs for 180 seconds with one tick per second; it is started only after the SMS request
     * succeeds and is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //防止线程超出生命周期
            if(getActivity()==null||getActivity().isFinishing())
                return;
            verifyCodeButton.setEnabled(false);
            // Shows the whole seconds left, truncated by integer division.
            verifyCodeButton.setText(millisUntilFinished / 1000 + "秒");
            verifyCodeButton.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
        }

        @Override
        public void onFinish() {
            //防止线程超出生命周期
            if(getActivity()==null||getActivity().isFinishing())
                return;
            // Clearing the code here makes any later commit fail until a new code is requested.
            verifyCode = null;
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setText("获取验证码");
            verifyCodeButton.setTextColor(getResources().getColor(R.color.white));
            verifyCodeButton.setBackgroundColor(getResources().getColor(R.color.red_FA5074));
        }
    };

    /**
     * 兑币金额
     */
    private String formatMoney(int coins) {
        // Example with ratio 0.5: 1000 coins gives 500, then 80% is 400, which is over 200, so 400
        // * 0.995 gives "398.00"; 100 coins gives 50, then 40, minus the flat 1 gives "39.00".
        double jinbi = coins * ratio;

        // 计算80%
        double money = jinbi * 0.8;

        // 大于200收取0.5%手续费
        if (money > 200) {
            money = money * 0.995;
        } else {
            // 一元手续费
            money = money - 1;
        }
        // DecimalFormat rounds half-even by default, and a negative result such as -1 (ratio 0) is
        // formatted as "-1.00".
        return new DecimalFormat("##0.00").format(money);
    }

    private void loadIntentData() {
        // Missing extras default to 0, so without them the range is 0--0 and the amount shown is
        // "-1.00", which isAmountValid rejects.
        maxStarValue = getActivity().getIntent().getIntExtra("maxValue", 0);
        minStarValue = getActivity().getIntent().getIntExtra("minValue", 0);
        ratio = getActivity().getIntent().getDoubleExtra("ratio", 0);
        // Needs the views bound by initViews, which is why onCreateView calls initViews first.
        numberAddSubView.setMinValue(minStarValue);
        numberAddSubView.setMaxValue(maxStarValue);
        numberAddSubView.setValue(minStarValue);
        moneyView.setText(formatMoney(minStarValue));

        StringBuffer sb = new StringBuffer();
        sb.append("本次可兑换星值范围是").append(minStarValue).append("--").append(maxStarValue);
        starValueRangeView.setText(sb.toString());
    }

    private void initViews(View view) {
        numberAddSubView = (NumberAddSubView) view.findViewById(R.id.number_add_sub_view);
        verifyCodeInput = (EditText) view.findViewById(R.id.verify_code);
        verifyCodeButton = (TextView) view.findViewById(R.id.get_verify_code);
        alipayAccountInput = (EditText) view.findViewById(R.id.alipay_account);
        starValueRangeView = (TextView) view.findViewById(R.id.star_value_range);
        nameInput = (EditText) view.findViewById(R.id.name);
        commitButton = (TextView) view.findViewById(R.id.commit);
        moneyView = (TextView) view.findViewById(R.id.money);

        // One watcher serves all three inputs, so the commit button tracks whether every field is
        // filled no matter which one changed.
        alipayAccountInput.addTextChangedListener(amountWatcher);
        nameInput.addTextChangedListener(amountWatcher);
        verifyCodeInput.addTextChangedListener(amountWatcher);
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommitClick();
            }
        });

        // Only the add and subtract buttons refresh the amount, so any other change to the value
        // would leave the shown amount stale until the next click.
        numberAddSubView.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                moneyView.setText(formatMoney(value));
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                moneyView.setText(formatMoney(value));
            }
        });

        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 验证金额正确
                if (!isAmountValid()) {
                    showToast("提现金额有误");
                    return;
                }
                // The code is made on the device and sent with the phone number; the same value is
                // later compared with the user's input in onCommitClick.
                verifyCode = RandomUtils.randomDigits(6);
                // 请求短信接口
                AppRequestManager.getInstance(getActivity()).getSmsCode(UserInfo.getCurrentUser().getPhone(), verifyCode, 0, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToastResource(R.string.network_error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (Tools.isResultOk(responseInfo.result)) {
                            showToast("短信验证码已发出，请耐心等待");
                            // Starting the timer only on a server success leaves the button usable
                            // for a retry after a failure.
                            countDownTimer.start();
                        } else {
                            showToast(Tools.getFailInfo(responseInfo.result));
                        }
                    }
                });
            }
        });
    }


    private void onCommitClick() {
        // If no code is pending, verifyCode is null, equals returns false and the error toast is
        // shown.
        if (!verifyCodeInput.getText().toString().equals(verifyCode)) {
            showToast("输入短信验证码错误");
            return;
        }

        // 支付密码
        if (UserInfo.getCurrentUser().isPayPasswordSet()) {
            Intent intent = new Intent(getActivity(), PayPasswordVerifyActivity.class);
            // Request code 3 is handled in onActivityResult, where RESULT_OK triggers
            // submitWithdraw.
            getActivity().startActivityForResult(intent, 3);
        } else {
            // 尚未设置支付密码跳转设置密码
            Intent intent = new Intent(getActivity(), ScoreSetPayPsdActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("from", 2); // 提现
            // Request code 4 is handled in onActivityResult, where RESULT_OK goes on to the
            // password check with request code 3.
            getActivity().startActivityForResult(intent, 4);
        }
    }

    private void submitWithdraw() {
        // Reads the current value again instead of reusing the text on screen; withdrawAmount is
        // the net amount after the fee, while withdrawValue is the raw star value.
        final String amount = formatMoney(numberAddSubView.getValue());
        final String account = alipayAccountInput.getText().toString();
        String name = nameInput.getText().toString();
        Map<String, Object> params = new HashMap<String, Object>();
        // 支付宝
        params.put("type", 1);
        // 支付宝账号
        params.put("withdrawAccount", account);
        // 名字
        params.put("withdrawName", name);
        // 兑换人民币
        params.put("withdrawAmount", amount);
        // 星值
        params.put("withdrawValue", numberAddSubView.getValue());
        // Both final locals are captured so the success screen shows the same account and amount
        // that were submitted.
        AppRequestManager.postWithParams("app/starValue/starWithdraw", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                showToastResource(R.string.network_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugLog.logInfo("json", "支付宝提现返回 = " + responseInfo.result);
                if (Tools.isResultOk(responseInfo.result)) {
                    JSONObject jsonObject = Tools.getResultObject(responseInfo.result);
                    Intent intent = new Intent(getActivity(), ApplyForSuccessActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("channelName", "支付宝");
                    intent.putExtra("money", amount);
                    // The application time comes from the applyTime field of the result object and
                    // is shown on the success screen.
                    intent.putExtra("createTime", jsonObject.optString("applyTime"));
                    getActivity().startActivityForResult(intent, 0);
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
            }
        });
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            String account = alipayAccountInput.getText().toString();
            String name = nameInput.getText().toString();
            // This local hides the field of the same name; it is the text the user typed, not the
            // code that was sent.
            String verifyCode = verifyCodeInput.getText().toString();

            // The button is enabled only when all three inputs are non-empty; the code itself is
            // checked only on commit.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(verifyCode)) {
                commitButton.setBackgroundResource(R.drawable.grey_b4b4b4_20_bg);
                commitButton.setTextColor(getResources().getColor(R.color.gray_normal));
                commitButton.setEnabled(false);
            } else {
                commitButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
                commitButton.setTextColor(getResources().getColor(R.color.white));
                commitButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void loadAlipayInfo() {
        // Sends no parameters; on failure the fields stay empty for the user to fill in by hand.
        AppRequestManager.postWithParams("app/starValue/getUserAlipayInfo", null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugLog.logInfo("json", "用户校验返回 = " + responseInfo.result);
                if (Tools.isResultOk(responseInfo.result)) {
                    JSONObject jsonObject = Tools.getResultObject(responseInfo.result);

                    // Setting the text fires amountWatcher, so the commit button state follows the
                    // prefilled values.
                    alipayAccountInput.setText(jsonObject.optString("withdrawAccount"));
                    nameInput.setText(jsonObject.optString("nickname"));
                }
            }
        });
    }

    /**
     * 金额是否有效
     *
     * @return 有效true 无效false
     */
    private boolean isAmountValid() {
        // Re-parses the formatted string, so the check uses the same two-decimal amount the user
        // sees; with the fee rules any amount of 0.00 or less is rejected.
        double money = AppCommonUtil.parseDoubleSafe(formatMoney(numberAddSubView.getValue()));
        return !(money <= 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requests are started through the host activity, so this method relies on results
        // with codes 3 and 4 reaching it; any other result code is ignored.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                submitWithdraw();
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getActivity(), PayPasswordVerifyActivity.class);
                getActivity().startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: views are bound and listeners attached first, the saved account
        // info is requested without waiting, then intent data sets the range and the starting
        // amount.
        View view = inflater.inflate(R.layout.my_income_apply_for_alipay_layout, null);
        initViews(view);
        loadAlipayInfo();
        loadIntentData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the timer so it does not keep ticking after the fragment is gone; the activity
        // checks in onTick and onFinish cover ticks that still arrive.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
