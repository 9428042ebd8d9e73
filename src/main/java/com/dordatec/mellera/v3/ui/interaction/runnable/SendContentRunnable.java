/*
 * Uploads text content with an optional image to one of several server endpoints and reports the
 * result to a Handler. run picks the endpoint from type, loads a scaled bitmap when imagePath is
 * set, and uploads through SocketHttpRequester. The string reply is mapped to message codes: "0"
 * to 0, "5" to 5, and "1" or anything else to 1. Protocol and I/O errors also send 1.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.SocketHttpRequester;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 发送内容到服务器端
 */
public class SendContentRunnable implements Runnable {
    private Context context;
    private Handler handler;
    private String content;
    private String imagePath;
    /**
     * 发表作业 0 修改作业 1 发表作业反馈 2 发表通知 3 修改通知 4 发表食谱 5 修改食谱 6 发表课程 7 修改课程 8 修改作业反馈 111
     */
    private int type;
    private static String TAG = "SendContentRunnable";

    public SendContentRunnable(Context context, Handler handler,
                               String content, String imagePath, int type) {
        this.context = context;
        this.handler = handler;
        this.content = content;
        this.imagePath = imagePath;
        this.type = type;
    }

    @Override
    public void run() {
        String url = null;
        // Each type listed in the field comment maps to exactly one endpoint. Any other value
        // matches no case and leaves url null.
        switch (type) {
            case 0:
                url = UrlUtil.buildUrl("homework.do?save", "");
                break;
            case 1:
                url = UrlUtil.buildUrl("homework.do?update", "");
                break;
            case 2:
                url = UrlUtil.buildUrl("homework.do?saveFeedback", "");
                break;
            case 3:
                url = UrlUtil.buildUrl("app/garden/noticeAdd", "");
                break;
            case 4:
                url = UrlUtil.buildUrl("notice.do?updateNotice", "");
                break;
            case 5:
                url = UrlUtil.buildUrl("food.do?save", "");
                break;
            case 6:
                url = UrlUtil.buildUrl("food.do?update", "");
                break;
            case 7:
                url = UrlUtil.buildUrl("course.do?save", "");
                break;
            case 8:
                url = UrlUtil.buildUrl("course.do?update", "");
                break;
            case 111:
                url = UrlUtil.buildUrl("homework.do?updateFeedback", "");
                break;
        }
        Bitmap bitmap = null;
        // Without an image path, bitmap stays null and is passed to the upload as null alongside
        // the content.
        if (imagePath != null) {
            // The image is loaded scaled against Constants.SCREEN_W_600 and SCREEN_W_800 rather
            // than decoded at its stored size.
            bitmap = PickPhotoUtil.loadScaledBitmap(imagePath,
                    Constants.SCREEN_W_600, Constants.SCREEN_W_800);
        }
        try {
            String result = SocketHttpRequester.uploadBitmap(bitmap, url, content);
            // The reply is compared as a string. "1" and any unrecognised reply, including null,
            // both become message 1, so the receiver cannot tell them apart.
            if ("0".equals(result)) {
                JsonParseUtil.sendMessageWhat(handler, 0);

            } else if ("1".equals(result)) {
                JsonParseUtil.sendMessageWhat(handler, 1);
            } else if ("5".equals(result)) {
                JsonParseUtil.sendMessageWhat(handler, 5);
            } else {
                JsonParseUtil.sendMessageWhat(handler, 1);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
