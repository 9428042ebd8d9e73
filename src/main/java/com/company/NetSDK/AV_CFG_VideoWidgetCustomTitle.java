/*
 * Holds a custom title overlay's settings: display flags, colours, a region, and the title text
 * and font name as raw byte buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidgetCustomTitle implements Serializable{

    private static final long serialVersionUID = 1L;

	public boolean enable;                            // 使能开关
    public boolean preview;                           // 是否预览时显示
    public boolean fill;                              // 是否使用背景 
    public boolean border;                            // 是否使用描边
    public boolean transparent;                       // 是否透明
	public boolean blink;                             // 是否闪烁

    public AV_CFG_Color frontColor;                   // 前景色
    public AV_CFG_Color backColor;                    // 背景色
    public AV_CFG_Rect rect;                          // 区域

    public byte[] text;                               // 标题文本
    // 字体属性
    public byte[] fontName;                           // 字体名称

    public AV_CFG_VideoWidgetCustomTitle(){
        frontColor = new AV_CFG_Color();
        backColor = new AV_CFG_Color();
        rect = new AV_CFG_Rect();
        // Text and font name are fixed-size, zero-filled buffers of 1024 and 32 bytes; writing
        // past either end throws ArrayIndexOutOfBoundsException, so encoded strings must fit.
        text = new byte[1024];
        fontName = new byte[32];
    }
}
