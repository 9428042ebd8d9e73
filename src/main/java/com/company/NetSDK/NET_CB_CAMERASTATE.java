/*
 * Serializable pair of an integer channel and an integer camera state, both zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CB_CAMERASTATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					channel;					//通道号
	public int					state;								//	CAMERA_STATE_UNCONNECTED=0,
																	//CAMERA_STATE_CONNECTED=1, 未连接状态, 连接状态
}
