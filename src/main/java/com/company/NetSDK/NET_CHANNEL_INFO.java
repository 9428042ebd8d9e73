package com.company.NetSDK;

import java.io.Serializable;

public class NET_CHANNEL_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					channel;			// 通道号
	/**
	 * Only codes 0 to 4 are listed, the same codes as NET_CHANNLE_STATE.type.
	 */
	public int					type;				//视图信号  0-无输入  1-CVI  2-AHD  3-TVI  4-IP   
}
