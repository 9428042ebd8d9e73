/*
 * Carries one line-crossing event as public fields for callers to read or fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Every reference field is created at declaration, and the constructor fills the point slots.
 */
public class DEV_EVENT_CROSSLINE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime = new NET_TIME_EX();
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFlag;
    public byte[] szEventName = new byte[128];
    public SDK_MSG_OBJECT msgObject = new SDK_MSG_OBJECT();
    public int nLineId;
    public SDK_POINT[] startPoints = new SDK_POINT[20];
    public SDK_POINT[] endPoints = new SDK_POINT[20];
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
    public byte[] picBuffer = new byte[260];
    public byte bAction;
    public int nCount;
    public int nLevel;
    public int nSpeed;

    public DEV_EVENT_CROSSLINE_INFO() {
        // The bound comes from startPoints.length but also indexes endPoints. If endPoints were
        // shorter, the loop would throw ArrayIndexOutOfBoundsException; if it were longer, its
        // extra slots would stay null.
        for (int i = 0; i < startPoints.length; i++) {
            startPoints[i] = new SDK_POINT();
            endPoints[i] = new SDK_POINT();
        }
    }
}
