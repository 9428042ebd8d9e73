/*
 * Fetches the attendance class list for queryId and hands the resulting ConnResult to the Handler
 * as a message with what 0.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.network.JsonParseUtil;

import java.util.List;

/**
 * 获取班级
 */
public class AttendanceGetClassListRunnable implements Runnable {
    private Handler handler;

    private int queryId;

    public AttendanceGetClassListRunnable(Handler handler, int queryId) {
        this.handler = handler;
        this.queryId = queryId;
    }

    @Override
    public void run() {
        // getAttendanceClassList returns its result directly, so the work runs on whichever thread
        // executes run(). Because what is 0 in every case, the receiver must inspect the
        // ConnResult to tell success from failure.
        ConnResult<List<ClassBean>> connResult = JsonParseUtil.getAttendanceClassList(queryId);
        Message message = new Message();
        message.what = 0;
        message.obj = connResult;
        handler.sendMessage(message);
    }

}
