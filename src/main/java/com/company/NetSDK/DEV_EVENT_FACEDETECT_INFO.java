/*
 * Carries one face-detection event: a count with a 20-slot point table, the face size, and name,
 * object, file and picture fields. Fields are created at declaration, and the constructor fills
 * each point slot.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_FACEDETECT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime = new NET_TIME_EX();
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public int nFaceCount;
    public SDK_POINT[] facePoints = new SDK_POINT[20];
    public int nFaceWidth;
    public int nFaceHeight;
    public byte[] szEventName = new byte[128];
    public SDK_MSG_OBJECT msgObject = new SDK_MSG_OBJECT();
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
    public byte[] picBuffer = new byte[260];

    public DEV_EVENT_FACEDETECT_INFO() {
        // Loops to the literal 20, which must match the size of facePoints.
        for (int i = 0; i < 20; i++) {
            facePoints[i] = new SDK_POINT();
        }
    }
}
