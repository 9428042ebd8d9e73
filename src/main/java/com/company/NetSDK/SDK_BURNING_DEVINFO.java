/*
 * Holds 32 pre-created burner entries and a separate deviceCount; the array length stays 32
 * whatever the count says.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_BURNING_DEVINFO  implements Serializable {
    private static final long serialVersionUID = 1L;

    /* 刻录器数量 */
    public int                  deviceCount;

    /* 刻录器信息 */
    public NET_DEV_BURNING[]    devices = new NET_DEV_BURNING[32];
    
    public SDK_BURNING_DEVINFO() {
    	for(int i = 0; i < 32; i ++) {
    		devices[i] = new NET_DEV_BURNING();
    	}
    }

}
