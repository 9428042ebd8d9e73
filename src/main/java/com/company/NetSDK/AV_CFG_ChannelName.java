/*
 * Pairs a video channel number with a fixed 64-byte name buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_ChannelName implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int channel;         // 视频通道
    public byte name[] = new byte[64];  // 通道名称
}
