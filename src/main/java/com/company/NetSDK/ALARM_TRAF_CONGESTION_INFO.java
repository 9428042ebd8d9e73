/*
 * Congestion alarm record with a channel, congestion level, length, average speed and a timestamp,
 * all as plain public fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TRAF_CONGESTION_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;     //通道号
    public int level;       //拥堵级别
    public int length;      //拥堵长度
    public int speed;       //平均车速
    public NET_TIME alarmTime = new NET_TIME();

}
