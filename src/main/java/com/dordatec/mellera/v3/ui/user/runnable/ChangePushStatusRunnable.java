/*
 * Sends an HTTP GET to a URL built by the caller, then passes the reply and the requested status
 * to JsonParseUtil.parsePushStatus, which reports to the handler.
 */
package com.dordatec.mellera.v3.ui.user.runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;

/**************************************************************************************
 * 改变推送状态
  *
 */
public class ChangePushStatusRunnable implements Runnable{
	private Handler handler;
	private String url; 
	/**
	 * The request never sends status itself; the URL must already carry it, and the value only
	 * goes to the parser.
	 */
	private short status;
	public ChangePushStatusRunnable(Handler handler,String url, short status) {
		this.handler = handler;
		this.url = url;
		this.status = status;
	}    

	@Override
	public void run() {
		String result = HttpUtil.httpGet(url, "utf-8");
		JsonParseUtil.parsePushStatus(handler, result, status);
	}

}
