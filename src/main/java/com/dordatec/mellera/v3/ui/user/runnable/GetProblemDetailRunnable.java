/*
 * Fetches the detail of one common problem by id and type and turns the outcome into one handler
 * message. The message is 5 when the result code is 5, or 0 with the detail as obj on success. It
 * is 1 when the call worked but returned no data, and 3 when no result came back at all.
 */
package com.dordatec.mellera.v3.ui.user.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.help.CommonProblemDetail;
import com.dordatec.mellera.v3.network.JsonParseUtil;

/**************************************************************************************
 * 获取常见问题详情
  *
 */

public class GetProblemDetailRunnable implements Runnable {

	private Context context; 
	private int problemId; 
	private Handler handler;
	private int type;

	public GetProblemDetailRunnable(int problemId, int type, Context context,
			Handler handler) {
		this.problemId = problemId;
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public void run() {
		ConnResult<CommonProblemDetail> conn = JsonParseUtil.getCommonProblemDetail(problemId,type);
		if (conn != null) {
			// Code 5 is checked before the data, so any payload that comes with it is dropped.
			if (conn.getResultCode() == 5) {
				handler.sendEmptyMessage(5);
			} else {
				CommonProblemDetail problemDetail = conn.getResultData();
				if (problemDetail != null) {
					Message msg = new Message();
					msg.what = 0;
					// The receiver must cast obj back to CommonProblemDetail.
					msg.obj = problemDetail;
					handler.sendMessage(msg);
				} else {
					// 无数据，返回失败
					handler.sendEmptyMessage(1);
				}
			}
		} // 响应失败
		else {
			handler.sendEmptyMessage(3);
		}
	}

}
