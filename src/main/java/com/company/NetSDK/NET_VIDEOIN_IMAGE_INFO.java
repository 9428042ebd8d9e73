/*
 * Serializable holder of a channel, mirror and flip flags and a level, all zero or false
 * initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_VIDEOIN_IMAGE_INFO implements Serializable{
	private static final long serialVersionUID = 1L;

	public int channel ;
	public boolean mirror;
	public boolean flip;
	public int level;
	
	
	public NET_VIDEOIN_IMAGE_INFO(){

	}

}
