/*
 * Splice screen record holding its owning video channel, 64-byte name and alias buffers, and a
 * rectangle created at field initialisation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_SpliceScreen implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int 			channel;			         	    // 拼接屏所属视频通道号                                   
    public byte[] 		name         = new byte[64];	    // 拼接屏名称 
    public byte[] 		alias        = new byte[64];	    // 拼接屏别名 
    public AV_CFG_Rect 	rect       = new AV_CFG_Rect();		// 拼接屏矩形位置
}
