/*
 * Video input channel options: byte levels, feature flags and gain bounds, plus nested night,
 * flash, snapshot, fish-eye, region and normal option objects, all created at declaration so each
 * is ready to fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频输入通道参数配置结构
 * 
 */

public class CFG_VIDEO_IN_OPTIONS   implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Level fields are signed bytes, so values 128 to 255 come back negative and must be masked
	 * with 0xFF to read as 0 to 255.
	 */
	public byte								brightnessLevel;
	public byte								contrastLevel;
	public byte								hueLevel;
	public byte								saturationLevel;
	public byte								sharpnessLevel;
	public byte								gammaLevel;
	public byte								exposureLevel;	
	public byte								gainLevel;
	public byte								whiteBalanceLevel;
	public byte								denoiseLevel;
	public boolean							mirrorEnabled;
	public boolean							flipEnabled;
	public boolean							rotateEnabled;
	public boolean							smartEnabled;
	public byte 							focusLevel;
	public byte								zoomLevel;
	public byte 							irisLevel;
	public byte 							shutterLevel;
	public float 							maxGain;
	public float 							minGain;
	public boolean                          lowLightEnabled;
	public byte 							lightMode;
	public byte								sceneMode;
	public byte								filterMode;
	public float							timeOffset;
	public	byte							colorMode;
	public	byte							backlightMode;
	public	byte							wdrMode;
	public	byte							hdrMode;
	/**
	 * Nested option objects hold their own brightness, contrast and similar bytes, separate from
	 * the top-level levels, so each copy is set on its own.
	 */
	public CFG_VIDEO_IN_NIGHT_OPTIONS		nightOptions = new CFG_VIDEO_IN_NIGHT_OPTIONS();			// 摄像机夜晚工作模式选项
	public CFG_FLASH_CONTROL             	flashControl = new CFG_FLASH_CONTROL();						// 闪光灯配置
	public CFG_VIDEO_IN_SNAPSHOT_OPTIONS	snapshotOptions = new CFG_VIDEO_IN_SNAPSHOT_OPTIONS();		// 手动抓图配置
	public CFG_FISH_EYE                     fishEye  = new CFG_FISH_EYE();                             	// 鱼眼配置
	public CFG_RECT							region = new CFG_RECT();
	public CFG_VIDEO_IN_NORMAL_OPTIONS		normalOptions = new CFG_VIDEO_IN_NORMAL_OPTIONS();
}
