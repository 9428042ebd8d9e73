/*
 * Runs a UTF-8 GET on the URL given by the caller and hands the raw response string to
 * JsonParseUtil.parseClassBeanList, which parses it and reports to the handler.
 */
package com.dordatec.mellera.v3.ui.information.Runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;

public class SelectClassListRunnable implements Runnable {

	private Handler handler;
	private String url;

	public SelectClassListRunnable(Handler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		String connResult = HttpUtil.httpGet(url, "utf-8");
		JsonParseUtil.parseClassBeanList(handler, connResult);
	}
}
