/*
 * Serializable self-check snapshot holding status bytes, flags, counters and two arrays of
 * per-item state objects, all built by the single constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SELFCHECK_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public int mode;
    public byte cpuStatus;
    public byte memStatus;
    public byte fanStatus;
    public byte powerStatus;
    public byte tempStatus;
    public byte batteryStatus;
    public byte sensorStatus;
    public byte videoStatus;
    public boolean hasError;
    public boolean alarmEnabled;
    public boolean recording;
    public int hddCount;
    public NET_HDD_STATE[] hddStates;
    public int channelCount;
    public NET_CHANNLE_STATE[] channelStates;
    public int cpuLoad;
    public int memTotal;
    public int memFree;
    public byte[] serialNo;
    public byte[] mac;
    public NET_TIME checkTime;

    /**
     * The argument sizes channelStates and is also stored in channelCount; zero gives an empty
     * array, and a negative value throws NegativeArraySizeException.
     */
    public NET_SELFCHECK_INFO(int channelCount) {
        this.checkTime = new NET_TIME();
        this.serialNo = new byte[32];
        this.mac = new byte[16];
        // hddStates is always 256 entries, whatever hddCount holds, and each slot gets a fresh
        // object so none is null.
        this.hddStates = new NET_HDD_STATE[256];
        for (int index = 0; index < this.hddStates.length; ++index) {
            this.hddStates[index] = new NET_HDD_STATE();
        }
        this.channelCount = channelCount;
        this.channelStates = new NET_CHANNLE_STATE[channelCount];
        for (int index = 0; index < this.channelStates.length; ++index) {
            this.channelStates[index] = new NET_CHANNLE_STATE();
        }
    }
}
