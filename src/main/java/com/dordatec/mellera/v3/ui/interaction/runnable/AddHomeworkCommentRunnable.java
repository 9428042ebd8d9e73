/*
 * Posts a homework comment to the server and reports the outcome to a Handler. run builds the JSON
 * body from the current user and the Comment, then posts it. It reads the integer "result" field
 * of the reply and maps it to a message code: 99 with the comment attached on 0, 5 on 5, and 100
 * on any other status, an empty reply or an exception.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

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
 * 作业评论插入后台数据库
 */
public class AddHomeworkCommentRunnable implements Runnable {
    private Context context;
    private Handler handler;
    private Comment comment;

    public AddHomeworkCommentRunnable(Context context, Handler handler,
                                      Comment comment) {
        this.context = context;
        this.handler = handler;
        this.comment = comment;
    }

    /**
     * Builds the request body. The device id and the current user identify the sender. The comment
     * supplies the target feedback id, the author's avatar, id, name and account type, the text
     * and the share flag. A JSONException makes this return null instead of a body.
     */
    private String buildRequestJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", Constants.getHashedDeviceId());
            jsonObject.put("userId", UserInfo.getCurrentUser().getUserId());
            jsonObject.put("userType", UserInfo.getCurrentUser().getUserType());
            jsonObject.put("feedbackId", comment.getTargetId());
            jsonObject.put("accountUrl", comment.getLogoUrl());
            jsonObject.put("accountId", comment.getUserId());
            jsonObject.put("accountName", comment.getNickname());
            jsonObject.put("accountType", comment.getAccountType());
            jsonObject.put("content", comment.getContent());
            jsonObject.put("isShare", comment.getIsShare());

        } catch (JSONException e) {
            DebugLog.logError("error", e.getMessage());
            return null;
        } catch (Exception e) {
            DebugLog.logError("error", e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    public void run() {
        try {
            String param = buildRequestJson();
            String str = HttpUtil.httpPostXml(UrlUtil.buildUrl("homework.do?saveComment", ""), "utf-8", param);
            DebugLog.logInfo("SEND_HOMEWORK_COMMENT", param);
            if (StringUtil.isNotEmpty(str)) {
                DebugLog.logInfo("SEND_HOMEWORK_COMMENT", str);
                // The reply must be a JSON object with a numeric "result". If it is not, getInt
                // throws JSONException, and the catch below turns that into message 100.
                JSONObject result = new JSONObject(str);
                int status = result.getInt("result");
                if (status == 0) {
                    Message msg = new Message();
                    msg.what = 99;
                    // The create time is stamped from the local clock only once the server reports
                    // success. The handler therefore receives a comment carrying the client time
                    // rather than anything from the reply.
                    comment.setCreateTime(CalendarUtil.getCurrentTime());
                    msg.obj = comment; //成功之后才插入评论
                    handler.sendMessage(msg);
                } else if (status == 5) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(100);
                }
            } else {
                handler.sendEmptyMessage(100);
            }
        } catch (JSONException e) {
            DebugLog.logError("error", e.getMessage());
            handler.sendEmptyMessage(100);
        } catch (Exception e) {
            DebugLog.logError("error", e.getMessage());
            handler.sendEmptyMessage(100);
        }
    }
}
