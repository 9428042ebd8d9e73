/*
 * Wiper mode settings as four ints: mode, duration, interval and speed level.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RAINBRUSHMODE_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int mode;        ///< 雨刷模式
	public int duration;   ///< 持续时间
	public int interval;   ///< 间隔时间
	public int speed;   ///< 速度等级
}
