/*
 * Holds the IP-conflict setting as an enable switch plus an alarm-handling object that is
 * allocated at construction, so eventHandler starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能:IP冲突配置信息
*****************************************************************/
public class CFG_IPCONFLICT_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                   // 使能开关
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 事件处理结构体
}
