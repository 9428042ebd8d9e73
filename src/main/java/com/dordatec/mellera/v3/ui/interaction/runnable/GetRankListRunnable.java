/*
 * Fetches ranking data with a GET on the caller-supplied URL, decoded as UTF-8. The raw reply goes
 * to JsonParseUtil.parseRankList, which reports to the handler.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;

/**
 *  获取排行榜数据线程
 */
public class GetRankListRunnable implements Runnable {

    /**
     * 消息处理对象
     */
    private Handler handler;

    /**
     * The complete request URL. It is used exactly as given; no endpoint or parameters are added
     * here.
     */
    private String rankUrl;

    public GetRankListRunnable(Handler handler, String rankUrl) {
        this.handler = handler;
        this.rankUrl = rankUrl;
    }

    @Override
    public void run() {
        String result = HttpUtil.httpGet(rankUrl, "utf-8");
        JsonParseUtil.parseRankList(handler, result);
    }
}
