/*
 * Serializable pair of a channel number and a one-byte online state flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_SIP_STATE implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;//通道号   
    public byte state;//上线状态 0 离线，1 在线
}
