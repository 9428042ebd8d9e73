/*
 * Plain holder for one fisheye window's position, size and tilt angle as integers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 鱼眼安装精细参数配置信息
 *
 */
public class CFG_FISHEYE_WINDOW_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int left;		//左侧坐标
	public int top;			//上方坐标
	public int width;		//窗口宽度
	public int height;		//窗口高度
    public int  angle;		//倾斜角度
}
