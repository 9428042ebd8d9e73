/*
 * Holds one NAS server entry for a group: enable flag, type, address, port, path, credentials,
 * remark, timeout, mode, size and a time value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NAS_INFO_NEW implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;       // 是否启用链接
    public int                   type;        // 网络附属存储类型
    public byte[]                address           = new byte[128]; // 服务器地址
    public int                   port;           // 服务器端口号
    public byte[]                path              = new byte[256]; // 路径
    public byte[]                userName          = new byte[64];         // 用户名
    /**
     * A 128-byte buffer, while CFG_NAS_INFO keeps its password in 64 bytes, so text copied between
     * the two types must fit the smaller size.
     */
    public byte[]                password          = new byte[128]; // 密码
    public byte[]                remark            = new byte[128]; // 备注
    public int                   timeout;        // 断网重连间隔时间
    public int                   mode;                   // 保存方式
    public int                   size;             // 容量
    public CFG_NET_TIME_EX       time              = new CFG_NET_TIME_EX(); // 时间
}
