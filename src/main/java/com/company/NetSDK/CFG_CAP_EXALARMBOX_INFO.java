/*
 * Plain holder for an external alarm box's channel number and online status code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 外部报警箱的状态结构体
 *
 */
public class CFG_CAP_EXALARMBOX_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int channel; // 外部报警箱通道
	public int status; // 外部报警箱在线状态
}
