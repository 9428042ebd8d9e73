/*
 * Runs a UTF-8 GET on the caller's URL and passes the raw response string to
 * JsonParseUtil.parseSimpleResponse, which reports the outcome to the handler.
 */
package com.dordatec.mellera.v3.ui.information.Runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;

public class UpdateCommentShareRunnable implements Runnable {

	private Handler handler;

	private String url;

	public UpdateCommentShareRunnable(Handler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		String connResult = HttpUtil.httpGet(url, "utf-8");
		JsonParseUtil.parseSimpleResponse(handler, connResult);
	}

}
