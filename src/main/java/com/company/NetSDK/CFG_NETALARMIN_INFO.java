/*
 * Holds one network alarm input: channel, enable flag, a 64-byte name, type, handling and a 7-by-6
 * schedule.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：网络报警输入配置
*****************************************************************/
public class CFG_NETALARMIN_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   channel;                  // 通道序号
    public boolean               enable;                   // 是否启用报警通道
    public byte[]                name              = new byte[64]; // 通道名称
    public int                   type;                   // 报警器类型
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 报警处理方式
    public CFG_TIME_SECTION[][]  schedule          = new CFG_TIME_SECTION[7][6]; // 布防时间
    /**
     * Fills all 7 × 6 = 42 schedule slots; the literals must match the allocation.
     */
    public CFG_NETALARMIN_INFO() {
    	for (int i=0;i<7;i++) {
    		for (int j=0;j<6;j++) {
    			schedule[i][j] = new CFG_TIME_SECTION();
    		}
    	}
    }
    
}
