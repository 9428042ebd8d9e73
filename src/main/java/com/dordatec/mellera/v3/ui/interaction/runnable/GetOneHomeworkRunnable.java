/*
 * Loads the detail of one homework by id. JsonParseUtil.parseHomeworkDetail performs the request
 * and the parsing, and posts its result to the given handler itself.
 */
package com.dordatec.mellera.v3.ui.interaction.runnable;

import android.os.Handler;

import com.dordatec.mellera.v3.network.JsonParseUtil;

public class GetOneHomeworkRunnable implements Runnable {

    private Handler handler;

    private long homeworkId;

    public GetOneHomeworkRunnable(Handler handler, long homeworkId) {
        this.handler = handler;
        this.homeworkId = homeworkId;
    }

    @Override
    public void run() {
        JsonParseUtil.parseHomeworkDetail(handler, homeworkId);
    }

}
