/*
 * Holds a wireless network list as a count and eight entries, all built by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：无线网络信息列表
*****************************************************************/

public class CFG_NETAPP_WLAN implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   count;
    public CFG_WLAN_INFO[]       wlans             = new CFG_WLAN_INFO[8];

    public CFG_NETAPP_WLAN() {
        for (int i = 0; i < 8; i++) {
        	wlans[i] = new CFG_WLAN_INFO();
        }
    }
}
