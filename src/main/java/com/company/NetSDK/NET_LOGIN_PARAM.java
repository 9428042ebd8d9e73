/*
 * Login request holding device type, host, port, credentials and timeout; the text fields are
 * fixed byte buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 登录请求参数
 */
public class NET_LOGIN_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
    public int loginType; // 登录设备类型
    public byte[] host; // 设备host地址
    public int port;
    public byte[] userName; // 用户名字符串
    public byte[] password; // 密码字符串
    public int timeout;

    public NET_LOGIN_PARAM() {
        // The buffers start zeroed: host gets 256 bytes, and user name and password get 64 bytes
        // each.
        this.host = new byte[256];
        this.userName = new byte[64];
        this.password = new byte[64];
    }
}
