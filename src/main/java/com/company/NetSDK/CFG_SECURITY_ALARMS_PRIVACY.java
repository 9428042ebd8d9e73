/*
 * Privacy masking settings: an enable flag and a 64-byte content buffer that the constructor
 * allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 隐私屏蔽
 *
 */


public class CFG_SECURITY_ALARMS_PRIVACY implements Serializable{
	private static final long serialVersionUID = -1080096967868079750L;
	public boolean            enable;					// 是否启用屏蔽
	public byte[]             content;				// 屏蔽内容
	public CFG_SECURITY_ALARMS_PRIVACY(){
		this.content = new byte[64];
	}
}
