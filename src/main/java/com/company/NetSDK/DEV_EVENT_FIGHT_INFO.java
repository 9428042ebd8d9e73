/*
 * Carries one fight event with sixteen object records and twenty points. Every reference field is
 * created at declaration, and the constructor fills each array slot.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_FIGHT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime = new NET_TIME_EX();
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFlag;
    public byte[] szEventName = new byte[128];
    public SDK_MSG_OBJECT[] objects = new SDK_MSG_OBJECT[16];
    public int nFightId;
    public int nCount;
    public SDK_POINT[] points = new SDK_POINT[20];
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
    public byte[] picBuffer = new byte[260];
    public int nLevel;
    public int nSpeed;

    public DEV_EVENT_FIGHT_INFO() {
        // The points loop uses the literal 20, while the objects loop reads objects.length, so
        // only the first must be updated by hand if a size changes.
        for (int i = 0; i < 20; i++) {
            points[i] = new SDK_POINT();
        }
        for (int i = 0; i < objects.length; i++) {
            objects[i] = new SDK_MSG_OBJECT();
        }
    }
}
