/*
 * Serializable list of 48 picture entries, each created by the instance initializer, plus a count
 * that is kept separately.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CANDIDAT_PIC_PATHS implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int									count;
	public SDK_PIC_INFO_EX[]						pics					= new SDK_PIC_INFO_EX[48];
	
	{
		for (int i = 0; i < 48; i++) {
			pics[i] = new SDK_PIC_INFO_EX();
		}
	}
}
