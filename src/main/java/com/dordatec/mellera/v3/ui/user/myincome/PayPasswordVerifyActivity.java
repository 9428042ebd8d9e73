/*
 * Asks for the pay password and confirms it with the server. On success it sets RESULT_OK and
 * finishes, so a caller that started it for a result can continue. An empty input is rejected
 * locally with a toast, and no request is sent. The forgot-password link opens
 * ScoreForgetPsdActivity with CLEAR_TOP and SINGLE_TOP, which reuses an instance already on the
 * stack instead of adding another one.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.score.ScoreForgetPsdActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class PayPasswordVerifyActivity extends BaseActivity {

    private EditText payPasswordInput;
    private TextView forgetPasswordView;
    private TextView commitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income_pay_password_verify_layout);
        initViews();
    }

    protected void initViews() {
        super.initViews();
        setTitleText("支付密码");
        payPasswordInput = (EditText)findViewById(R.id.id_pay_psd);
        forgetPasswordView = (TextView) findViewById(R.id.id_forget_psd);
        commitView = (TextView) findViewById(R.id.id_commit);
        
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ScoreForgetPsdActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyPassword();
            }
        });
    }

    /**
     * The commit button is never disabled, so each tap with non-empty input sends its own check
     * request.
     */
    private void verifyPassword() {
    	String payPassword = payPasswordInput.getText().toString();
		if (TextUtils.isEmpty(payPassword)) {
			showToast("请输入支付密码");
		} else {
			Map<String, Object> params = new HashMap<>();
			// The typed text is sent only as the value of Tools.md5, under the key payPassword.
			params.put("payPassword", Tools.md5(payPassword));
			AppRequestManager.postWithParams("app/starValue/payPasswordCheck", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					DebugLog.logInfo("json", "密码验证返回 = " + arg0.result);
					if (Tools.isResultOk(arg0.result)) {
						// RESULT_OK is set only for an OK result. A failure message or a network
						// error keeps the screen open so the user can try again.
						setResult(RESULT_OK);
						finish();
					} else {
						showToast(Tools.getFailInfo(arg0.result));
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					showToastResource(R.string.network_error);
				}
			});
		}
    }
}
