/*
 * Holds the IoT snapshot setting as an enable flag and a snapshot count, which default to false
 * and zero, with no range check.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：物联网干预抓图配置
*****************************************************************/
public class CFG_IOT_SNAP_HANDLE_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                   // 是否启用干预抓图
    public int                   snapCount;      // 抓图张数
}
