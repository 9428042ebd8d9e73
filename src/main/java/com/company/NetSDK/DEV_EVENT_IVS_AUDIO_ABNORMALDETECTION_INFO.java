/*
 * Carries one abnormal-audio event with level and duration figures. The time, file and resolution
 * objects are created in the constructor while the name buffer is created at declaration, so all
 * fields are set once construction completes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_IVS_AUDIO_ABNORMALDETECTION_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nChannelId; // 通道号
	public double dTimestamp; // 时间戳
	public NET_TIME_EX utcTime; // 事件发生的时间
	public int nEventId; // 事件ID
	public byte bEnable;
	public byte bType;
	public int nFlag;
	public int nAudioLevel; // 音频级别
	public int nDuration; // 持续时间
	public byte[] szEventName = new byte[128]; // 事件名称
	public SDK_EVENT_FILE_INFO fileInfo; // 关联文件信息
	public SDK_RESOLUTION_INFO resolution; // 分辨率

	public DEV_EVENT_IVS_AUDIO_ABNORMALDETECTION_INFO() {
		utcTime = new NET_TIME_EX();
		fileInfo = new SDK_EVENT_FILE_INFO();
		resolution = new SDK_RESOLUTION_INFO();
	}
}
