/*
 * Storage failure alarm settings: an enable flag and alarm handling, which the constructor creates
 * so it is ready to fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_STORAGEFAILURE_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;
	public CFG_ALARM_MSG_HANDLE    alarmHandle;             //报警处理

	public CFG_STORAGEFAILURE_INFO(){
		alarmHandle = new CFG_ALARM_MSG_HANDLE();
	}
}
