/*
 * Holds a channel number and a timestamp. The constructor allocates the timestamp, so a new
 * instance never exposes null there.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TALKING_INVITE_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;		// 从零开始，若是门口机，则默认是零
    public NET_TIME alarmTime;
    
    public  ALARM_TALKING_INVITE_INFO(){
    	this.alarmTime = new NET_TIME();
    }
}
