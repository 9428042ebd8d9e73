/*
 * Shows the points-exchange rules, fetched from app/scoreShop/scoreRule and cached in preferences.
 * When there is no network, the request fails or the server reports an error, a toast is shown
 * together with the last cached text. A successful reply has its HTML turned into plain text line
 * by line, and that text is saved before it is shown.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.PreferencesUtils;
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
 * 积分兑换规则
 */

public class ScoreExchangeRuleActivity extends BaseActivity {

    private TextView ruleTitleView;
    private TextView contentView;
    private LinearLayout ruleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_exchange_rule_layout);
        adjustHeadHeight();
        initRuleViews();
        loadRule();
    }

    /**
     * 加载兑换前的规则说明
     */
    private void loadRule(){

        // 检查网络
        boolean isNetOk = ConnectionDetector.isNetworkAvailable(this);
        // With no network no request is made; showMessage shows the cached rules, if any.
        if (!isNetOk){

            setProgressVisible(false);
            showMessage(getString(R.string.toast_net_is_null));
        }else {
            requestRule();
        }
    }

    /**
     * 请求接口加载兑换规则
     */
    private void requestRule(){

        String url = UrlUtil.buildUrl("app/scoreShop/scoreRule");

        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The request is identified by the hashed device id and the current user's account.
        params.addBodyParameter("imei", Constants.getHashedDeviceId());
        params.addBodyParameter("account", UserInfo.getCurrentUser().getAccount());
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

                setProgressVisible(false);
                showMessage(getString(R.string.toast_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                setProgressVisible(false);
                if (responseInfo != null){
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);

                        // A missing "result" field becomes -1, so only an explicit 0 counts as
                        // success.
                        int result =  object.optInt("result", -1);
                        if (result == 0){
                            String ruleContent = object.optString("resultInfo");
                            String showText = convertHtml(ruleContent);
                            // 保存到本地
                            PreferencesUtils.putString(ScoreExchangeRuleActivity.this, "SCORE_EXCHANGE_RULE", showText);
                            contentView.setText(showText);
                        }else{
                            // On a server error the "failInfo" text is shown in a toast and the
                            // cached rules are shown.
                            showMessage(object.optString("failInfo"));
                        }

                    } catch (JSONException e){
                        // A reply that is not valid JSON is only logged, and the content view
                        // keeps its current text.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initRuleViews(){
        initViews();
        setTitleText(getString(R.string.score_exchange_rule));
        ruleTitleView = (TextView) findViewById(R.id.id_rule_title);
        contentView = (TextView) findViewById(R.id.id_content);
        ruleContainer = (LinearLayout) findViewById(R.id.id_rule_content);
    }

    /**
     * 弹出提示信息，并显示本地信息
     */
    private void showMessage(String msg) {
        // Every error path uses this, so the user always sees the last saved rules, or nothing if
        // none were ever saved.
        Constants.showToastText((Context) this, msg);
        contentView.setText(PreferencesUtils.getStringValue(ScoreExchangeRuleActivity.this, "SCORE_EXCHANGE_RULE"));
    }

    /**
     * Converts each line separately and joins the lines with "\n", because Html.fromHtml folds raw
     * line breaks into spaces. For example, "a<b>b</b>\nc" becomes "ab\nc\n": every line,
     * including the last, is followed by "\n". Text without a newline is converted in one piece
     * and gets no trailing newline.
     */
    private String convertHtml(String info){

        String showText;
        if (info.indexOf("\n") >= 0) {
            String[] infos = info.split("\n");
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < infos.length; i++) {
                String value = infos[i];
                buffer.append(Html.fromHtml(value).toString() + "\n");
            }

            showText = buffer.toString();
        }else {
            showText = Html.fromHtml(info).toString();
        }

        return showText;
    }
}
