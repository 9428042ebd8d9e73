/*
 * Carries one fence-crossing event as public fields. Every reference field is declared without a
 * value and created in the constructor, so a field initializer that read one of them would see
 * null. After construction the three point tables hold 20 fresh points each.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_CROSSFENCEDETECTION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime;
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFlag;
    public byte[] szEventName;
    public SDK_MSG_OBJECT msgObject;
    public int nDirection;
    public int nFenceId;
    public SDK_POINT[] fencePoints;
    public SDK_POINT[] startPoints;
    public SDK_POINT[] endPoints;
    public SDK_EVENT_FILE_INFO fileInfo;
    public byte[] picBuffer;
    public byte bAction;
    public int nCount;
    public int nLevel;
    public int nSpeed;

    public DEV_EVENT_CROSSFENCEDETECTION_INFO() {
        szEventName = new byte[128];
        utcTime = new NET_TIME_EX();
        msgObject = new SDK_MSG_OBJECT();
        startPoints = new SDK_POINT[20];
        endPoints = new SDK_POINT[20];
        fencePoints = new SDK_POINT[20];
        fileInfo = new SDK_EVENT_FILE_INFO();
        picBuffer = new byte[260];
        // A single loop fills both start and end points because both have 20 slots, and
        // fencePoints gets its own loop with the same literal bound.
        for (int i = 0; i < 20; i++) {
            startPoints[i] = new SDK_POINT();
            endPoints[i] = new SDK_POINT();
        }
        for (int i = 0; i < 20; i++) {
            fencePoints[i] = new SDK_POINT();
        }
    }
}
