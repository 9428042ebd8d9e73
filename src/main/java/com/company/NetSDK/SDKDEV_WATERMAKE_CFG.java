/*
 * Holds watermark settings: a 4096-byte image buffer and a 128-byte text buffer made in the
 * constructor, an x/y position, and an int enable flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WATERMAKE_CFG implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] imageData;           // 水印图片数据
    public int xPosition;                 // 水印坐标的x位置
    public int yPosition;                 // 水印坐标的y位置
    public byte[] text;             // 水印文字叠加内容
    public int enable;                    // 水印功能是否开启
    
    public SDKDEV_WATERMAKE_CFG() {
        imageData = new byte[4096];
        text = new byte[128];
    }
}
