/*
 * Holds a metadata server setting: an enable flag, address, port, user name, password and
 * protocol, with text kept in fixed byte buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_METADATA_SERVER implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                      // 是否启用
    public byte[]                address           = new byte[256]; // 服务器地址
    public int                   port;                      // 端口号
    public byte[]                userName          = new byte[64];         // 用户名
    /**
     * The password sits in a 64-byte buffer; text longer than the buffer cannot be stored in it.
     */
    public byte[]                password          = new byte[64];         // 密码
    public byte[]                protocol          = new byte[32]; // 协议
}
