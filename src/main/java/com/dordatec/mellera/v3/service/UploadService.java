/*
 * Keeps one static UploadManager for the process and pauses or resumes its uploads as connectivity
 * changes. getUploadManager starts this service if ActivityManager does not list it as running,
 * then creates the manager on first use. While the service is alive, a receiver registered in
 * onCreate watches connectivity and Wi-Fi broadcasts. The connected flag, set from
 * ConnectionDetector in onCreate, makes the receiver act only on changes: losing both mobile and
 * Wi-Fi cancels all uploads, and regaining either calls autoUploadNext.
 */
package com.dordatec.mellera.v3.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;

import java.util.List;

/**
 * 上传服务
 */
public class UploadService extends Service {
    private boolean connected;
    private ConnectionReceiver connectionReceiver;
    /**
     * Static, so the manager outlives service instances and is shared by every caller of
     * getUploadManager.
     */
    private static UploadManager uploadManager;

    public static UploadManager getUploadManager(Context context) {
        // startService is asynchronous, so the manager can be returned before the service's
        // onCreate has registered its receiver.
        if (!isServiceRunning(context)) {
            Intent service1 = new Intent();
            service1.setAction("upload.service.action");
            // setPackage limits the action intent to this app's own components.
            service1.setPackage(context.getPackageName());
            context.startService(service1);
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager(context);
        }
        return uploadManager;
    }

    private void registerConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        connectionReceiver = new ConnectionReceiver();
        registerReceiver(connectionReceiver, intentFilter);
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // The service counts as running when any listed entry has this class's name.
        List<RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
        if ((serviceList == null) || (serviceList.size() == 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(UploadService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ConnectionDetector.isNetworkAvailable(this)) {
            connected = true;
        } else {
            connected = false;
        }
        registerConnectionReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterConnectionReceiver();
    }

    private void unregisterConnectionReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public static void stopUploadService(Context context) {
        if (context != null) {
            if (uploadManager != null) {
                uploadManager.cancelAllUploads();
            }
            Intent intent = new Intent();
            intent.setClass(context, UploadService.class);
            context.stopService(intent);
        }
    }

    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager)context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo networkInfoMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo networkInfoWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // If neither network type reports info, the broadcast is ignored entirely.
                    if ((networkInfoMobile != null) || (networkInfoWifi != null)) {
                        // Example: mobile info null with Wi-Fi present but not connected counts as
                        // disconnected. So does mobile present but not connected with Wi-Fi info
                        // null.
                        if ((networkInfoMobile == null || !networkInfoMobile.isConnected())
                                && (networkInfoWifi == null || !networkInfoWifi.isConnected())) {
                            // Both changes also need an existing manager. Without one the flag is
                            // left as it was, so the change is handled by a later broadcast.
                            if (connected) {
                                if (uploadManager != null) {
                                    connected = false;
                                    uploadManager.cancelAllUploads();
                                }
                            }
                        } else {
                            if (!connected) {
                                if (uploadManager != null) {
                                    connected = true;
                                    uploadManager.autoUploadNext();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
