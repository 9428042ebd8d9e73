/*
 * Holds one rule of the linked-tracking feature, with a name, up to sixteen extra names, alarm
 * handling and a weekly schedule. The constructor fills the 7-by-10 schedule so every slot holds
 * an object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：智能联动追踪功能配置
*****************************************************************/
public class CFG_IVS_LETRACK_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   minLength;
    public boolean               enable;                   // 是否启用
    public byte[]                name              = new byte[128]; // 规则名称
    public byte[][]              names             = new byte[16][128]; // 多个名称
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 数据处理属性
    public CFG_TIME_SECTION[][]  schedule          = new CFG_TIME_SECTION[7][10]; // 布防时间
    public int                   sensitivity;

    public CFG_IVS_LETRACK_INFO() {
        // The literals 7 and 10 must match the allocation above, because the loops do not read the
        // array lengths; this gives 7 × 10 = 70 time sections.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 10; j++) {
            	schedule[i][j] = new CFG_TIME_SECTION();
            }
        }
    }
}
