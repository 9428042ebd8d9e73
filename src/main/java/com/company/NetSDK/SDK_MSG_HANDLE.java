/*
 * Linkage settings for an alarm: one-byte enable flags per action, int latch and timing values,
 * 16-byte channel bitmasks and 16 PTZ link entries. Each 16-byte mask holds 128 bits, one per
 * channel, where a set bit links that channel and a zero bit leaves it out.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 当有运动检测、视频遮挡时的处理方式
 */
public class SDK_MSG_HANDLE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int                 	AlarmType;                // 报警类型
	public byte                	EnableAlarmOut;           // 是否联动报警输出
	public byte                	EnableRecord;             // 是否联驱动录像
	public byte                	EnableSnapshot;           // 是否联驱动抓拍
	public byte                	EnablePtz;                // 是否联动云台
	/**
	 * A Java byte holds -128 to 127, so a period above 127 reads back negative unless masked with
	 * 0xFF.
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
	public byte[]              	AlarmOutMask = new byte[16];
	/**
	 * 录象配置，按位表示，1表示需要联动启动相应录像通道，0表示不需要
	 */
	public byte[]              	RecordMask = new byte[16];
	/**
	 * 抓拍配置，按位表示，1表示需要联动启动相应抓拍通道，0表示不需要
	 */
	public byte[]              	SnapshotMask = new byte[16];	
	/**
	 * PTZ联动，按位表示，1表示需要联动启动相应通道，0表示不需要
	 */
	public byte[]               PtzMask = new byte[16];   
	/**
	 * PTZ联动的配置
	 */
	public SDK_PTZ_LINK[]                PtzLink = new SDK_PTZ_LINK[16];
	public byte[]              	ToneMask = new byte[16]; // 哪些通道需静音
    /**
     * Only PtzLink needs filling; the byte masks already start all zero, so no channel is linked
     * until bits are set.
     */
    public SDK_MSG_HANDLE(){
        for(int i=0; i<16; i++){
            PtzLink[i] = new SDK_PTZ_LINK();
        }
    }
}
