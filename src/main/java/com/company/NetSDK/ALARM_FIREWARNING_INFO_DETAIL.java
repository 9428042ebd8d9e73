/*
 * Serializable detail record holding a fixed array of four NET_FIREWARNING_INFO entries, all
 * created in the constructor. count is a separate int that nothing here keeps within the array
 * length.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 火警告警信息详情
 */
public class ALARM_FIREWARNING_INFO_DETAIL implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 数量 */
	public int count;
	/* 火警事件信息 */
	public NET_FIREWARNING_INFO[] warnings = new NET_FIREWARNING_INFO[4];

	public ALARM_FIREWARNING_INFO_DETAIL() {
		for (int i = 0; i < 4; i++) {
			warnings[i] = new NET_FIREWARNING_INFO();
		}
	}

}
