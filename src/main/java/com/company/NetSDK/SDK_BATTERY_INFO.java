/*
 * Reports one battery's id, charging flag, voltage and level; all start at zero or false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_BATTERY_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int batteryId;	//电池ID
    public boolean charging;   //是否正在充电
	public int voltage;	    //电池电压
    public int level;       //电池电量
}
