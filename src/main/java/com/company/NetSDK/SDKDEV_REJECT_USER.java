/*
 * Holds a count of rejected users and ten entries describing them. The constructor creates all
 * ten, so rejectCount indexes into filled slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 拒绝登录用户管理信息
 * 
 */
public class SDKDEV_REJECT_USER implements Serializable {
	private static final long serialVersionUID = 1L;

	public int	   					        rejectCount;              // 当前拒绝用户个数
	public SDKDEV_USER_REJECT_INFO[] 	    rejectUsers;              // 被拒绝访问的用户信息	
	
	public SDKDEV_REJECT_USER() {
		rejectUsers = new SDKDEV_USER_REJECT_INFO[10];
		for(int i = 0; i < 10; i++) {
			rejectUsers[i] = new SDKDEV_USER_REJECT_INFO();
		}
	}
}
