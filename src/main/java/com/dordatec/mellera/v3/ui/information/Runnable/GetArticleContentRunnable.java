/*
 * Fetches one article's detail by id and type through JsonParseUtil.getArticleDetail and reports
 * to the handler. Result code 5 is sent as a bare message 5. A non-null detail is sent as
 * ARTICLE_OK with the ArticleDetail in obj. A null result or a null detail is sent as
 * ARTICLE_FAIL.
 */
package com.dordatec.mellera.v3.ui.information.Runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.information.ArticleDetail;
import com.dordatec.mellera.v3.network.JsonParseUtil;

public class GetArticleContentRunnable implements Runnable {
	private long articleId;
	private Context context;
	private Handler handler;
	private int type;

	public GetArticleContentRunnable(Context context, Handler handler,
			long articleId, int type) {
		this.articleId = articleId;
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public void run() {
		ConnResult<ArticleDetail> connResult = JsonParseUtil.getArticleDetail(
				articleId, type);
		if (connResult != null) {
			// Code 5 is checked before the data, so a code-5 reply never delivers a detail even if
			// one is attached.
			if (connResult.getResultCode() == 5) {
				handler.sendEmptyMessage(5);
			} else {
				ArticleDetail result = connResult.getResultData();
				if (result != null) {
					Message msg = new Message();
					msg.what = InformationMessageEnum.ARTICLE_OK;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(InformationMessageEnum.ARTICLE_FAIL);
				}
			}
		} else {
			handler.sendEmptyMessage(InformationMessageEnum.ARTICLE_FAIL);
		}
	}
}
