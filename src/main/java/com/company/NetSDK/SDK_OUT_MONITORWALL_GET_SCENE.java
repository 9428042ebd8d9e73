/*
 * Scene query result; scene stays null until it is assigned, and 128 reserved bytes start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_MONITORWALL_GET_SCENE implements Serializable 
{
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public SDK_MONITORWALL_SCENE  scene;            	
	public byte[] reserved = new byte[128];
}
