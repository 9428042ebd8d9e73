/*
 * Fetches the attendance name list for queryId and passes the resulting ConnResult to the Handler
 * as a message with what 0.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.interaction.AttendanceUserListInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;

import java.util.List;

/**
 * 考勤获取名单
 *
 */
public class AttendanceGetUserListRunnable implements Runnable {
    private Handler handler;
    private int queryId;

    public AttendanceGetUserListRunnable(Handler handler, int queryId) {
        this.handler = handler;
        this.queryId = queryId;
    }

    @Override
    public void run() {
        // The list is returned directly on the thread running run(). Success and failure both
        // travel inside the ConnResult, since the message code never changes; the receiver has to
        // check it.
        ConnResult<List<AttendanceUserListInfo>> connResult = JsonParseUtil.getAttendanceUserList(queryId);
        Message message = new Message();
        message.what = 0;
        message.obj = connResult;
        handler.sendMessage(message);
    }

}
