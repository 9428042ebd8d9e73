/*
 * Configures infrared alarms with mode, enable and level bytes and three 16-slot arrays: linked
 * alarm outputs, linked PTZ robots and infrared info entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 红外报警配置
 *
 */
public class SDK_INFRARED_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte mode;							// 配置模式
    public byte enable;							// 使能 
    public byte level;							// 级别
    public  SDK_WI_CONFIG_ALARM_OUT alarmOuts[];				// 联动报警
    public  SDK_WI_CONFIG_ROBOT robots[];				// 联动云台
    public  SDK_INFRARED_INFO infos[];					// 配置信息
    
    public SDK_INFRARED_CFG() {
		this.alarmOuts = new SDK_WI_CONFIG_ALARM_OUT[16];
		this.robots = new SDK_WI_CONFIG_ROBOT[16];
		this.infos = new SDK_INFRARED_INFO[16];
		
		// One loop fills slot i of all three arrays together, so the arrays must stay the same
		// length; each holds 16.
		for (int i = 0; i < 16; i++) {
			this.alarmOuts[i] = new SDK_WI_CONFIG_ALARM_OUT();
			this.robots[i] = new SDK_WI_CONFIG_ROBOT();
			this.infos[i] = new SDK_INFRARED_INFO();
		}
	}
}
