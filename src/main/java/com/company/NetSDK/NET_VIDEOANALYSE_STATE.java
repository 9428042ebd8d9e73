/*
 * Serializable holder of a channel and two 64-byte buffers, name and url, which the constructor
 * allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_VIDEOANALYSE_STATE  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel;
	public byte[] name;
	public byte[] url;
	
	public NET_VIDEOANALYSE_STATE(){
		this.name	= new byte[64];
		this.url	= new byte[64];
	}

}
