/*
 * One monitor wall block holding an index, a name, a rectangle, a channel, a 128-entry TV output
 * array and a split mode. It also holds a stream description buffer and a 7 by 6 grid of time
 * sections.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_MonitorWallBlock implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int 		index;													// 拼接屏块索引
    public byte[] 	name         = new byte[64];   						// 拼接屏块名称
    public AV_CFG_Rect 	rect       = new AV_CFG_Rect();				// 拼接屏块矩形位置
    public int 		channel;												// 拼接屏块对应的视频通道号
    public AV_CFG_MonitorWallTVOut[]	tvOuts	   = new AV_CFG_MonitorWallTVOut[128];	// 拼接屏块对应的TV输出 （项目开放允许出现一个屏块对应多个tv out数据，但是目前正常情况只显示第一个，后续如有需要，后台可做成tv out循环轮巡 ）
    public int 		splitMode;												// 拼接屏块的画面分割模式
    public byte[]		description    = new byte[64];   					// 对码流的描述，"Main Stream", "Extra SubStream"等
    /**
     * The grid is seven rows of six time sections each, 42 entries in all, and the loop bounds
     * below assume those sizes.
     */
    public CFG_TIME_SECTION[][] schedules		  = new CFG_TIME_SECTION[7][6];						// 布防时间段
    
    public AV_CFG_MonitorWallBlock()
    {
		// Both loops fill every slot, so the schedule grid and the TV output array hold no nulls
		// after construction.
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 6;j ++) {
				schedules[i][j] = new CFG_TIME_SECTION();
			}
		}
    	
    	for(int i = 0; i < tvOuts.length; i++){
    		tvOuts[i] = new AV_CFG_MonitorWallTVOut();
    	}
    }
}
