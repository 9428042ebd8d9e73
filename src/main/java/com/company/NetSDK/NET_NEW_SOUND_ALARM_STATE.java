/*
 * Sound alarm state: channel, alarm type, a byte-sized level and a state value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 告警声音实时状态
 */
public class NET_NEW_SOUND_ALARM_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel; // 通道
    public int alarmType; // 报警类型
    /**
     * Java bytes are signed, so levels above 127 read back as negative numbers.
     */
    public byte level; // 报警声音级别
    public int state; // 状态
}
