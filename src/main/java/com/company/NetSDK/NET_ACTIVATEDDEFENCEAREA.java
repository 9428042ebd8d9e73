package com.company.NetSDK;

import java.io.Serializable;

/**
 * 布防区域操作信息
 */

public class NET_ACTIVATEDDEFENCEAREA implements Serializable {

	private static final long					serialVersionUID	= 1L;
	public int									channel;									//	通道号
	public int									count;										//Count of 布防/休眠区域状态条目数
	/**
	 * Both arrays are left unallocated and start null; count is set separately from their length.
	 */
	public NET_ACTIVATEDDEFENCEAREA_INFO[]		areas;										//areas of 布防/撤防 区域
	public int									type;										// 0为布防事件，1为休眠事件
	public int									reserved;
	public NET_ACTIVATEDDEFENCEAREA_INFO[]		extraAreas;									// 休眠时需要将已经休眠的区域和想要休眠的区域通知上层
}
