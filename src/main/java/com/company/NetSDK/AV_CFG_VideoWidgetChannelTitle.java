/*
 * Channel title overlay settings holding an enable flag and a position rectangle. It also holds
 * show flags for name, number, time, state and logo, plus separate colours for the name and the
 * number.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidgetChannelTitle implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public boolean enable; 										// 使能
	public AV_CFG_Rect rect = new AV_CFG_Rect();				// 通道标题矩形位置
	public boolean showName;									// 是否显示通道名
	public AV_CFG_Color nameColor = new AV_CFG_Color();			// 通道名称字体颜色

	/**
	 * numberColor is its own object, separate from nameColor, so changing one colour leaves the
	 * other untouched.
	 */
	public boolean showNumber;									// 是否在通道名后显示通道号
	public AV_CFG_Color numberColor = new AV_CFG_Color();		// 通道号字体颜色

	public boolean showTime;									// 是否叠加时间
	public boolean showState;             					 	// 是否显示状态,如录像状态
	public boolean showLogo;									// 是否显示logo
}
