/*
 * Serializable output entry: an integer display id plus 128-byte name and address buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 显示墙显示器信息
 */
public class SDK_MONITORWALL_OUTPUT implements Serializable {
    private static final long serialVersionUID = 1L;
    public int outputId; // 解码块显示Id
    public byte[] name = new byte[128]; // 名称
    public byte[] address = new byte[128]; // IP地址
}
