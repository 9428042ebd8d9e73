/*
 * Frame loss alarm record holding a channel, a stream type, a lost frame count and a fixed 40-byte
 * detail buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_VIDEO_FRAME_LOSS_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;		   	  							// 通道
    public int streamType;	  								// 流类型
    public int lossCount;   								// 掉帧数
    public byte[] lossInfo			= new byte[40];			// 详细信息
}
