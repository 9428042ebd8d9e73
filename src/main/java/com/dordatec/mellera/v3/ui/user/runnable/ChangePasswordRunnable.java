/*
 * Sends a password change for one user as an HTTP GET request and passes the raw reply, with the
 * caller's handler, to JsonParseUtil.parseChangePassword. That parser decides what the handler is
 * told. run() waits on the network call, so the caller has to run this object on a worker thread.
 */
package com.dordatec.mellera.v3.ui.user.runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;

/**************************************************************************************
 * 修改密码
 *
 */
public class ChangePasswordRunnable implements Runnable {
    private Handler handler;
    private String oldPassword;
    private String newPassword;
    private int userId;
    private int userType;
    private static final String TAG = "ChangePasswordRunnable";

    public ChangePasswordRunnable(Handler handler, String oldPassword,
                                  String newPassword, int userId, int userType) {
        this.handler = handler;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public void run() {
        // The placeholders are filled in order: hashed device id, old password, new password,
        // userId, userType. The two %d slots need the int fields, so changing their types means
        // changing the format string too.
        String url = UrlUtil.buildUrl("member.do?updatePassword&imei=%s&oldPassword=%s&newPassword=%s&userId=%d&userType=%d",
                Constants.getHashedDeviceId(), oldPassword, newPassword, userId, userType);
        String result = HttpUtil.httpGet(url, "utf-8");
        // 不记录含密码的请求地址
        DebugLog.logInfo(TAG, "member.do?updatePassword");
        // A null or failed reply from httpGet is passed on unchanged, so handling it is up to the
        // parser.
        JsonParseUtil.parseChangePassword(handler, result);
    }
}
