/*
 * Serializable holder for an IoT infrared detector setting: a channel number and eight enable
 * flags, all false until the caller sets them.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：物联网红外探测器配置项
*****************************************************************/
public class CFG_IOT_INFRARED_DETECT_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   channel;                  // 物联网接入通道号
    public boolean[]             enables           = new boolean[8]; // 配置通道是否启用
}
