/*
 * Smoke sensor alarm record holding a channel, two one-byte state flags and a timestamp.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_SMOKE_SENSOR implements Serializable{
    private static final long serialVersionUID = 1L;
    public int      channel;        // 通道号 ( 此通道号由0开始)
    public byte     alarmState;     // 报警状态   0:有烟，1:无烟
    public byte     sensorState;     // 烟感状态	    0:正常，1:故障
    public NET_TIME alarmTime;      // 报警时间
    
    /** 构造函数 */
    public ALARM_SMOKE_SENSOR(){
        // The timestamp is allocated here, so every new instance has a non-null alarmTime ready to
        // fill.
        alarmTime = new NET_TIME();
    }
}
