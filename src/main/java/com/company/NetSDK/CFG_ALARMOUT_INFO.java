/*
 * Holds one alarm output channel's configuration: number, enable flag, name, type, mode, duration,
 * delay, slot and description.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_ALARMOUT_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public int channelId;                          /* 输出通道号 */
    public boolean enable;								/* 此外部告警输出通道是否打开 */
    public byte[] name;                           /* 报警输出通道名称 */
    public int type;                              /* 告警输出的类型 */
	public int mode;                              	/* 告警输出的模式 0:电平模式, 1:脉冲模式 */
    public int duration;                          /* 告警输出的动作持续时间 单位:秒 */
    public int delay;								/* 指定输出通道对应时间段内，外部告警输出电平翻转触发告警的延时(电平模式)，单位:秒*/
	public int slot;								/* 槽位信息 */
    public byte[] description;                    /* 报警输出通道描述 */
    
    /**
     * Allocates zero-filled name (64 bytes) and description (128 bytes) buffers; numeric fields
     * start at 0, which for mode means level mode.
     */
    public CFG_ALARMOUT_INFO(){
        name = new byte[64];
        description = new byte[128];
    }
}
