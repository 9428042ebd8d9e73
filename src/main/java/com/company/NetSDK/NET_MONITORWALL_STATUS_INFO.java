/*
 * Wall status: a wall id, a status code, a block of window names and an extra info buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙状态
 */
public class NET_MONITORWALL_STATUS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId; // 电视墙ID
    public int status; // 状态
    public byte[][] windowNames; // 电视墙窗口名称
    public byte[] extraInfo; // 扩展信息

    public NET_MONITORWALL_STATUS_INFO() {
        // 64 name rows of 64 bytes each; each row is a separate zeroed array.
        this.windowNames = new byte[64][64];
        this.extraInfo = new byte[64];
    }
}
