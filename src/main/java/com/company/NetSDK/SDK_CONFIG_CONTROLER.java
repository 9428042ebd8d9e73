/*
 * Configures a keyboard input device: mode and enable bytes, nested serial settings and a 32-byte
 * extension buffer, all created by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *
 * SDK_CONFIG_CONTROLER
 * 键盘输入设备配置
 */

public class SDK_CONFIG_CONTROLER implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte   		    mode;			// 键盘模式
	public byte			    enable;			// 控制是否打开该设备
	public SDK_COMM_PROP    commProp;       // 串口设置
	public byte[]  		    data;			// 扩展数据
	
	public SDK_CONFIG_CONTROLER() {
		commProp = new SDK_COMM_PROP();
		data = new byte[32];
	}
}
