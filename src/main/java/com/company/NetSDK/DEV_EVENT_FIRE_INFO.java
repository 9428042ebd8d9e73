/*
 * Carries one fire event with temperature, level and smoke readings alongside target, point, file
 * and picture fields. Objects are created at declaration, and the constructor fills the twenty
 * point slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_FIRE_INFO implements Serializable {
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
    public SDK_POINT[] points = new SDK_POINT[20];
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
    public int nTemperature;
    public int nLevel;
    public byte[] picBuffer = new byte[260];
    public int nSmokeLevel;

    public DEV_EVENT_FIRE_INFO() {
        // The literal bound must stay equal to the size of the points array.
        for (int i = 0; i < 20; i++) {
            points[i] = new SDK_POINT();
        }
    }
}
