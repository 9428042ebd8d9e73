/*
 * Alarm settings for a missing storage device: an enable flag and alarm handling that the
 * constructor creates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_STORAGENOEXIST_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;
	public CFG_ALARM_MSG_HANDLE    alarmHandle;             //报警处理

	public CFG_STORAGENOEXIST_INFO(){
		alarmHandle = new CFG_ALARM_MSG_HANDLE();
	}
}
