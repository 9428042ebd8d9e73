/*
 * Pairs one video widget description with a 64-byte overlay text buffer; the constructor creates
 * both, so neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
* 视频组件
*/
public class SDK_DVR_VIDEOITEM implements Serializable{
    private static final long serialVersionUID = 1L;
    public SDK_DVR_VIDEO_WIDGET widget;						 //   视频组件
    public byte[] text;										 //   叠加字符信息
    public SDK_DVR_VIDEOITEM(){
        widget=new SDK_DVR_VIDEO_WIDGET();
        text=new byte[64];
    }
}
