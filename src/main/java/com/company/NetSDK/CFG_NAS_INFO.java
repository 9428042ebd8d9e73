/*
 * Holds one NAS link setting: enable flag, type, address, port, credentials, reconnect timeout,
 * save mode, path, protocol and size. It also has 256 per-channel schedule entries, which the
 * constructor fills.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NAS_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                  // 是否启用链接
    public int                   type;                   // 网络附属存储类型
    public byte[]                address           = new byte[256]; // 服务器地址
    public int                   port;                   // 服务器端口号
    public byte[]                userName          = new byte[64];         // 用户名
    public byte[]                password          = new byte[64];         // 密码
    public int                   timeout;                  // 断网重连间隔时间
    public int                   mode;                   // 保存方式
    public byte[]                path              = new byte[256]; // 路径
    public int                   protocol;                // 协议
    public int                   size;                     // 容量
    /**
     * 256 entries, and each one is built whether or not that many channels exist.
     */
    public CFG_CHANNEL_TIME_SECTION[] schedules         = new CFG_CHANNEL_TIME_SECTION[256]; // 时间定时
    
    /**
     * The literal 256 must match the array size, because the loop does not read schedules.length.
     */
    public CFG_NAS_INFO() {
        for (int i = 0; i < 256; i++) {
            schedules[i] = new CFG_CHANNEL_TIME_SECTION();
        }
    }
}
