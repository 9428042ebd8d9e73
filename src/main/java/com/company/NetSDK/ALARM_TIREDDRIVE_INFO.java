/*
 * Holds a zero-based channel, an alarm level and a timestamp created at field initialisation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TIREDDRIVE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;               // 通道号(该事件通道号从0开始)  
    public int level;                 // 报警级别
    public NET_TIME alarmTime = new NET_TIME();
}
