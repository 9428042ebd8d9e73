/*
 * Sensor alarm record with a channel, a sensor type code, a raw sensor value, a level and a
 * timestamp allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_WINGDING_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;	    // 从零开始，若是门口机，则默认是零
    public int type;	    // 报警类型:1--固体温度，2--固体温差，3--雨滴，4--光强，5--环境温度，6-照度;
    public int value;	    // 传感器数值
    public int level;	    // 暴雪等级
    public NET_TIME alarmTime;
    
    public  ALARM_WINGDING_INFO()
    {
    	this.alarmTime = new NET_TIME();
    }
}
