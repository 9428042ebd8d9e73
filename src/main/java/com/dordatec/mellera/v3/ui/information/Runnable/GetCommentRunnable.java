/*
 * Loads one page of an article's comments through JsonParseUtil.getCommentList. When a list comes
 * back, it sends COMMENT_OK to the handler, with the result's info code in arg1 as the next cursor
 * and the list in a Bundle under "comment_list". MSG_END is sent on every path, including the
 * early return.
 */
package com.dordatec.mellera.v3.ui.information.Runnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.network.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

public class GetCommentRunnable implements Runnable {
	private long articleId;
	private Context context;
	private Handler handler;
	private int type;
	private int cursor;
	private int pageSize;
	private int nextCursor;

	public GetCommentRunnable(Context context, Handler handler, long articleId,
			int pageSize, int type, int cursor) {
		this.articleId = articleId;
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.cursor = cursor;
		this.pageSize = pageSize;
		this.nextCursor = -1;
	}

	@Override
	public void run() {
		// nextCursor starts at -1, so passing a cursor of -1 ends at once with only MSG_END. On a
		// second run of the same instance, the cursor is compared with the info code saved by the
		// first run.
		if(cursor==nextCursor){
			JsonParseUtil.sendMessageWhat(handler, InformationMessageEnum.MSG_END);
			return;
		}
		ConnResult<List<Comment>> connResult = JsonParseUtil.getCommentList(
				articleId, pageSize, type);
		if(connResult != null){
			nextCursor = connResult.getInfoCode();
			// Cast to ArrayList because putParcelableArrayList requires one, which also requires
			// Comment to be Parcelable.
			ArrayList<Comment> commentList = (ArrayList<Comment>) connResult
					.getResultData();
			if (commentList != null) {
				Message msg = new Message();
				msg.what = InformationMessageEnum.COMMENT_OK;
				// 把next cursor装进msg
				msg.arg1 = nextCursor;

				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("comment_list", commentList);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		JsonParseUtil.sendMessageWhat(handler, InformationMessageEnum.MSG_END);
	}
}
