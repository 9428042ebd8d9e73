/*
 * Low disk space alarm settings: a threshold, an enable flag and alarm handling that the
 * constructor creates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_STORAGELOWSAPCE_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int        			threshold;			///< 磁盘容量低阈值报警
	public boolean				enable;
	public CFG_ALARM_MSG_HANDLE    alarmHandle;		///< 报警处理
	public CFG_STORAGELOWSAPCE_INFO(){
		alarmHandle = new CFG_ALARM_MSG_HANDLE();
	}
}
