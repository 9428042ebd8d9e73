/*
 * Holds one counting event: per-frame inCount and outCount, plus a running total and a statistics
 * period. name and fileInfo come from field initializers and utcTime from the constructor, so all
 * three are non-null once construction finishes. There are no arrays of objects to fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 进入/离开个数
 */
public class DEV_EVENT_NUMBERSTAT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel; /* 通道  */
    public double timestamp; /* 事件发生时间戳*/
    public int eventType; /* 事件类型  */
    public int inCount; /* 单帧内进入数目 */
    public int outCount; /* 单帧内离开数目  */
    public byte direction;  /*单向统计:0-进入，1-离开*/
    public byte status; /*
	                                 * 按位禁用,
	                                 * Bit0-没有可用的预置点，Bit1-存在可用的预置点，
	                                 * Bit2-支持预置点，Bit3-不支持预置点预置点有效。
	                                 * 主要用于高级规则跟快球结合时，规则发生变化时，
	                                 * 联动此规则相关联的快球的预置点编号存在或不存在。
	                                 * 仅预置点可用时才进行联动
	                                 */
    public int total; /* 该通道总共进入的人数(包括进入和离开两种事件) */
    public int period; /* 该通道设置的客流量统计周期,单位：分钟  */
    public int level; /* 告警级别               */
    public int flag; /* 事件的动作 1:进入1->0 0: 无效     */
    /* 此字段只有在间隔时间设置为0时才会上报  */
    public byte name[] /* 规则名称                                  */ = new byte[128];
    public NET_TIME_EX utcTime; /* 事件发生的时间,精度为ms                     */// 精度到毫秒
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); /* 抓图时的文件信息 */

    public DEV_EVENT_NUMBERSTAT_INFO() {
        // utcTime is the only reference field without an initializer, so this assignment is what
        // keeps it from being null.
        utcTime = new NET_TIME_EX();
    }
}
