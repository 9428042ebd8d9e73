/*
 * One TV output entry holding a 64-byte name buffer, a 64-byte decoder address buffer and an
 * associated channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_MonitorWallTVOut implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public byte[] 	name         = new byte[64];   						// 通道名称
    public byte[] 	 address 	 = new byte[64];								//解码器地址（板卡,TV0,TV1..） //"Card0.TV0"
    public int 		 channel;												// 关联的通道
}
