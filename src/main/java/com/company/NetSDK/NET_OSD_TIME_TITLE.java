/*
 * Time title OSD settings: the channel title fields plus a weekday flag. The constructor builds
 * the colours and the rectangle, and toString lists every field.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OSD_TIME_TITLE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int blendType; // 叠加方式信息混合
    public boolean encodeBlend; // 编码叠加
    public NET_COLOR_RGBA frontColor; // 前景颜色
    public NET_COLOR_RGBA backColor; // 背景颜色
    public NET_RECT rect;
    public boolean showWeek; // OSD 上时间是否显示为星期

    public NET_OSD_TIME_TITLE() {
        this.frontColor = new NET_COLOR_RGBA();
        this.backColor = new NET_COLOR_RGBA();
        this.rect = new NET_RECT();
    }

    @Override
    public String toString() {
        // Same format as the channel title output, with bShowWeek appended; the labels are
        // prefixed names, not the field names.
        return "NET_OSD_TIME_TITLE{" +
                "emOsdBlendType=" + blendType +
                ", bEncodeBlend=" + encodeBlend +
                ", stuFrontColor=" + frontColor +
                ", stuBackColor=" + backColor +
                ", stuRect=" + rect +
                ", bShowWeek=" + showWeek +
                '}';
    }
}
