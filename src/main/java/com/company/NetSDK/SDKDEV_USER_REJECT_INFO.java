/*
 * Names a rejected client by a 16-byte IP buffer and 32-byte user name and MAC buffers, all made
 * in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_USER_REJECT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] ipAddress;       // 被拒绝的IP地址
    public byte[] userName;        // 用户名
    public byte[] macAddress;
    
    public SDKDEV_USER_REJECT_INFO() {
    	ipAddress = new byte[16];
    	userName = new byte[32];
    	macAddress = new byte[32];
    }
}
