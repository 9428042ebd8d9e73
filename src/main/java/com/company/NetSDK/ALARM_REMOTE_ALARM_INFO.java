/*
 * Serializable pair of a channel number and its arm state flag, with no logic.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_REMOTE_ALARM_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;					// 报警所属通道号
    public int alarmState;				// 光栅当前布防状态 0:撤防; 1:布防
}
