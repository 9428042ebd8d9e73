/*
 * Describes one backup item: type and channel bytes, integer start and end times, a 32-byte name
 * buffer and a 128-byte path buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 备份信息
public class SDKDEV_BACKUP_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte					type;
	public byte					channel;				// 通道号，0-4
	public int					startTime;				// 开始时间
	public int					endTime;				// 结束时间
	public byte					name[] = new byte[32];		// 视频文件名
	public byte					path[] = new byte[128];		// 视频文件路径
}
