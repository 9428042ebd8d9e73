/*
 * Serializable status holder of two ints and a window source object; the constructor creates the
 * source object, so source is non-null initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_TOUR_STATUS_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int nChannelId;
	public int nStatus;
	public SDK_SPLIT_WND_SOURCE source;
	
 public NET_SPLIT_TOUR_STATUS_INFO(){
		
		source	= new SDK_SPLIT_WND_SOURCE(); 
	}
}
