/*
 * Records one user's activity on a channel: a 32-byte name buffer made in the constructor, plus
 * int state and channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_USE_CHANNEL_STATE implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public byte[] userName;   // 用户名
    public int state;            // 操作状态
    public int channel;          // 通道号
    
    public SDKDEV_USE_CHANNEL_STATE() {
    	userName = new byte[32];
    }
}
