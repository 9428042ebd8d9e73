/*
 * Holds serial line settings as four bytes plus a communication property object created at
 * declaration, so even the empty constructor leaves it non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_485_CFG implements Serializable {
    private static final long serialVersionUID = 1L;

    //控制信息
    public byte                  stopBits;                       //停止位
    public byte                  parity;                         //奇偶校验(无、奇、偶)
    public byte                  flowControl;                    //流控(无、软、硬)
    public byte                  dataBits;                       //数据位(5,6,7,8)
    public SDK_COMM_PROP commProp    = new SDK_COMM_PROP();  // 通信属性
    public SDK_485_CFG() {}
}
