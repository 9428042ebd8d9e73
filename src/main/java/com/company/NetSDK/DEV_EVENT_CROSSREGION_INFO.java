/*
 * Carries one region-crossing event, with tables of sixteen object records and sixteen polygon
 * records alongside twenty-slot start and end point tables. The constructor creates every
 * reference field and puts a fresh object in each array slot, so callers never meet a null entry.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_CROSSREGION_INFO implements Serializable {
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
    public int nRegionId;
    public SDK_POINT[] startPoints;
    public SDK_POINT[] endPoints;
    public SDK_EVENT_FILE_INFO fileInfo;
    public byte[] picBuffer;
    public byte bAction;
    public int nObjectCount;
    public SDK_MSG_OBJECT[] objects;
    public int nCount;
    public int nLevel;
    public int nSpeed;
    public byte bDirection;
    public SDK_POLY_POINTS[] polyPoints;
    public int nTimeout;

    /**
     * Arrays are sized first and filled afterwards, and the loop bounds 20 and 16 are literals
     * that must match these sizes.
     */
    public DEV_EVENT_CROSSREGION_INFO() {
        szEventName = new byte[128];
        utcTime = new NET_TIME_EX();
        msgObject = new SDK_MSG_OBJECT();
        fileInfo = new SDK_EVENT_FILE_INFO();
        startPoints = new SDK_POINT[20];
        endPoints = new SDK_POINT[20];
        picBuffer = new byte[260];
        objects = new SDK_MSG_OBJECT[16];
        polyPoints = new SDK_POLY_POINTS[16];
        for (int i = 0; i < 20; i++) {
            startPoints[i] = new SDK_POINT();
        }
        for (int i = 0; i < 20; i++) {
            endPoints[i] = new SDK_POINT();
        }
        // objects and polyPoints share one loop because both were sized to sixteen just above.
        for (int i = 0; i < 16; i++) {
            objects[i] = new SDK_MSG_OBJECT();
            polyPoints[i] = new SDK_POLY_POINTS();
        }
    }
}
