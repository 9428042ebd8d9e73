package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_POWERFAULT_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int   channel;        // 通道号
    public int   powerState;     // 电源状态 0-AC断电 1-AC上电
    /**
     * faultType only has a meaning when powerState is 0 (AC power lost).
     */
    public int   faultType;      // 故障类型 当AC断电时，FaultType有效，0：后开关关闭，1：断电，2：防拆 3：其它，
    public NET_TIME alarmTime = new NET_TIME();    // 报警时间
}
