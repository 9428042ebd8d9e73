/*
 * Serializable address filter with an enable flag, a filter type, a mode, a count and a list of
 * address entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_AP_FILTER implements Serializable {

	private static final long		serialVersionUID	= 1L;
	public boolean					enabled;									//过滤使能
	public int						filterType;									//连接方式 : 0-局域网 ,1-接入互联网 ,2-有限制的连接 ,3-被阻止的连接 ,4-接入互联网    5 ,无特许的拨号连接
	public int						mode;										//  模式     0-允许访问指定的地址      1-禁止访问指定的地址
	public int						reserved;
	public int						count;										//过滤列表地址个数
	public NET_FILTER_ADDRESS_LIST[]	addressLists;							//过滤地址列表

	/**
	 * Count is set to dataNum and the list gets that many new entries, so the two start equal.
	 * Zero gives an empty list, and a negative value throws NegativeArraySizeException.
	 */
	public NET_AP_FILTER(int dataNum) {
		count = dataNum;
		addressLists = new NET_FILTER_ADDRESS_LIST[dataNum];
		for (int i = 0; i < dataNum; i++) {
			addressLists[i] = new NET_FILTER_ADDRESS_LIST();
		}
	}
}
