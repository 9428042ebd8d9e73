/*
 * Carries one alarm event: a channel, a timestamp, a time object created at declaration, an id and
 * a 128-byte name buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_ALARM_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime = new NET_TIME_EX();
    public int nAlarmId;
    public byte[] szAlarmName = new byte[128];
}
