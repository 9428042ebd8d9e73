/*
 * Serializable upload input: target file name, local and remote paths as Strings that start null,
 * and an integer timeout.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 上传远程文件
 */
public class SDK_IN_UPLOAD_REMOTE_FILE implements Serializable {
	private static final long serialVersionUID = 1L;
	public String fileName;    // 目标文件名称
	public String  localPath;     // 本地文件路径
	public String remotePath;   // 远程路径
	public int    timeout;                // 超时时间
}
