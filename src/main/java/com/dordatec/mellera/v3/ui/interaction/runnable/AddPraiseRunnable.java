/*
 * Sends a praise request to the homework praise endpoint. JsonParseUtil.parseTypedResponse turns
 * the reply into a Handler message, and resultType is passed through unchanged to choose which
 * calling module the result is meant for.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.content.Context;
import android.os.Handler;

import com.mellera.android.R;
import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;

/**
 * 添加赞
 */
public class AddPraiseRunnable implements Runnable {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 消息处理对象
     */
    private Handler handler;
    /**
     * post 传递参数
     */
    private String postData;
    /**
     * 判断回调哪个模块
     */
    private int resultType;

    public AddPraiseRunnable(Context context, Handler handler, String postData, int resultType) {
        this.context = context;
        this.handler = handler;
        this.postData = postData;
        this.resultType = resultType;
    }

    @Override
    public void run() {
        // Without a network it shows a toast and returns before any request. In that case no
        // message is sent to the handler, so a caller waiting for one receives nothing.
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            Constants.showToastRes(context, R.string.toast_net_is_null);
            return;
        }

        String url = UrlUtil.buildUrl("homework.do?savePraise");
        String result = HttpUtil.httpPostXml(url, "utf-8", postData);
        // The raw reply, whatever it holds, is handed over as is; parsing and message codes are
        // decided inside parseTypedResponse.
        JsonParseUtil.parseTypedResponse(handler, result, resultType);
    }

}
