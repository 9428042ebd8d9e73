/*
 * Holds one remote device linkage rule with fixed 256-byte text buffers for name, content and
 * action plus a 64-byte address buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 远程设备联动信息配置
 *
 */
public class CFG_DEV_DISPOSITION_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean enabled; 	// 是否启用
	public int id; // 联动配置编号
	public byte[] name = new byte[256]; 	// 联动配置名称
	public byte[] content = new byte[256]; 	// 联动配置的联动字段内容
	public byte[] action = new byte[256]; 	// 联动执行时使用的对应操作命令
	public int delay; 							// 联动执行延时
	public int duration; 						// 联动间隔时间
	public byte[] address = new byte[64]; // 地址
}
