/*
 * Builds a JSON body from a Comment plus the current user's ids and hashed device id, then posts
 * it. On result 0, the same Comment object is returned to the handler. On result 5, a bare message
 * 5 is sent. Every other outcome, including an empty response or a parse error, becomes
 * ADD_COMMENT_FAIL. The two builders send mostly the same data under different keys, for example
 * informationId versus noticeId, logoUrl versus accountUrl, type versus contentType, and
 * accountNick versus accountNickName.
 */
package com.dordatec.mellera.v3.ui.information.Runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one comment and reports the outcome to the handler. The comment's inforType picks the
 * endpoint and its type picks the success code.
 */
public class AddCommentRunnable implements Runnable {
	private Context context;
	private Handler handler;
	private Comment comment;

	public AddCommentRunnable(Context context, Handler handler,
			Comment comment) {
		this.context = context;
		this.handler = handler;
		this.comment = comment;
	}

	/**
	 * Returns null on a JSONException. Any other exception is logged, and the object built up to
	 * that point is still returned as text.
	 */
	private String buildArticleCommentJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("imei", Constants.getHashedDeviceId());
			// The current user is read again for each user field, at the time the body is built.
			jsonObj.put("userId", UserInfo.getCurrentUser().getUserId());
			jsonObj.put("userType", UserInfo.getCurrentUser().getUserType());
			jsonObj.put("informationId", comment.getTargetId());
			jsonObj.put("accountId", comment.getUserId());
			jsonObj.put("accountName", comment.getNickname());
			jsonObj.put("accountType", comment.getAccountType());
			jsonObj.put("content", comment.getContent());
			jsonObj.put("logoUrl", comment.getLogoUrl());
			jsonObj.put("type", comment.getType());

			// The reply fields are always put. org.json removes a key whose value is null, so a
			// missing reply name or id is left out of the body rather than sent as null.
			jsonObj.put("replyId", comment.getReplyId());
			jsonObj.put("replyUserType", comment.getReplyUserType());
			jsonObj.put("replyName", comment.getReplyName());
			jsonObj.put("schoolId", UserInfo.getCurrentUser().getSchoolId());
			jsonObj.put("classId", UserInfo.getCurrentUser().getClassId());

			jsonObj.put("inforType", comment.getInforType());
			jsonObj.put("accountNick", comment.getAccountNick());
			jsonObj.put("replyAccount", comment.getReplyAccount());
			jsonObj.put("replyNickName", comment.getReplyNickName());
		} catch (JSONException e) {
			DebugLog.logError("error", e.getMessage());
			return null;
		} catch (Exception e) {
			DebugLog.logError("error", e.getMessage());
		}
		return jsonObj.toString();
	}

	/**
	 * Notice bodies also carry firstCommentId and isShare, which the article body does not send.
	 */
	private String buildNoticeCommentJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("imei", Constants.getHashedDeviceId());
			jsonObj.put("userId", UserInfo.getCurrentUser().getUserId());
			jsonObj.put("userType", UserInfo.getCurrentUser().getUserType());
			jsonObj.put("schoolId", UserInfo.getCurrentUser().getSchoolId());
			jsonObj.put("classId", UserInfo.getCurrentUser().getClassId());
			jsonObj.put("noticeId", comment.getTargetId());
			jsonObj.put("accountId", comment.getUserId());
			jsonObj.put("accountName", comment.getNickname());
			jsonObj.put("accountType", comment.getAccountType());
			jsonObj.put("content", comment.getContent());
			jsonObj.put("accountUrl", comment.getLogoUrl());
			jsonObj.put("contentType", comment.getType());

			jsonObj.put("replyId", comment.getReplyId());
			jsonObj.put("replyUserType", comment.getReplyUserType());
			jsonObj.put("replyName", comment.getReplyName());
			jsonObj.put("firstCommentId", comment.getFirstCommentId());
			jsonObj.put("isShare", comment.getIsShare());

			jsonObj.put("inforType", comment.getInforType());
			jsonObj.put("accountNickName", comment.getAccountNick());
			jsonObj.put("replyAccount", comment.getReplyAccount());
			jsonObj.put("replyNickName", comment.getReplyNickName());
		} catch (JSONException e) {
			DebugLog.logError("error", e.getMessage());
			return null;
		} catch (Exception e) {
			DebugLog.logError("error", e.getMessage());
		}
		return jsonObj.toString();
	}

	@Override
	public void run() {
		try {
			// Both values are replaced in either branch below.
			String url = "";
			String params = "";
			// inforType 0 posts to the article endpoint; every other value posts to the notice
			// endpoint.
			if (comment.getInforType() == 0) {
				url = "infor.do?save";
				params = buildArticleCommentJson();
			} else {
				url = "notice.do?newSaveComment";
				params = buildNoticeCommentJson();
			}
			String connResult = HttpUtil.httpPostXml(
					UrlUtil.buildUrl(url, ""), "utf-8", params);
			// The body is logged after the post, under the same tag for both endpoints.
			DebugLog.logInfo("SEND_ARTICLE_COMMENT", params);
			if (StringUtil.isNotEmpty(connResult)) {
				DebugLog.logInfo("SEND_ARTICLE_COMMENT", connResult);
				JSONObject jsonObj = new JSONObject(connResult);
				// Both keys are required. id is read before result is checked, so a reply missing
				// either key throws JSONException and ends as ADD_COMMENT_FAIL, even when result
				// is 5.
				int resultCode = jsonObj.getInt("result");
				int id = jsonObj.getInt("id");
				if (resultCode == 0) {
					Message msg = new Message();
					// Type 0 gives ADD_ARTICLE_COMMENT_OK (2) and type 1 gives
					// ADD_NOTICE_COMMENT_OK (3). Any other type leaves what at 0, which is the
					// same value as ARTICLE_OK.
					if (comment.getType() == 0) {
						msg.what = InformationMessageEnum.ADD_ARTICLE_COMMENT_OK;
					}
					if (comment.getType() == 1) {
						msg.what = InformationMessageEnum.ADD_NOTICE_COMMENT_OK;
					}
					// The comment object itself is sent back, stamped with the current time and
					// with the returned id stored through setId.
					comment.setCreateTimeText(CalendarUtil.getCurrentDateTime());
					comment.setId(id);
					msg.obj = comment;
					handler.sendMessage(msg);
				} else if (resultCode == 5) {
					// 5 is sent as a raw what value. It is not an InformationMessageEnum constant,
					// and GetArticleContentRunnable uses the same raw value.
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(InformationMessageEnum.ADD_COMMENT_FAIL);
				}
			} else {
				handler.sendEmptyMessage(InformationMessageEnum.ADD_COMMENT_FAIL);
			}
		} catch (JSONException e) {
			DebugLog.logError("error", e.getMessage());
			handler.sendEmptyMessage(InformationMessageEnum.ADD_COMMENT_FAIL);
		} catch (Exception e) {
			// Any other exception, for example from the HTTP call, also ends as ADD_COMMENT_FAIL,
			// so the handler is told about every failure.
			DebugLog.logError("error", e.getMessage());
			handler.sendEmptyMessage(InformationMessageEnum.ADD_COMMENT_FAIL);
		}
	}
}
