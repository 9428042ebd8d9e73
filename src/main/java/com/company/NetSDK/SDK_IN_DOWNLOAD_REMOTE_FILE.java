/*
 * Names a remote file to download and a local file path as two Strings that stay null until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_IN_DOWNLOAD_REMOTE_FILE
 * 下载远程文件输入参数
 */
public class SDK_IN_DOWNLOAD_REMOTE_FILE implements Serializable {
	private static final long serialVersionUID = 1L;
	public String 		remoteFile;                                 // 远程文件
	public String 		localFile;                                 // 本地文件                    
}
