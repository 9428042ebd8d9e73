/*
 * Reports logged-in users: a count plus 32 pre-created user entries, each carrying its own name,
 * password, login time and per-channel states.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TOTAL_NET_STATE  implements Serializable {
	private static final long serialVersionUID = 1L;
    public int                userCount;                 // 登陆网络的设备用户总数
    public SDKDEV_USER_NET_INFO[] users = new SDKDEV_USER_NET_INFO[32]; // 设备用户信息
    public SDKDEV_TOTAL_NET_STATE() {
    	for(int i = 0; i < 32; i ++) {
    		users[i] = new SDKDEV_USER_NET_INFO();
    	}
    }
}
