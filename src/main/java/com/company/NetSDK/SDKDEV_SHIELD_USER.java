/*
 * Holds a count of blocked users and ten entries, each created up front, so indexes 0 to 9 never
 * hold null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 屏蔽登录用户管理信息
 * 
 */
public class SDKDEV_SHIELD_USER implements Serializable {
	private static final long serialVersionUID = 1L;

	public int	   				shieldCount;               // 当前屏蔽用户个数
	public SDKDEV_USER_SHIELD_INFO[] shieldUsers;         // 被拒绝访问的用户信息	
	
	public SDKDEV_SHIELD_USER() {
		shieldUsers = new SDKDEV_USER_SHIELD_INFO[10];
		for(int i = 0; i < 10; i++) {
			shieldUsers[i] = new SDKDEV_USER_SHIELD_INFO();
		}
	}
}
