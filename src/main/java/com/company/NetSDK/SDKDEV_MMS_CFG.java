/*
 * Holds MMS trigger settings: a mode bit mask, a channel count and enable mask, a sender, and up
 * to 100 phone numbers of 32 bytes each.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * MMS（彩信）功能的配置信息
 * 
 */
public class SDKDEV_MMS_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Example: mode 6 sets bits 1 and 2, so alarm input and motion detection each trigger a
	 * message.
	 */
	public int						 mode;						    // 触发模式, 第0位表示串口触发,第1位表示报警输入触发,第2位表示移动侦测触发,第3位视频丢失报警触发,第4位存贮失败报警触发
	public int                       channelCount;                  // 触发的通道数
	public byte                      enable;                        // 是否启用此通道，按位掩码，最多32个通道字节位从低到高表示1-8通道,MMS发送联系人数目
	public byte[][]                  phoneNumbers;                  // 默认可以发送给100个联系人
	public byte[]                    sender;                        // 彩信发送人
    
	
	public SDKDEV_MMS_CFG() {
		phoneNumbers = new byte[100][32];
		sender = new byte[32];
	}
	
}
