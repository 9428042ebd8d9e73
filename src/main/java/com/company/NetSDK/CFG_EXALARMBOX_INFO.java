/*
 * Holds settings for linking an external alarm box, with a 32-byte name and serial port properties
 * created on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对接外部报警箱结构体
 *
 */
public class CFG_EXALARMBOX_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_EXALARMBOX_INFO()
	{
		this.commProp = new CFG_COMM_PROP();
	}
	public boolean enabled;
    public byte[] name = new byte[32];
    public int channel;  
    public CFG_COMM_PROP	  commProp;
    public int alarmType; 
}
