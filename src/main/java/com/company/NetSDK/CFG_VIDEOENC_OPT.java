/*
 * Groups on/off switches for encoding features with one video format and one audio format object,
 * both created at declaration so neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_VIDEOENC_OPT implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The nine booleans default to false, so every feature starts disabled until set.
	 */
	public boolean audioEnabled;    														// 音频编码功能是否启用
	public boolean snapEnabled;      														// 抓图开关
	public boolean mirrorEnabled;    														// 镜像功能是否启用
	public boolean flipEnabled;     														// 翻转功能是否启用
	public boolean watermarkEnabled;														// 水印编码功能是否启用
	public boolean smartEnabled;																// 智能编码功能是否启用
	public boolean roiEnabled;																	// ROI功能是否启用
	public boolean bitrateEnabled;															// 自定义码率功能是否启用
	public boolean dualStreamEnabled;														// 双码流是否启用
	public CFG_VIDEO_FORMAT mainFormat1 = new CFG_VIDEO_FORMAT();				// 视频格式
	public CFG_AUDIO_ENCODE_FORMAT audioFormat = new CFG_AUDIO_ENCODE_FORMAT();
}
