/*
 * Input for opening windows in a split; the constructor creates count rectangles, so windowRects
 * has no null slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SPLIT_OPEN_WINDOWS  implements Serializable {
	private static final long serialVersionUID = 1L;
		
	public int splitId;	// 分割模式
	
	public String windowName;	// 窗口名称,取值范围[0, 32], 为空表示所有窗口
	
	public boolean topmost;		// 是否在顶端
	
	public int windowCount;		// 窗口个数
	
	public NET_RECT[] windowRects;	// 窗口区域, 长度取值范围[0,windowCount]
	
	/**
	 * For a count of 2, windowCount is 2 and windowRects holds two fresh rectangles; a negative
	 * count throws NegativeArraySizeException.
	 */
	public NET_IN_SPLIT_OPEN_WINDOWS(int count) {
		this.windowCount = count;
		this.windowRects = new NET_RECT[this.windowCount];
		for (int i = 0; i < count; i++) {
			this.windowRects[i] = new NET_RECT();
		}
	}
	
}
