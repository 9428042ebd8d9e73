/*
 * Serializable record of a 260-byte path buffer and an int status.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 系统文件信息
 */
public class ALARM_FILE_SYSTEM_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 路径 */
	public byte[] path = new byte[260];
	/* 状态 */
	public int status;
}
