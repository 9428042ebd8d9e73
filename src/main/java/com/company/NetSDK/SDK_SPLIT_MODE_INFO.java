/*
 * One split mode with its window and channel counts.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SPLIT_MODE_INFO implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int mode;       // 分割模式 
	public int windowCount;// 窗口数量
	public int channelCount;   // 通道数量
}
