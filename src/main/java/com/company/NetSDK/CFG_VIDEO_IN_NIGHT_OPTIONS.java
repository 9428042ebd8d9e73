/*
 * Night or day working options of a camera, mostly single-byte levels and modes, with lux
 * thresholds and delay as floats and one region rectangle created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 摄像机白天或夜晚工作模式结构
 * 
 */

public class CFG_VIDEO_IN_NIGHT_OPTIONS  implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Java byte is signed, so a level above 127 stored here reads back negative; for example 200
	 * is held as -56 and needs (b & 0xFF) to recover it.
	 */
	public byte							sensitivity;        				// 彩色转黑白灵敏度
	public boolean						infraredEnabled;    				// 是否启用红外灯
	public byte							ircutMode;          				// IRCUT模式
	public byte							dayNightMode;       				// 日夜模式
	public byte							sceneMode;          				// 情景模式
	public byte							brightness;         				// 亮度
	public byte							contrast;           				// 对比度
	public byte							hue;                				// 色度
	public byte							saturation;         				// 饱和度
	public byte							sharpness;          				// 锐度
	public byte							gamma;              				// Gamma
	public byte							denoise;              				// 3D降噪等级 
	public byte							backlight;          				// 背光
	public byte							wideDynamic;        				// 宽动态
	public byte							whiteBalance;       				// 白平衡
	public byte							exposureMode;       				// 曝光模式
	public byte							gainLimit;          				// 增益上限
	public byte							shutterLimit;						// 快门限制
	public float						startLux;            				// 彩转黑开启灵敏度
	public float						endLux;              				// 彩转黑禁止灵敏度
	public byte							dayMode;             				// 白天光源模式
	public byte							nightMode;           				// 夜晚光源模式
	public boolean						autoSwitch;             		// 自动切换
	public boolean 						irLightEnabled;					// 补光灯是否开启
	public float 						delayTime;							// 延时时间
	public byte 						colorMode;							// 颜色模式
	public byte							exposureLevel;						// 曝光等级
	public byte							focusMode;							// 聚焦模式
	public byte							zoomMode;							// 变倍模式
	public byte							irisMode;							// 光圈模式
	public byte							flickerMode;						// 电源频率
	/**
	 * region is the only object field and is created at declaration, so it is never null on a new
	 * instance.
	 */
	public CFG_RECT						region = new CFG_RECT();
}
