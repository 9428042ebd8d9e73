/*
 * Holds a channel number and 24 video colour entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_ChannelVideoColor implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int         channel;            // 通道号
    public AV_CFG_VideoColor[]	colors	   = new AV_CFG_VideoColor[24];
    
    /** 构造函数 */
    public AV_CFG_ChannelVideoColor()
    {
		// Fills every colour slot at construction, so no element of colors is null.
		for(int i = 0; i < colors.length; i++){
			colors[i] = new AV_CFG_VideoColor();
		}
    }
}
