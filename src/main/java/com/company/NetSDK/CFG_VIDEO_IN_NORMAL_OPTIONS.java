package com.company.NetSDK;

import java.io.Serializable;

public class CFG_VIDEO_IN_NORMAL_OPTIONS  implements Serializable
{
	/**
	 * Byte fields are signed, so values above 127 appear negative. Gain, gamma and exposure are
	 * floats instead.
	 */
	private static final long serialVersionUID = 1L;
	public byte							brightness;				// 亮度
	public byte							contrast;				// 对比度
	public byte							hue;					// 色度
	public byte							saturation;				// 饱和度
	public float						gain;					// 自动增益值
	public float						gamma;					// Gamma
	public byte							sharpness;				// 锐化度
	public byte							denoise;				// 3D降噪等级 
	public boolean						mirrorEnabled;			// 镜像功能
	public boolean						flipEnabled;			// 翻转功能
	public float						exposure;				// 自动曝光值
	public byte							whiteBalance;			// 白平衡
	public byte							exposureMode;			// 曝光模式
	public byte							backlight;				// 背光
	public byte							wideDynamic;			// 宽动态
	public byte							focus;					// 聚焦模式
	public byte							zoom;					// 变倍模式
	public byte 						iris;					// 光圈模式
	public boolean						autoIris;				// 自动光圈模式
	public byte							lightMode;				// 补光模式
	public byte							sceneMode;				// 情景模式
	/**
	 * Allocated here, so region is never null on a new instance.
	 */
	public CFG_RECT						region = new CFG_RECT();
	public byte							normalColorMode;		// 普通摄像机模式下的彩转黑模式
}
