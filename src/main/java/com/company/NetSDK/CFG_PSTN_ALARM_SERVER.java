/*
 * PSTN alarm server settings with an enable flag, a port and a phone number.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_PSTN_ALARM_SERVER  implements Serializable{
    private static final long serialVersionUID = 1L;
   public boolean        enable;		        //PSTN使能
   public int        	   port;                //端口
   public byte[]          phoneNumber;         //电话号码

	/**
	 * The phone number is held in an 8-byte buffer allocated here.
	 */
	public CFG_PSTN_ALARM_SERVER(){
        this.phoneNumber = new byte[8];
	}
}
