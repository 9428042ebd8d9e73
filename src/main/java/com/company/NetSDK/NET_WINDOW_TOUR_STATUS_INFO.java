/*
 * Serializable holder of a channel id and a status int, both zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WINDOW_TOUR_STATUS_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public  int nChannelId;
	public  int nStatus;
	
	public NET_WINDOW_TOUR_STATUS_INFO(){
	}

}
