/*
 * Runs one password-recovery request: run() posts requestParams to the member.do?findPassword URL,
 * logs the URL and parameters, and passes the raw response with the stored handler to
 * JsonParseUtil.parseFindPassword.
 */
package com.dordatec.mellera.v3.ui.login.runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.DebugLog;

public class FindPasswordRunnable implements Runnable {

	private static final String TAG = FindPasswordRunnable.class.getSimpleName();
	private Handler handler;
	private String requestParams;

	public FindPasswordRunnable(Handler handler, String requestParams) {
		this.handler = handler;
		this.requestParams = requestParams;
	}
	@Override
	public void run() {
		String url = UrlUtil.buildUrl("member.do?findPassword");
		// This call blocks run() until a response string comes back, so the URL and parameters are
		// logged only after the request has finished.
		String result = HttpUtil.httpPostXml(url, "utf-8", requestParams);
		DebugLog.logInfo(TAG, url);
		DebugLog.logInfo(TAG, requestParams);
		JsonParseUtil.parseFindPassword(handler, result);
	}

}
