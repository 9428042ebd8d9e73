/*
 * Carries one event's channel, timing, identity, name buffer, target object and file record, and
 * each object field is created at declaration, so no constructor is needed.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_ELECTROSPARK_INFO implements Serializable {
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
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
}
