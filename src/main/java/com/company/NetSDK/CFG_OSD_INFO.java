/*
 * On-screen display settings: two flags plus font and background colours and a display rectangle.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * OSD信息
 *
 */
public class CFG_OSD_INFO implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean			enable;			//是否启用
	public boolean			showTime;       //是否显示时间

	public CFG_RGBA         fontColor;      // OSD字体颜色
	public CFG_RGBA         backgroundColor;    // 字体背后的颜色
	public CFG_RECT         area;               // OSD显示区域

	/**
	 * Creates the three nested objects up front, so their fields read as zero until set instead of
	 * failing on null.
	 */
	public CFG_OSD_INFO(){
		fontColor = new CFG_RGBA();
		backgroundColor = new CFG_RGBA();
		area = new CFG_RECT();
	}
}
