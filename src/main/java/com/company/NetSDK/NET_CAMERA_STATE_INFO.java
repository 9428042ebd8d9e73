/*
 * Serializable pair of an integer channel and an integer state value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 摄像头状态信息
 */

public class NET_CAMERA_STATE_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					channel;							// 通道号
	public int					state;								//	状态值
}
