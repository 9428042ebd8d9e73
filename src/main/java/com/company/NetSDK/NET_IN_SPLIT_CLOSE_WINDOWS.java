/*
 * Input for closing windows in a split scene; the constructor sizes windowIds from the window
 * count.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SPLIT_CLOSE_WINDOWS  implements Serializable {
	private static final long serialVersionUID = 1L;
		
	public int splitId;	 // 分割模式
	
	public String sceneName;	// 场景名称,取值范围[0, 32]
	
	public int windowCount;		// 窗口个数
	
	public int[] windowIds;	// 关闭的窗口id, 长度取值范围[0,windowCount]
	
	
	/**
	 * For a count of 3, windowIds holds three zeros; a negative count throws
	 * NegativeArraySizeException.
	 */
	public NET_IN_SPLIT_CLOSE_WINDOWS(int count) {
		this.windowCount = count;
		this.windowIds = new int[this.windowCount];
	}
		
}
