/*
 * Holds the network-disconnect alarm setting as an enable flag and a linkage handler, which is
 * allocated at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：网络断开报警信息配置
*****************************************************************/
public class CFG_NETABORT_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                   // 是否启用断网检测
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 报警联动配置
}
