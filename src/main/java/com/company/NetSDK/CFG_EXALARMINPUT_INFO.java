/*
 * Wraps one channel's alarm input settings in an object allocated on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 一个通道的外部报警输入配置
 *
 */
public class CFG_EXALARMINPUT_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_EXALARMINPUT_INFO()
	{
		this.alarmIn = new CFG_ALARMIN_INFO();
	}
    public CFG_ALARMIN_INFO    alarmIn; //报警输入

    @Override
    public String toString() {
        // Concatenation calls alarmIn's toString; the label reads stuAlarmIn, not the field name.
        return "CFG_EXALARMINPUT_INFO{" +
                "stuAlarmIn=" + alarmIn +
                '}';
    }
}
