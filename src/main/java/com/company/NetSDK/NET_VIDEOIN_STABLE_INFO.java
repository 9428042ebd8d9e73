/*
 * Serializable holder of two int fields, channel and mode, zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_VIDEOIN_STABLE_INFO implements Serializable{
	private static final long serialVersionUID = 1L;

	public int channel;
	public int mode ;
	
	public NET_VIDEOIN_STABLE_INFO(){

	}

}
