/*
 * Shows one withdrawal record fetched from the server using the id in the launching intent.
 * onCreate sets the layout, then initViews binds the views and reads the id, then the progress
 * layout is shown and loadDetail posts the id. Any response hides the progress layout, and a
 * successful result object goes to showDetail. A type of 1 selects the Alipay channel with its
 * account; any other type shows WeChat with the nickname. The state value picks the status label,
 * its colour and whether the tips text is visible.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:申请提现详情页
 */
public class ApplyForDetailActivity extends BaseActivity {
    private ImageView iconView;
    private TextView statusView;
    private TextView accountView;
    private TextView channelNameView;
    private TextView orderIdView;
    private TextView moneyView;
    private TextView tipsView;
    private TextView createTimeView;
    private String recordId;

    /**
     * State 2 shows the server's reason, while state 1 and every other value share the
     * review-pending notice. A fixed contact line always ends the text.
     */
    private String buildTips(int state, JSONObject jsonObject) {
        StringBuffer sb = new StringBuffer();
        if (state == 1) {
            sb.append("小雨提示:");
            sb.append("\n").append("您申请提现的订单正在审核中，预计5个工作日内到账！");
        } else if (state == 2) {
            sb.append("小雨回复:");
            sb.append("\n").append(jsonObject.optString("reason"));
        } else {
            sb.append("小雨提示:");
            sb.append("\n").append("您申请提现的订单正在审核中，预计5个工作日内到账！");
        }
        sb.append("\n").append("如有问题请联系小雨网客服：000-00000000");
        return sb.toString();
    }

    protected void initViews() {
        super.initViews();
        setTitleText("提现记录");
        // Null if the launcher passed no id, but it is still posted as withdrawId.
        recordId = getIntent().getStringExtra("id");
        statusView = (TextView) findViewById(R.id.status);
        iconView = (ImageView) findViewById(R.id.icon);
        accountView = (TextView) findViewById(R.id.account);
        channelNameView = (TextView) findViewById(R.id.channel_name);
        orderIdView = (TextView) findViewById(R.id.order_id);
        moneyView = (TextView) findViewById(R.id.money);
        tipsView = (TextView) findViewById(R.id.tips);
        createTimeView = (TextView) findViewById(R.id.create_time);
    }

    private void showDetail(JSONObject jsonObject) {
        int type = jsonObject.optInt("type");
        int state = jsonObject.optInt("state");
        if (type == 1) {
            channelNameView.setText("支付宝");
            accountView.setText(jsonObject.optString("withdrawAccount"));
            iconView.setBackgroundResource(R.drawable.my_income_alipay_icon);
        } else {
            channelNameView.setText("微信");
            accountView.setText(jsonObject.optString("nickname"));
            iconView.setBackgroundResource(R.drawable.my_income_wechat_icon);
        }

        // State 1 means success and hides the tips, and 2 means closed and shows the reason. Any
        // other value is shown as under review, including 0, which optInt returns when the field
        // is missing.
        if (state == 1) {
            statusView.setText("提现成功");
            statusView.setTextColor(getResources().getColor(R.color.gray_normal));
            tipsView.setVisibility(View.GONE);
        } else if (state == 2) {
            statusView.setText("已关闭");
            statusView.setTextColor(getResources().getColor(R.color.gray_normal));
            tipsView.setVisibility(View.VISIBLE);
        } else {
            statusView.setText("审核中");
            statusView.setTextColor(getResources().getColor(R.color.yellow_ff9e21));
            tipsView.setVisibility(View.VISIBLE);
        }
        moneyView.setText(jsonObject.optString("amount"));
        orderIdView.setText(jsonObject.optString("orderNo"));
        createTimeView.setText(jsonObject.optString("applyTime"));
        // The tips text is built for every state, even when the view is hidden.
        tipsView.setText(buildTips(state, jsonObject));
    }

    private void loadDetail(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("withdrawId", id);
        AppRequestManager.postWithParams("app/starValue/starWithdrawRecordDetail", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                showProgressLayout(View.GONE);
                showToastResource(R.string.network_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugLog.logInfo("json", "提现详情返回 = " + responseInfo.result);
                // Hidden before the result check so the spinner clears on both success and
                // server-reported failure.
                showProgressLayout(View.GONE);
                if (Tools.isResultOk(responseInfo.result)) {
                    showDetail(Tools.getResultObject(responseInfo.result));
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income_apply_for_detail_layout);
        initViews();
        // Stays visible until loadDetail's callback hides it.
        showProgressLayout(View.VISIBLE);
        loadDetail(recordId);
    }
}
