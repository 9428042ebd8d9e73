/*
 * Changes a user's password with one UTF-8 form POST to the update-password endpoint, then passes
 * the returned text and the caller's Handler to a parser; run() waits for the reply, so it suits a
 * worker thread.
 */
package com.dordatec.mellera.v3.ui.user.runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.HttpUtil;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**************************************************************************************
 * 修改密码
 *
 */
public class ChangePasswordRunnable implements Runnable {
    /**
     * Not used here except to hand to the parser.
     */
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
        // 密码放在请求体中，不放在请求地址里
        Map<String, String> params = new HashMap<String, String>();
        // The "imei" field carries the hashed device id, not the raw one.
        params.put("imei", Constants.getHashedDeviceId());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // Ids are sent as decimal text, since every form value is a String.
        params.put("userId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        String result = HttpUtil.httpPostForm(UrlUtil.buildUrl(UrlUtil.UPDATE_PASSWORD), "utf-8", params);
        DebugLog.logInfo(TAG, "member.do?updatePassword");
        // The result goes to the parser unchecked, so failed or empty replies are the parser's to
        // handle.
        JsonParseUtil.parseChangePassword(handler, result);
    }
}
