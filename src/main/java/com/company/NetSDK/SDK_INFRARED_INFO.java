/*
 * Describes one infrared detection region: enable flag, 64-byte name and description, position,
 * size, threshold and sensitivity, a 7 by 6 schedule grid, and an alarm handler.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_INFRARED_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	public boolean enable;							// 是否启用
	public byte[] name;							// 名称
	public byte[] description;					// 描述
	public int x;									// 坐标值
	public int y;									// 坐标值
	public int width;								// 区域的宽
	public int height;								// 区域的高
	public int threshold;							// 阈值
	public int sensitivity;						// 灵敏度
	public SDK_TSECT timeSections[][];				// 时间段
	public SDK_MSG_HANDLE  handle;					// 报警触发动作
	
	public SDK_INFRARED_INFO() {
		name = new byte[64];
		this.description = new byte[64];
		this.timeSections = new SDK_TSECT[7][6];
		this.handle = new SDK_MSG_HANDLE();
		
		// The grid's 42 elements are null after array creation; these loops create each SDK_TSECT.
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 6; j++) {
				this.timeSections[i][j] = new SDK_TSECT();
			}
		}
	}
}
