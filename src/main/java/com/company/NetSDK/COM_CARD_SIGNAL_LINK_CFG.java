/*
 * Links one signal description to one message handle, both created by the constructor so neither
 * field starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class COM_CARD_SIGNAL_LINK_CFG implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public COM_CARD_SIGNAL_INFO		        signal;
	public SDK_MSG_HANDLE   			   	msgHandle;
	
	public COM_CARD_SIGNAL_LINK_CFG() {
		signal = new COM_CARD_SIGNAL_INFO();
		msgHandle = new SDK_MSG_HANDLE();
	}
}
