/*
 * Serializable holder of a key index and four 64-byte key buffers that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WEP_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int   keyIndex;
	public byte[][]  keys;
	
	public NET_WEP_INFO(){
		this.keys	= new byte[4][64];
	}
}
