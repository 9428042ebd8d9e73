/*
 * Traffic exception record holding a channel, an exception type, a level and a timestamp created
 * at field initialisation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TRAF_EXCEPTION_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;     //通道号
    public int type;        //异常类型
    public int level;       //拥堵级别
    public NET_TIME alarmTime = new NET_TIME();

}
