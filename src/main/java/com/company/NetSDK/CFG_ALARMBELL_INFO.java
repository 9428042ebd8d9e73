/*
 * Holds one int channel number, defaulting to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_ALARMBELL_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public int channel;// 与警灯联动的报警输出通道
}
