/*
 * One sensor state's value; AV_CFG_VideoWidgetSensorInfo keeps four of these in its descriptions
 * array.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidgetSensorInfo_Description implements Serializable{

    private static final long serialVersionUID = 1L;

	public int value;                                 // 报警传感器的值
}
