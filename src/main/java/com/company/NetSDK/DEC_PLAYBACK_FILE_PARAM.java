/*
 * Device and begin and end file names in 16-byte buffers, channel, stream and file type bytes, and
 * a record file object created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 回放指定录像文件
 * 
 */
public class DEC_PLAYBACK_FILE_PARAM implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public byte         deviceName[] = new byte[16];
	public byte beginFileName[] = new byte[16];
	public byte endFileName[] = new byte[16];
	public int channel;
	public byte streamType;
	public byte					fileType;			// 文件类型
	public NET_RECORDFILE_INFO	stuFileInfo	= new NET_RECORDFILE_INFO();
}
