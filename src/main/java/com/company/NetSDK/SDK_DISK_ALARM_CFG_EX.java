/*
 * Uses the same disk alarm layout as SDK_DISK_ALARM_CFG, three 7 by 6 schedule grids each with a
 * handler, but the handlers are SDK_MSG_HANDLE_EX objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DISK_ALARM_CFG_EX 
 * 硬盘报警配置结构体扩展
 */
public class SDK_DISK_ALARM_CFG_EX implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte                    enable;             // 是否启用
	public byte                    type;               // 类型
	public byte                    mode;               // 模式   
	public byte                    level;              // 级别   
	public byte                    channel;            // 通道              
	public SDK_TSECT[][]           sectionsA;          // 时间段
	public SDK_MSG_HANDLE_EX       handleA;            // 报警处理         
	public SDK_TSECT[][]           sectionsB;          // 时间段
	public SDK_MSG_HANDLE_EX       handleB;            // 报警处理    
	public SDK_TSECT[][]           sectionsC;          // 时间段
	public SDK_MSG_HANDLE_EX       handleC;            // 报警处理 
		
	public SDK_DISK_ALARM_CFG_EX() {
		// new SDK_TSECT[7][6] creates the arrays but leaves every element null; the nested loop
		// below is what fills them.
		sectionsA   = new SDK_TSECT[7][6];
		handleA     = new SDK_MSG_HANDLE_EX();
	
		sectionsB   = new SDK_TSECT[7][6];
		handleB     = new SDK_MSG_HANDLE_EX();

		sectionsC   = new SDK_TSECT[7][6];
		handleC     = new SDK_MSG_HANDLE_EX();
		
		// One pass over i and j fills the matching cell in all three grids, building 3 × 42 = 126
		// SDK_TSECT objects; changing a grid's size requires changing these bounds too.
		for (int i = 0; i < 7; ++i) {
			for (int j = 0; j < 6; ++j) {
				sectionsA[i][j] = new SDK_TSECT();
				sectionsB[i][j] = new SDK_TSECT();
				sectionsC[i][j] = new SDK_TSECT();
			}
		}
	}
}
