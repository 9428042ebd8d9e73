/*
 * Describes one picture linked to an alarm event. It holds two separate time objects created at
 * declaration, integer picture attributes, and fixed-size byte buffers for names and addresses, so
 * no field is null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_ALARM_PIC_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime = new NET_TIME_EX();
    public int nAlarmId;
    public NET_TIME_EX startTime = new NET_TIME_EX();
    public int nPicIndex;
    public int nPicCount;
    public int nPicType;
    public int nPicSize;
    public int nPicWidth;
    public int nPicHeight;
    public byte[] szPicName = new byte[128];
    public byte[] szDevAddr = new byte[32];
    public byte[] szAlarmName = new byte[128];
    public byte[] szReserved = new byte[16];
}
