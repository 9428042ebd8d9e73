/*
 * Action to run at power-up: an enable flag, the preset, tour, pattern and scan numbers, and the
 * rotation speed, all plain fields that start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 上电后的动作
 *
 */
public class CFG_PTZ_POWERUP_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean               enable;             //是否开启动作
	public int         presetNumber;       //预置点编号
	public int         tourNumber;         //自动巡航编号
	public int         patternNumber;      //样本编号
	public int         scanNumber;         //自动扫描编号
	public int         speed;                  //球机转动的速度
}
