/*
 * Holds the time-title overlay settings: an enable switch, flags choosing which parts of the date
 * and time are shown, a blink flag, colours and a region.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidgetTimeTitle implements Serializable{

    private static final long serialVersionUID = 1L;

	public boolean enable;                            // 时间标签使能开关
    public boolean showWeek;                          // 显示星期
    public boolean showDate;                          // 显示日期
    public boolean showTime;                          // 显示时间
    public boolean showSecond;                        // 显示秒
	public boolean showAmPm;                          // 显示AM/PM
	public boolean blink;                             // 是否闪烁

    public AV_CFG_Color frontColor;                   // 前景色
    public AV_CFG_Color backColor;                    // 背景色
    public AV_CFG_Rect rect;                          // 区域

    /**
     * Only the nested colour and rect objects are created here; every boolean starts false, so no
     * part is shown until callers set the flags.
     */
    public AV_CFG_VideoWidgetTimeTitle(){
        frontColor = new AV_CFG_Color();
        backColor = new AV_CFG_Color();
        rect = new AV_CFG_Rect();
    }
}
