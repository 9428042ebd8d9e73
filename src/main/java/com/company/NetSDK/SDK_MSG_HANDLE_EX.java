/*
 * Extended linkage settings: the same flags and timing fields, but every channel mask and the PTZ
 * link array have 32 entries, and a mail channel mask is added.
 */
package com.company.NetSDK;

import java.io.Serializable;

/***********************************************************************
 ** 扩充后的消息处理宏定义
 ***********************************************************************/
public class SDK_MSG_HANDLE_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	public int                 	AlarmType;                // 报警类型
	public byte                	EnableAlarmOut;           // 是否联动报警输出
	public byte                	EnableRecord;             // 是否联驱动录像
	public byte                	EnableSnapshot;           // 是否联驱动抓拍
	public byte                	EnablePtz;                // 是否联动云台
	/**
	 * Signed byte: periods above 127 read back negative unless masked with 0xFF.
	 */
	public byte					SnapshotPeriod;           // 连续N秒保存一张快照         
	public byte                	EnableMail;               // 是否发送邮件
	public byte                	EnableBeep;               // 是否蜂鸣
	public byte					EnableSms;                // 是否发送短信
	public byte					EnableUploadFtp;          // 是否上传FTP
	public int					RecordLatch;              // 录像延时
	public int                 	AOLatch;                  // 输出延时
	public int                 	Duration;
	public int                 	EventLatch;
	public int                 	LinkFlags;
	/**
	 * 报警输出通道，按位表示，1表示需要联动启动，0表示不需要
	 */
	public byte[]              	AlarmOutMask = new byte[32];
	/**
	 * 录象配置，按位表示，1表示需要联动启动相应录像通道，0表示不需要
	 */
	public byte[]              	RecordMask = new byte[32];
	/**
	 * 抓拍配置，按位表示，1表示需要联动启动相应抓拍通道，0表示不需要
	 */
	public byte[]              	SnapshotMask = new byte[32];	
	/**
	 * PTZ联动，按位表示，1表示需要联动启动相应通道，0表示不需要
	 */
	public byte[]               PtzMask = new byte[32];   
	/**
	 * PTZ联动的配置
	 */
	public SDK_PTZ_LINK[]                PtzLink = new SDK_PTZ_LINK[32];
	public byte[]              	ToneMask = new byte[32]; // 哪些通道需静音
	/**
	 * Like the other masks, its 32 bytes give 256 channel bits.
	 */
	public byte[]              	MailMask = new byte[32]; // 联动邮件通道
	/**
	 * Allocates all 32 PtzLink entries; the byte masks start at zero, so no channel is linked by
	 * default.
	 */
	public SDK_MSG_HANDLE_EX(){
		for(int i=0; i<32; i++){
			PtzLink[i] = new SDK_PTZ_LINK();
		}
	}
}
