/*
 * Holds the monitor-disconnect alarm setting as an enable flag and a linkage handler, and adds a
 * toString for logging.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：监视连接断开报警配置
*****************************************************************/
public class CFG_NET_MONITOR_ABORT_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                     // 是否启用监视连接断开检测
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 报警联动

    /**
     * The labels differ from the field names, and a null eventHandler prints as "null".
     */
    @Override
    public String toString() {
        return "CFG_NET_MONITOR_ABORT_INFO{" +
                "bEnable=" + enable +
                ", stuEventHandler=" + eventHandler +
                '}';
    }
}
