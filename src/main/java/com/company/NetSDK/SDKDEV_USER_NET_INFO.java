/*
 * Describes one logged-in user: name and password buffers, a session id, a login time, 16
 * per-channel usage records and 40 reserved bytes, all allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_USER_NET_INFO  implements Serializable {
	private static final long serialVersionUID = 1L;
    public byte[] userName;  // 用户名
    public byte[] password;          // 密码
    public int sessionId;          //用户身份id
    public NET_TIME           loginTime;         // 本次登陆时间
    public SDKDEV_USE_CHANNEL_STATE[] channelStates = new SDKDEV_USE_CHANNEL_STATE[16]; //按通道统计用户使用情况
    public byte[]    reserved;                       // 保留字节
    
    public SDKDEV_USER_NET_INFO() {
    	userName = new byte[32];
        password = new byte[32];
        loginTime = new NET_TIME();
        reserved = new byte[40];
    	// Each channel slot gets its own object, so no two entries share state.
    	for(int i = 0; i < 16; i ++) {
    		channelStates[i] = new SDKDEV_USE_CHANNEL_STATE();
    	}
    }
}
