/*
 * Temperature alarm record holding a channel and a reading in degrees Celsius. It also holds a
 * 64-byte sensor name buffer, a zero-based sensor id and a pre-allocated timestamp.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TEMPERATURE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int 		channel;						 // 通道号
    public float	temperature;					 // 温度，单位：摄氏度
    public byte[] 	sensorName	= new byte[64];		 // 报警传感器名
    public int		sensorId;						 // 传感器id,从0开始
    public NET_TIME alarmTime 	= new NET_TIME();	 // 发生报警时间戳 
}
