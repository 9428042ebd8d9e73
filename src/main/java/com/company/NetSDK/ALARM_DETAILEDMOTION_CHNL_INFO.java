package com.company.NetSDK;

import java.io.Serializable;

/**
 * 移动侦测状态信息
 */
public class ALARM_DETAILEDMOTION_CHNL_INFO implements Serializable {
	/**
	 * level is a plain int; the 0 to 100 range is not enforced here.
	 */
	private static final long serialVersionUID = 1L;
	
	/* 通道号 从0开始 */
	public int channelId;
	
	/* 移动侦测动作状态 TURE:发生移动侦测 FALSE:恢复正常 */
	public boolean motion;
	
	/* 检测到物体的大小,取值范围 0~100 */
	public int level;
}
