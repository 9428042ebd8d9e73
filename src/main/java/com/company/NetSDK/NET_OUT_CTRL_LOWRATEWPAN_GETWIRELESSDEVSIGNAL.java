/*
 * Serializable holder of a device count and an 80-slot signal array; the constructor fills every
 * slot with a fresh NET_WIRELESSDEVSIGNAL_INFO so none is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_CTRL_LOWRATEWPAN_GETWIRELESSDEVSIGNAL implements Serializable {
	private static final long serialVersionUID = 1L;
    public int                   deviceCount; // 设备个数
    public NET_WIRELESSDEVSIGNAL_INFO[]   signals = new NET_WIRELESSDEVSIGNAL_INFO[80]; // 无线设备信号信息

    public NET_OUT_CTRL_LOWRATEWPAN_GETWIRELESSDEVSIGNAL ()
    {
    	for(int i=0;i<80;i++)
    	{
    		signals[i] = new NET_WIRELESSDEVSIGNAL_INFO();
    	}
    }
}
