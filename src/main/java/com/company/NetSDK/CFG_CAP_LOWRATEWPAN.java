/*
 * Holds a single work-mode code for a low-power wireless network device.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 低功耗无线网络设备能力属性
 */
public class CFG_CAP_LOWRATEWPAN implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mode; // 工作模式
}
