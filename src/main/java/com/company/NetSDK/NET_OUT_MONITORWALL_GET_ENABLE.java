/*
 * Serializable holder of a count and a 32-slot array that the constructor fills with fresh
 * NET_MONITORWALL_ENABLE_INFO objects, leaving no null entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_GET_ENABLE implements Serializable {
	private static final long serialVersionUID = 1L;
    public int  count; // 输出的电视墙的个数
    public NET_MONITORWALL_ENABLE_INFO[]  enableInfos = new NET_MONITORWALL_ENABLE_INFO[32]; // 电视墙启用参数列表

    public NET_OUT_MONITORWALL_GET_ENABLE()
    {
    	for (int i=0; i<32; i++)
    	{
    		enableInfos[i] = new NET_MONITORWALL_ENABLE_INFO();
    	}
    }
}
