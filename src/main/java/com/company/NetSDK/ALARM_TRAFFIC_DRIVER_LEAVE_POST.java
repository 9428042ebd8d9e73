/*
 * Driver event record that matches the other driver records field for field. It holds a channel, a
 * type code, a double driving value, a level, an extended timestamp and GPS status.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TRAFFIC_DRIVER_LEAVE_POST  implements Serializable{
    private static final long serialVersionUID = 1L;

    public int    channel;	            // 通道号(该事件通道号从0开始)  
    public int    type;		            // 0: 普通,1:生理疲劳、报警信号、2:生理疲劳、视频信号
    public double drivingValue;   // 驾驶指标
    public int    level;                // 报警等级
    public NET_TIME_EX    alarmTime  = new NET_TIME_EX();  // 事件时间戳
    public NET_GPS_STATUS_INFO gpsStatus = new NET_GPS_STATUS_INFO();           // GPS状态信息
}
