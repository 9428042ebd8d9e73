package com.company.NetSDK;

import java.io.Serializable;

/**
 * 手动抓图配置结构
 * 
 */

public class CFG_VIDEO_IN_SNAPSHOT_OPTIONS   implements Serializable
{
	/**
	 * Byte fields are signed, so 128 reads back as -128. All fields start at zero or false.
	 */
	private static final long serialVersionUID = 1L;
	public byte							brightness;		// 亮度
	public byte							contrast;		// 对比度
	public byte							hue;			// 色度
	public byte							saturation;		// 饱和度
	public float						gain;			// 自动增益值
	public float						gamma;			// Gamma
	public byte							sharpness;		// 锐化度
	public byte							denoise;		// 3D降噪等级 
	public boolean						mirrorEnabled;	// 镜像功能
	public byte							flipMode;		// 翻转功能	
}
