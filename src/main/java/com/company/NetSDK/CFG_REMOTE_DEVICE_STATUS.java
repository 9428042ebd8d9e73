/*
 * Status of remote devices in a fixed table of 64 slots, with count giving the number of remote
 * channels.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_REMOTE_DEVICE_STATUS  implements Serializable{
    private static final long serialVersionUID = 1L;
    public DEVICE_STATUS[]devices;   		// 远程设备信息
    public int count;   			// 远程通道数
    /**
     * Fills every slot with a DEVICE_STATUS object so entries can be written in place.
     */
    public CFG_REMOTE_DEVICE_STATUS()
    {
        this.devices=new DEVICE_STATUS[64];
        for(int i=0;i<this.devices.length;i++)
        {
        	this.devices[i]=new DEVICE_STATUS();
		}
    }
}
