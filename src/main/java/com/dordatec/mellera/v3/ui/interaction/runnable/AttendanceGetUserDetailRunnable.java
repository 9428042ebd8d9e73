/*
 * Fetches one user's attendance detail list for a date on the calling thread and posts the
 * ConnResult to the handler. A handler that also serves AttendanceManageListRunnable gets the same
 * what value, 0, from both.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.interaction.AttendanceuserDetailInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;

import java.util.List;

/**
 * 考勤详情 of one user on one date.
 */
public class AttendanceGetUserDetailRunnable implements Runnable {
    private Handler handler;
    private int userId;
    private int userType;
    private String date;

    public AttendanceGetUserDetailRunnable(Handler handler, int userId, int userType, String date) {
        this.handler = handler;
        this.userId = userId;
        this.userType = userType;
        this.date = date;
    }

    /**
     * The ConnResult (null when the request failed) is sent as obj with what = 0.
     */
    @Override
    public void run() {
        // userId, userType and the date string are forwarded unchanged. The date's format is
        // whatever the caller passed in.
        ConnResult<List<AttendanceuserDetailInfo>> connResult = JsonParseUtil.getAttendanceUserDetail(userId, userType, date);
        Message message = new Message();
        message.what = 0;
        message.obj = connResult;
        // Delivered on the handler's looper thread, so the receiver there can touch views.
        handler.sendMessage(message);
    }

}
