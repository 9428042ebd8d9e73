/*
 * Describes a blocked client by an int shield type plus IP, user name and MAC buffers of 16, 32
 * and 32 bytes, allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_USER_SHIELD_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int  shieldType;      // 屏蔽方式
    public byte[] ipAddress;     // 被屏蔽的ip
    public byte[] userName;      // 用户名
    public byte[] macAddress;    // 被屏蔽的mac
    
    public SDKDEV_USER_SHIELD_INFO() {
    	ipAddress = new byte[16];
    	userName = new byte[32];
    	macAddress = new byte[32];
    }
}
