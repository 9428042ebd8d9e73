/*
 * Carries one density-detection event with sixteen object records and twenty points. The
 * constructor creates every reference field and fills each object and point slot, so after
 * construction no field or array entry is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_DENSITYDETECTION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime;
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFlag;
    public byte[] szEventName;
    public int nRegionId;
    public SDK_MSG_OBJECT[] objects;
    public int nCount;
    public SDK_EVENT_FILE_INFO fileInfo;
    public SDK_POINT[] points;
    public byte[] picBuffer;
    public int nDensity;
    public int nLevel;

    /**
     * The literal bounds 16 and 20 in the loops below must be kept equal to the sizes used here.
     */
    public DEV_EVENT_DENSITYDETECTION_INFO() {
        szEventName = new byte[128];
        utcTime = new NET_TIME_EX();
        objects = new SDK_MSG_OBJECT[16];
        fileInfo = new SDK_EVENT_FILE_INFO();
        points = new SDK_POINT[20];
        picBuffer = new byte[260];
        for (int i = 0; i < 16; i++) {
            objects[i] = new SDK_MSG_OBJECT();
        }
        for (int i = 0; i < 20; i++) {
            points[i] = new SDK_POINT();
        }
    }
}
