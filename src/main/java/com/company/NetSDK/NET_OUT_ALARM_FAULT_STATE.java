/*
 * Fault state result: channel, alarm type, reported counts and status, plus fixed arrays of fault
 * codes, timestamps, levels, ids and names.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ALARM_FAULT_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel; // 通道
    public int count; // 实际上报的数量
    public int alarmType; // 报警类型
    public int[] faultCodes; // 具体故障码
    public int flags; // 标志位
    public int[] timestamps; // 故障的Unix时间戳
    public int[] levels; // 故障等级
    public int[] ids; // 故障ID
    public int faultCount; // 故障数量
    public int[] names; // 故障名称
    public int status; // 状态

    public NET_OUT_ALARM_FAULT_STATE() {
        // The array lengths differ: 4 codes, 256 timestamps and levels, 128 ids and names. count
        // and faultCount are plain ints that are not checked against these lengths.
        this.faultCodes = new int[4];
        this.timestamps = new int[256];
        this.levels = new int[256];
        this.ids = new int[128];
        this.names = new int[128];
    }
}
