/*
 * Carries the data of one abnormal-running event as public fields. After construction no reference
 * field is null: utcTime and both 20-slot point tables are filled in the constructor, and the rest
 * are created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_ABNORMALRUNDETECTION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    /**
     * Left unset here and assigned in the constructor, unlike the other object fields of this
     * class.
     */
    public NET_TIME_EX utcTime;
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFlag;
    public byte[] szEventName = new byte[128];
    public SDK_MSG_OBJECT msgObject = new SDK_MSG_OBJECT();
    public double dRunSpeed;
    public double dTriggerSpeed;
    public int nCount;
    public SDK_POINT[] startPoints = new SDK_POINT[20];
    public SDK_POINT[] endPoints = new SDK_POINT[20];
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
    public byte[] picBuffer = new byte[260];
    public int nDuration;
    public int nLevel;
    public byte bAction;
    public int nSpeed;

    public DEV_EVENT_ABNORMALRUNDETECTION_INFO() {
        utcTime = new NET_TIME_EX();
        // startPoints and endPoints each hold 20 entries, and both loops use the literal 20, so
        // they must follow any change to those sizes.
        for (int i = 0; i < 20; i++) {
            startPoints[i] = new SDK_POINT();
        }
        for (int i = 0; i < 20; i++) {
            endPoints[i] = new SDK_POINT();
        }
    }
}
