/*
 * Split display capabilities: limits, a mode count and fixed-size int lists.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SPLIT_CAPS implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public boolean supported;       // 是否支持分割窗口
	public int width;               // 最大支持的视频宽度
	public int height;              // 最大支持的视频高度
	public int flags;      			// 标志位
	
	public int extra;             // 显示片模式
	/**
	 * count tells how many of the 64 modes entries are valid; screens uses the same indexes.
	 */
	public int count;			   // 分割模式个数 	
	public int[] modes = new int[64];   // 分割模式列表
	public int[] screens = new int[64]; // 屏号列表，依次与分割模式列表对应
	/**
	 * 128*2 gives 256 entries, unlike the 64-entry lists beside it.
	 */
	public int[] windowTypes = new int[128*2];            
	public int[] extraModes = new int[64];     // 额外分屏模式列表
	public int maxWindows;            
	public int maxChannels; 

}
