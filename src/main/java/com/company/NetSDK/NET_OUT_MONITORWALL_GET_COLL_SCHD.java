/*
 * Serializable holder of a count and a 64-slot schedule array that the constructor fills with new
 * MONITORWALL_COLLECTION_SCHEDULE objects so none is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_GET_COLL_SCHD implements Serializable {
	private static final long serialVersionUID = 1L;
    public  int  count; // 输出参数Schedules有数据的个数
    public  MONITORWALL_COLLECTION_SCHEDULE[]  schedules = new MONITORWALL_COLLECTION_SCHEDULE[64]; // 轮巡计划表

    public NET_OUT_MONITORWALL_GET_COLL_SCHD()
    {
    	for(int i=0;i<64;i++)
    	{
    		schedules[i] = new MONITORWALL_COLLECTION_SCHEDULE();
    	}
    }
}
