/*
 * Serializable snapshot record with a channel, a double timestamp, a snap type, a 1024-byte data
 * buffer and 16 card entries. The instance initializer creates every card entry, while cardCount
 * stays independent of the fixed 16.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 编码抓图状态信息(动检+报警)
 */
public class NET_CLIENT_SNAP_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					channel;																// 通道号
	public double				timestamp;																// 触发抓图的报警时间，以1970年1月1日至今的秒数形式出现
	public int					snapType;																// 抓图类型
	public byte[]				data					= new byte[1024];								// 数据缓冲区大小
	public EVENT_CARD_INFO[]	cards					= new EVENT_CARD_INFO[16];
	public int					cardCount;

	{
		for (int i = 0; i < 16; i++) {
			cards[i] = new EVENT_CARD_INFO();
		}
	}
}
