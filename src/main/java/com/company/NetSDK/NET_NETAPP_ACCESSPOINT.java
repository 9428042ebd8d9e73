/*
 * Holds connected wireless access point entries in a fixed three-slot array, plus a count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 当前连接的无线局域网信息
 */
public class NET_NETAPP_ACCESSPOINT implements Serializable {
    private static final long serialVersionUID = 1L;
    public NET_ACCESSPOINT_INFO[] accessPoints; // 当前连接的无线局域网
    public int count; // 真实数组大小

    /**
     * @param channel 传给每个 NET_ACCESSPOINT_INFO 的构造参数
     */
    public NET_NETAPP_ACCESSPOINT(int channel) {
        // The length is fixed at 3 whatever the argument is; count starts at zero and is not
        // derived from the array.
        this.accessPoints = new NET_ACCESSPOINT_INFO[3];
        for (int i = 0; i < 3; i++) {
            this.accessPoints[i] = new NET_ACCESSPOINT_INFO(channel);
        }
    }
}
