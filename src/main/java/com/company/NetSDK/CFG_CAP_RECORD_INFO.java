/*
 * Holds recording capability values as public fields with no behaviour; they stay zero or false
 * until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 录像能力集参数
 */
public class CFG_CAP_RECORD_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int preRecordTime; // 预录时长
	public int recordLength; // 录像打包长度
	public boolean audioEnabled; // 录像时是否录制音频
	public boolean enabled; // 是否启用
	public int streamType; // 录像码流类型
	public int bitrate; // 码流比特率(kbps)
}
