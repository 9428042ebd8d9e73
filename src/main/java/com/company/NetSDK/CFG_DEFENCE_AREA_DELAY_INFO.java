/*
 * Plain holder pairing a defence area ID with its two intrusion delay values.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区报警入侵延时配置
 *
 */
public class CFG_DEFENCE_AREA_DELAY_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int areaId;		// 防区ID
	public int enterDelay;		// 进入延时
	public int exitDelay;		// 退出延时
}
