/*
 * A started service that, from a Timer thread, broadcasts ACTION_MELLERA_MESSAGE as soon as it is
 * created and then every ten minutes. The scan itself is left to whatever receives that action.
 * The service cannot be bound, and onDestroy cancels the task and the timer.
 */
package com.dordatec.mellera.v3.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dordatec.mellera.v3.tools.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 作 用：定时广播扫描私信
 */
public class ChatService extends Service {
    public static final String ACTION_MELLERA_MESSAGE = "android.intent.action.mellera.message";
    /**
     * While this is true, the timer keeps firing but sends no broadcast.
     */
    private boolean paused = false;
    private final static int SCAN_INTERVAL_MS = 600000;
    private PrivateMessaageTimerTask scanTask = null;
    private Timer timer = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startScanTimer();
    }

    private void stopScanTimer() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
            // scanTask serves as the sign that a timer exists; both references are dropped after
            // cancelling.
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logInfo("ChatService", "结束扫描私信");
        stopScanTimer();
    }

    private void sendScanBroadcast() {
        DebugLog.logInfo("ChatService", "开始扫描私信");
        Intent intent = new Intent();
        intent.setAction(ACTION_MELLERA_MESSAGE);
        sendBroadcast(intent);
    }

    protected void startScanTimer() {
        // Cancelling any earlier task and timer first means only one timer sends broadcasts if
        // this runs again.
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
            timer.purge();
            timer.cancel();
        }
        timer = new Timer();
        scanTask = new PrivateMessaageTimerTask();
        timer.schedule(scanTask, 0, SCAN_INTERVAL_MS);
    }

    private class PrivateMessaageTimerTask extends TimerTask {

        @Override
        public void run() {
            if (!paused) {
                sendScanBroadcast();
            }
        }
    }
}
