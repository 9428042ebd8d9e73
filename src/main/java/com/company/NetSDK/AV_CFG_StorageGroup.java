/*
 * Storage group settings holding an enable flag, a name, three path buffers, an index, a channel
 * count and a 1024-entry channel array.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_StorageGroup implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public boolean enable;							//	使能
    public byte[] name = new byte[64];				//	名称
    public byte[] path = new byte[128];				//	磁盘路径 
    public byte[] devicePath = new byte[260];		//	总线路径
    public byte[] backupPath = new byte[260];		//	备份路径
    public int index;								//	索引号
    public int channelCount;						//	通道个数    
    /**
     * The array is fixed at 1024 slots, and channelCount is stored as a separate field.
     */
    public AV_CFG_StorageGroupChannel[] channels = new AV_CFG_StorageGroupChannel[1024];// 通道
    
    public AV_CFG_StorageGroup()
    {
		// Creates all 1024 channel entries up front, each with its own 32-byte name buffer.
		for(int i = 0; i < channels.length; i++){
			channels[i] = new AV_CFG_StorageGroupChannel();
		}
    }
}
