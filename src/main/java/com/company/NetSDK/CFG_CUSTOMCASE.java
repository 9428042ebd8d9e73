/*
 * Holds one scene entry as an enable flag plus fixed 128-byte name and 256-byte content buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 情景信息
 *
 */
public class CFG_CUSTOMCASE implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean enabled;
	public byte[] caseName = new byte[128];
	public byte[] caseContent = new byte[256];
}
