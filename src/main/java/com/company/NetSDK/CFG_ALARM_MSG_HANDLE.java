/*
 * Holds the switches and delays applied when an alarm is handled, as plain public fields with no
 * checks, and renders them as one line of text. Callers set the fields directly, and toString
 * reads them back under the prefixed labels.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：报警联动处理
*****************************************************************/
public class CFG_ALARM_MSG_HANDLE implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean               recordEnable;          // 是否联动录像
    /**
     * Any int is kept as given; no unit or range is enforced here.
     */
    public int                   recordLatch;           // 录像延时
    public boolean               alarmOutEnable;        // 是否联动报警输出
    public int                   alarmOutLatch;         // 输出延时
    public boolean               snapshotEnable;        // 是否联动抓拍
    public boolean               mailEnable;            // 是否发送邮件
    public boolean               beepEnable;            // 是否蜂鸣

    @Override
    public String toString() {
        // The labels use b/n prefixed names that differ from the fields, e.g. alarmOutEnable
        // prints as bAlarmOutEn, so searches in output must use the labels.
        return "CFG_ALARM_MSG_HANDLE{" +
                "bRecordEnable=" + recordEnable +
                ", nRecordLatch=" + recordLatch +
                ", bAlarmOutEn=" + alarmOutEnable +
                ", nAlarmOutLatch=" + alarmOutLatch +
                ", bSnapshotEn=" + snapshotEnable +
                ", bMailEnable=" + mailEnable +
                ", bBeepEnable=" + beepEnable +
                '}';
    }
}
