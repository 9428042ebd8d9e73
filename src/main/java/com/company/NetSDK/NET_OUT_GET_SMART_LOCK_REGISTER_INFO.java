/*
 * Serializable holder of count and total ints plus a 32-slot array that the constructor fills with
 * new NET_SMART_LOCK_REGISTER_INFO objects so none is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_SMART_LOCK_REGISTER_INFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int count; // 有效信息个数
	public int total; // 总数
	public NET_SMART_LOCK_REGISTER_INFO[] locks = new NET_SMART_LOCK_REGISTER_INFO[32]; // 智能门锁注册信息 
	
	public NET_OUT_GET_SMART_LOCK_REGISTER_INFO() {
		for( int i = 0; i < locks.length; i++ ) {
			locks[i] = new NET_SMART_LOCK_REGISTER_INFO();
		}
	}
}
