/*
 * Sends a check-in or check-out change for the given ids on the calling thread. It posts the
 * string ConnResult to the handler with what 2, so the handler can tell it from list and detail
 * replies.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.network.JsonParseUtil;

/**
 * 考勤签到/签出 for the comma-separated ids.
 */
public class AttendanceUpdateRunnable implements Runnable {
    private Handler handler;
    /**
     * The ids stay one comma-separated string all the way to JsonParseUtil.updateAttendance. They
     * are not split or checked here.
     */
    private String babyIds;
    private int userType;
    private int state;

    public AttendanceUpdateRunnable(Handler handler, String babyIds, int userType, int state) {
        this.handler = handler;
        this.babyIds = babyIds;
        this.userType = userType;
        this.state = state;
    }

    /**
     * The ConnResult (null when the request failed) is sent as obj with what = 2.
     */
    @Override
    public void run() {
        ConnResult<String> connResult = JsonParseUtil.updateAttendance(babyIds, userType, state);
        Message message = new Message();
        message.what = 2;
        message.obj = connResult;
        // Delivered on the handler's looper thread.
        handler.sendMessage(message);
    }

}
