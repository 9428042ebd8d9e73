package com.company.NetSDK;

import java.io.Serializable;

/**
 * 闪光灯控制
 *
 */
public class CFG_FLASH_CONTROL implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Each setting is a Java byte, so each is limited to -128..127.
	 */
	public byte mode;	//闪光灯工作模式
	public byte intensity; //补光强度
	public byte strobeMode;	//闪光灯信号输出模式
	public byte delay;		//延时时间
	public byte trigger;	//触发方式
	public byte reserved;	//保留
}
