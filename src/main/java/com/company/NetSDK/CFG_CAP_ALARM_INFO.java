/*
 * Carries alarm capability parameters; the constructor fills all 32 sensing-method slots so
 * callers can write into them without null checks.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 报警能力集参数
 */
public class CFG_CAP_ALARM_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public CFG_CAP_ALARM_INFO() {
		for (int i = 0; i < this.senseMethods.length; i++) {
			this.senseMethods[i] = new CFG_ALARM_SENSE_METHOD();
		}
	}
	public boolean supported; // 本地报警是否支持
	public int sensorType; // 传感器类型
	/**
	 * Fixed at eight entries; slots that are not set stay zero.
	 */
	public int[] sensorIndexes = new int[8]; // 可以接的传感器
	public CFG_ALARM_SENSE_METHOD[] senseMethods = new CFG_ALARM_SENSE_METHOD[32]; // 传感方式
	public int alarmType; // 报警类型
	public boolean enabled; // 是否启用
	public int priority; // 报警优先级
	public int holdTime; // 报警保持时间
	public int delayTime; // 报警联动延时时间
	public int alarmLevel; // 报警级别
}
