/*
 * Carries one flow-statistics event: period, threshold, and in, out and total counts, plus name
 * and file fields. Only utcTime is created in the constructor rather than at declaration, but
 * every field is set once construction ends.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_FLOWSTAT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public double dTimestamp;
    public NET_TIME_EX utcTime;
    public int nEventId;
    public byte bEnable;
    public byte bType;
    public byte[] szEventName = new byte[128];
    public int nPeriod;
    public int nThreshold;
    public int nFlowIn;
    public int nFlowOut;
    public int nFlowTotal;
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();

    public DEV_EVENT_FLOWSTAT_INFO() {
        utcTime = new NET_TIME_EX();
    }
}
