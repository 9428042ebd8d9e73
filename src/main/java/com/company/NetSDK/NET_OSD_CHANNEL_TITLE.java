/*
 * Channel title OSD settings: blend type, encode-blend flag, foreground and background colours and
 * a position rectangle. The constructor creates the three nested objects, and toString prints
 * them.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OSD_CHANNEL_TITLE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int blendType; // OSD 信息混合方式
    public boolean encodeBlend; // 编码叠加
    public NET_COLOR_RGBA frontColor; // 前景颜色
    public NET_COLOR_RGBA backColor; // 背景颜色
    public NET_RECT rect; // 坐标位置

    public NET_OSD_CHANNEL_TITLE() {
        this.frontColor = new NET_COLOR_RGBA();
        this.backColor = new NET_COLOR_RGBA();
        this.rect = new NET_RECT();
    }

    @Override
    public String toString() {
        // The labels use prefixed names such as emOsdBlendType and stuRect, not the Java field
        // names. Nested objects print through their own toString.
        return "NET_OSD_CHANNEL_TITLE{" +
                "emOsdBlendType=" + blendType +
                ", bEncodeBlend=" + encodeBlend +
                ", stuFrontColor=" + frontColor +
                ", stuBackColor=" + backColor +
                ", stuRect=" + rect +
                '}';
    }
}
