package com.company.NetSDK;

import java.io.Serializable;

/**
 * @param state
 *            解码器状态 0-正常, 1-视频信号丢失, 2-视频信号过弱, 3-压缩流不支持
 */
public class NET_CHANNLE_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	/**
	 * Stored in a signed byte; the listed codes all fit in 0 to 3.
	 */
	public byte					state;
	public byte					type;				// 视频信号  0-无输入  1-CVI  2-AHD  3-TVI  4-IP
}
