/*
 * Describes a video output by format code, channel count and frame width and height.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_VIDEOOUT_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int format;  // 0=CIF,1=D1,2=720P,3=1080p,4=2.5K,5=3M,6=4k
	public int channel;   //通道数
	public int width; //视频宽度，如CIF=352 D1=720
	public int height; //视频高度，如CIF=288,D1=576
}
