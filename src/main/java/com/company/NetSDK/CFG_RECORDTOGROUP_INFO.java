/*
 * Ties the stream from a channel to a recording group, with an enable flag and a name in a 32-byte
 * buffer that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RECORDTOGROUP_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;              //是否使能
	public int         	      channel;             //码流来自通道
	public int                group;               //录像方案
	public byte[]                 name;                //名称
	public CFG_RECORDTOGROUP_INFO(){
		name = new byte[32];
	}
}
