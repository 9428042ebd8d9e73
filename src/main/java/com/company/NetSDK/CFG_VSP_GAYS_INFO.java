/*
 * GAYS settings: size, count limits, offsets, device identity and login text as fixed byte
 * buffers, plus channel and alarm tables. The constructor sizes every buffer and fills all 256
 * channel and 32 alarm slots, so no element is null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * GAYS配置结构
 * 
 */

public class CFG_VSP_GAYS_INFO implements Serializable {
	private static final long			serialVersionUID	= 1L;
	// 是否启用
	public boolean						enabled;
	// 宽
	public short						width;
	// 高
	public short						height;
	// 最大数量
	public int							maxCount;
	// 最小数量
	public int							minCount;
	// 检测间隔
	public int							interval;
	// 水平偏移距离
	public short						xOffset;
	// 垂直偏移距离
	public short						yOffset;
	// 设备名称
	public byte							deviceName[];

	/**
	 * deviceId is 256 bytes while the other identity buffers are 32 or 64, so its limit differs.
	 */
	public byte							deviceId[];
	// 设备序列号
	public byte							serialNumber[];
	// IP地址
	public byte							ipAddress[];
	// MAC地址
	public byte							macAddress[];
	// 用户名
	public byte							userName[];
	// 密码
	public byte							password[];
	// 通道信息
	public CFG_VSP_GAYS_CHANNEL_INFO	channels[];
	public CFG_VSP_GAYS_ALARM_INFO		alarms[];

	public CFG_VSP_GAYS_INFO() {
		deviceName = new byte[64];
		deviceId = new byte[256];
		serialNumber = new byte[32];
		ipAddress = new byte[64];
		macAddress = new byte[64];
		userName = new byte[64];
		password = new byte[64];
		channels = new CFG_VSP_GAYS_CHANNEL_INFO[256];
		alarms = new CFG_VSP_GAYS_ALARM_INFO[32];
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new CFG_VSP_GAYS_CHANNEL_INFO();
		}
		for (int i = 0; i < alarms.length; i++) {
			alarms[i] = new CFG_VSP_GAYS_ALARM_INFO();
		}
	}

}
