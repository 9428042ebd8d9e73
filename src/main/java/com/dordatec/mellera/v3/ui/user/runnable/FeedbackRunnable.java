/*
 * Uploads feedback text, with an image if one is given, and reports the result to the handler as a
 * single message code. When a path is given, the image is loaded scaled to the SCREEN_W_600 and
 * SCREEN_W_800 limits before SocketHttpRequester.uploadBitmap sends it with the content. Replies
 * "0", "1" and "5" become the same what value; any other reply, and any caught exception, becomes
 * 3.
 */
package com.dordatec.mellera.v3.ui.user.runnable;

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

/**************************************************************************************
 * 意见反馈
 * 
 */
public class FeedbackRunnable implements Runnable {
    private Handler handler;
    private String content;
    private String imagePath;
    private static final String TAG = "FeedbackRunnable";

    public FeedbackRunnable(Handler handler, String content, String imagePath) {
        this.handler = handler;
        this.content = content;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        String url = UrlUtil.buildUrl("infor.do?saveFeedback", "");
        // This stays null when no image path is given, so uploadBitmap then gets a null bitmap.
        Bitmap bitmap = null;
        if (imagePath != null) {
            bitmap = PickPhotoUtil.loadScaledBitmap(imagePath, Constants.SCREEN_W_600, Constants.SCREEN_W_800);
        }
        try {
            String result = SocketHttpRequester.uploadBitmap(bitmap, url, content);
            // The literal comes first in each comparison, so a null result does not throw here and
            // ends in the else branch, which sends 3.
            if ("0".equals(result)) {
                JsonParseUtil.sendMessageWhat(handler, 0);
            } else if ("1".equals(result)) {
                JsonParseUtil.sendMessageWhat(handler, 1);
            } else if ("5".equals(result)) {
                JsonParseUtil.sendMessageWhat(handler, 5);
            } else {
                JsonParseUtil.sendMessageWhat(handler, 3);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            JsonParseUtil.sendMessageWhat(handler, 3);
        } catch (IOException e) {
            e.printStackTrace();
            JsonParseUtil.sendMessageWhat(handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
            JsonParseUtil.sendMessageWhat(handler, 3);
        }
    }
}
