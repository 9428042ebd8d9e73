/*
 * Switch configuration with an enable flag, a 7-by-6 grid of time sections and one handle.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_PANORAMA_SWITCH_CFG implements Serializable 
{
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public boolean enable;
	public SDK_TSECT[][] sections;
	public SDK_MSG_HANDLE handle;
	
	public SDK_PANORAMA_SWITCH_CFG() {
		
		// Every section cell and the handle are created here, so all 42 grid entries are non-null.
		sections = new SDK_TSECT[7][6];
		handle = new SDK_MSG_HANDLE();
		
		for (int i = 0; i < 7; i++)
		{
			for (int j = 0; j < 6; j++)
			{
				sections[i][j] = new SDK_TSECT();
			}
		}
	}
}
