/*
 * Pairs a channel number with a fixed 32-byte channel name buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_StorageGroupChannel implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int channel;								// 通道号
    public byte[] name = new byte[32];				// 通道名称
}
