/*
 * Plain holder for wireless alarm settings: an enable flag, type, level and total alarm count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:无线报警信息
 */
public class SDK_WIRELESS_ALARM_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enabled; // 是否使能
    public int alarmType; //  报警类型
    public int alarmLevel; //  报警等级
    public int alarmCount; //  报警总次数
}
