/*
 * Carries one region-detection event with sixteen object and polygon records and twenty points.
 * The constructor creates every reference field and fills every array slot, so after construction
 * no field or entry is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_INREGIONDETECTION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime;
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFlag;
    public byte[] szEventName;
    public SDK_MSG_OBJECT[] objects;
    public int nCount;
    public SDK_EVENT_FILE_INFO fileInfo;
    public SDK_POINT[] points;
    public int nRegionId;
    public int nLevel;
    public SDK_POLY_POINTS[] polyPoints;

    public DEV_EVENT_INREGIONDETECTION_INFO() {
        szEventName = new byte[128];
        utcTime = new NET_TIME_EX();
        objects = new SDK_MSG_OBJECT[16];
        polyPoints = new SDK_POLY_POINTS[16];
        points = new SDK_POINT[20];
        fileInfo = new SDK_EVENT_FILE_INFO();
        // objects and polyPoints share this loop because both were sized to sixteen just above.
        for (int i = 0; i < 16; i++) {
            objects[i] = new SDK_MSG_OBJECT();
            polyPoints[i] = new SDK_POLY_POINTS();
        }
        for (int i = 0; i < 20; i++) {
            points[i] = new SDK_POINT();
        }
    }
}
