/*
 * Video overlay settings holding position offsets for the channel and time titles, a cover size,
 * transparency, alignment, font size and a colour index. It also holds nested channel title, time
 * title, cover, custom title and sensor info objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidget implements Serializable {
    private static final long serialVersionUID = 1L;

    public int channelLeft;
    public int channelTop;
    public int timeLeft; // 用于设置时间距离编码图像左边台阶
    public int timeTop; // 用于设置时间距离编码图像顶边台阶
    public int coverWidth;
    public int coverHeight;
    /**
     * Held as a double, and nothing here restricts its range.
     */
    public double transparency; // OSD透明度
    public int alignment; // 对齐方式0:自适应1：按块对齐
    public int fontSize; // 字体大小
    public int colorIndex; // 颜色索引

    public AV_CFG_VideoWidgetChannelTitle channelTitle;
    public AV_CFG_VideoWidgetTimeTitle timeTitle;
    public AV_CFG_VideoWidgetCover[] covers;
    public AV_CFG_VideoWidgetCustomTitle[] customTitles;
    public AV_CFG_VideoWidgetSensorInfo[] sensorInfos;// 表示第几个传感器对应的编码OSD

    /**
     * Builds both title objects and fills 16 covers, 8 custom titles and 2 sensor infos, so no
     * nested element is null.
     */
    public AV_CFG_VideoWidget() {
        this.channelTitle = new AV_CFG_VideoWidgetChannelTitle();
        this.timeTitle = new AV_CFG_VideoWidgetTimeTitle();
        this.covers = new AV_CFG_VideoWidgetCover[16];
        this.customTitles = new AV_CFG_VideoWidgetCustomTitle[8];
        this.sensorInfos = new AV_CFG_VideoWidgetSensorInfo[2];
        // These loop bounds are literals and must match the array sizes set just above. Raising a
        // bound alone throws ArrayIndexOutOfBoundsException, and raising a size alone leaves null
        // slots.
        for (int i = 0; i < 16; ++i) {
            this.covers[i] = new AV_CFG_VideoWidgetCover();
        }
        for (int i = 0; i < 8; ++i) {
            this.customTitles[i] = new AV_CFG_VideoWidgetCustomTitle();
        }
        for (int i = 0; i < 2; ++i) {
            this.sensorInfos[i] = new AV_CFG_VideoWidgetSensorInfo();
        }
    }

}
