/*
 * Monitor wall settings holding a channel, an enable flag, a name, and row and column counts. It
 * also holds a 128-entry block array and a 256-byte description buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_MonitorWall implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int 		channel;			                                       // 通道
    public boolean 	enable;													// 使能
    public byte[] 	name         = new byte[64];   						// 拼接屏名称
    public int 		rowCount;												// 拼接屏块的行数
    public int 		columnCount;											// 拼接屏块的列数
    /**
     * The array always has 128 slots, whatever rowCount and columnCount hold; nothing here ties
     * the counts to the array.
     */
    public AV_CFG_MonitorWallBlock[]	blocks	   = new AV_CFG_MonitorWallBlock[128];	// 拼接屏块(最多128个)
    public byte[] 	description	 = new byte[256];   								// 备注
    
    /** 构造函数 */
    public AV_CFG_MonitorWall()
    {
    	// Each block built here allocates 128 TV outputs, 42 time sections and a rectangle. One
    	// wall therefore creates over twenty thousand objects: 128 times 172.
    	for(int i = 0; i < blocks.length; i++){
    		blocks[i] = new AV_CFG_MonitorWallBlock();
    	}
    }
}
