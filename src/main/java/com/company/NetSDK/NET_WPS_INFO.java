/*
 * Holds a mode code and a 32-byte PIN buffer, both zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WPS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int			mode;							// 0-PBC 1-PIN 2-AP PIN
	public byte         pin[] = new byte[32];
}
