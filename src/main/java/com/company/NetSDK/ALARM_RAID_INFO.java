/*
 * Alarm record that holds one channel number and a fixed array of sixteen RAID state entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_RAID_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;								                            // 通道号
	public RAID_STATE_INFO[] raidStates = new RAID_STATE_INFO[16]; 		// 磁盘阵列信息
	
    public  ALARM_RAID_INFO(){
    	// Creates an object for every slot, so no element is null after construction.
    	for(int i = 0; i < raidStates.length; i++){
    		raidStates[i] = new RAID_STATE_INFO();
    	}
    }
}
