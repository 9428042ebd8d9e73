/*
 * Runs the attendance count request on whatever thread executes it and posts the result to the
 * handler. The handler's own thread then reads the result. The what code 6 tells this reply apart
 * from others sent to the same handler.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.interaction.AttendanceCountInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;

/**
 * 考勤人数统计；queryDate is the class id (0 for the whole school), userType the count type.
 */
public class AttendanceGetCountRunnable implements Runnable {
    private Handler handler;
    private int schoolId;
    private int queryDate;
    private int userType;

    public AttendanceGetCountRunnable(Handler handler, int schoolId, int queryDate, int userType) {
        this.handler = handler;
        this.schoolId = schoolId;
        this.queryDate = queryDate;
        this.userType = userType;
    }

    /**
     * The ConnResult (null when the request failed) is sent as obj with what = 6.
     */
    @Override
    public void run() {
        // The three constructor values are passed through unchanged, in the same order.
        ConnResult<AttendanceCountInfo> connResult = JsonParseUtil.getAttendanceCount(schoolId, queryDate, userType);
        Message message = new Message();
        message.what = 6;
        message.obj = connResult;
        // The message is delivered on the handler's looper thread, so the receiver there can
        // update views with the result.
        handler.sendMessage(message);
    }

}
