/*
 * Holds one lower-wall output: a 128-byte name, a type, a channel and 64 port slots that start at
 * zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LOWER_MATRIX_OUTPUT implements Serializable {
    private static final long serialVersionUID = 1;
    public byte[]                name              = new byte[128]; // 下层电视墙名称
    public int                   type;                     // 类型
    public int                   channel;                  // 通道号
    public int[]                 ports             = new int[64];   // 端口号
}
