/*
 * Holds a sensor label overlay: enable and visible flags, a window rect, and a fixed array of
 * per-state descriptions with a separate count of valid entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidgetSensorInfo implements Serializable{

    private static final long serialVersionUID = 1L;

	public boolean enable;                            // 传感器标签使能
	public boolean visible;                           // 是否有效

    public AV_CFG_Rect rect;                          // 传感器信息的窗口位置

    public AV_CFG_VideoWidgetSensorInfo_Description[] descriptions;
	                                                  // 传感器各个状态的信息
	public int count;                                 // 数组descriptions有效个数

    public AV_CFG_VideoWidgetSensorInfo(){
        rect = new AV_CFG_Rect();
        // There are always four slots, each holding an object, so only the first count entries
        // carry meaning; count starts at 0 and this class does not tie it to the array length.
        descriptions=new AV_CFG_VideoWidgetSensorInfo_Description[4];

        for (int i = 0; i < 4; i++) {
        	descriptions[i]=new AV_CFG_VideoWidgetSensorInfo_Description();
		}
    }
}
