/*
 * Combines a default NAS setting with a NAS group, so constructing one builds 256 schedule
 * sections and 16 group servers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：网络附属存储(NAS)、分布式存储
*****************************************************************/

public class CFG_NAS_INFO_EX implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   index;                  // 位置
    public CFG_NAS_INFO          info              = new CFG_NAS_INFO(); // 默认信息
    public CFG_NAS_GROUP_INFO    group             = new CFG_NAS_GROUP_INFO();
}
