/*
 * Input holding a password in a fixed 40-byte buffer for a special-capability query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 密码特殊能力集 */
public class NET_IN_PWD_SPECI  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public byte[] password = new byte[40];
	
}
