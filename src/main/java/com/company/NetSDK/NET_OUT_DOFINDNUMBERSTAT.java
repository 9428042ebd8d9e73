/*
 * Serializable holder whose constructor sizes stats to maxCount and fills every slot with a new
 * SDK_NUMBERSTAT.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DOFINDNUMBERSTAT implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int count; // 用户数据个数
	public SDK_NUMBERSTAT[] stats;
	
	public NET_OUT_DOFINDNUMBERSTAT(int maxCount){
		stats = new SDK_NUMBERSTAT[maxCount];
		for(int i = 0; i < maxCount; i++) {
			stats[i] = new SDK_NUMBERSTAT();
		}
	}
}
