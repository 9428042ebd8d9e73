/*
 * Holds only an alarm timestamp, allocated in the constructor so it is never null on a new
 * instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TALKING_HANGUP_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public NET_TIME alarmTime;
    
    public  ALARM_TALKING_HANGUP_INFO(){
    	this.alarmTime = new NET_TIME();
    }
}
