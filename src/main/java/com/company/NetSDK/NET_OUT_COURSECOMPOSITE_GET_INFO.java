/*
 * Serializable holder wrapping one NET_COMPOSITECHANNEL_INFO, created with the holder so the field
 * starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_GET_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public NET_COMPOSITECHANNEL_INFO compositeChannelInfo = new NET_COMPOSITECHANNEL_INFO(); // 合成通道信息
}
