/*
 * Fetches the attendance management list on the calling thread and posts the ConnResult to the
 * handler. A handler that also serves AttendanceGetUserDetailRunnable gets the same what value, 0,
 * from both.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.interaction.AttendanceManageInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;

/**
 * 考勤管理名单；queryDate is the class id, userType 0 for children, otherwise teachers.
 */
public class AttendanceManageListRunnable implements Runnable {
    private Handler handler;
    private int schoolId;
    private int queryDate;
    private int userType;

    public AttendanceManageListRunnable(Handler handler, int schoolId, int queryDate, int userType) {
        this.handler = handler;
        this.schoolId = schoolId;
        this.queryDate = queryDate;
        this.userType = userType;
    }

    /**
     * The ConnResult (null when the request failed) is sent as obj with what = 0.
     */
    @Override
    public void run() {
        // The three constructor values are passed through unchanged, in the same order.
        ConnResult<AttendanceManageInfo> connResult = JsonParseUtil.getAttendanceManageList(schoolId, queryDate, userType);
        Message message = new Message();
        message.what = 0;
        message.obj = connResult;
        // Delivered on the handler's looper thread, so the receiver there can update views with
        // the list.
        handler.sendMessage(message);
    }

}
