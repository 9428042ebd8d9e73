package com.company.NetSDK;

import java.io.Serializable;

/**
 *  图像颜色校正结构体
 *
 */
public class CFG_COLOR_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * All values start at 0, and enabled starts at false, until set.
	 */
	public boolean enabled; // 是否启用
    public int brightness;	// 亮度
    public int contrast;	// 对比度
    public int hue;			// 色度
    public int saturation;	// 饱和度
    public int sharpness;	// 锐度
    
}
