/*
 * Holds a video format byte and six code bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 备份视频格式
public class SDKDEV_BACKUP_VIDEO_FORMAT implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte					format;				// 视频格式
	/**
	 * A Java byte stores 255 as -1, so check for the unsupported marker with (codes[i] & 0xFF) ==
	 * 255.
	 */
	public byte					codes[] = new byte[6];// 视频格式对应的年号集合，为255时表示不支持该年号
}
