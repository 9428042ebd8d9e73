/*
 * Holds the network setting: an interface count, 32 interface entries, host name, gateway and DNS
 * buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NETWORK_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   count;
    public CFG_NETWORK_INTERFACE[] interfaces        = new CFG_NETWORK_INTERFACE[32]; // 接口信息
    public byte[]                hostName          = new byte[128]; // 主机名称
    public byte[]                gateway           = new byte[128]; // 网关
    public byte[]                dns               = new byte[128]; // 域名服务器
    
    public CFG_NETWORK_INFO() {
        // The bound comes from interfaces.length, so resizing the array alone keeps every slot
        // non-null.
        for (int i = 0; i < interfaces.length; i++) {
            interfaces[i] = new CFG_NETWORK_INTERFACE();
        }
    }
}
