/*
 * Holds the same snapshot settings as the non-extended form, plus a snapMode int. The constructor
 * likewise creates both encoding option objects, so neither index is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 定时快照配置- NET_SDK_CONFIG_TYPE_SNAP 中用到的
 * 
 */
public class SDKDEV_SNAP_CFG_EX implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public byte	         	   channel;		
	public byte	         	   frequency;		             // 抓拍频率：抓拍间隔=x*1000/y
	public short               interval;		             // 抓拍时间间隔
	/**
	 * The only field this form adds to the plain snapshot config.
	 */
	public int                 snapMode;                     // 快照产生的模式
	public SDK_VIDEOENC_OPT[]  encodeOptions;                // 抓拍图象的信息设置，0-为定时快照，1-为触发快照
	
	public SDKDEV_SNAP_CFG_EX() {
		encodeOptions	=	new SDK_VIDEOENC_OPT[2];
		for(int i = 0; i < 2;i++) {
			encodeOptions[i] = new SDK_VIDEOENC_OPT();
		}		
	}
}
