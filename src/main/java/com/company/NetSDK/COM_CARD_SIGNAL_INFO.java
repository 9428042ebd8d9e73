/*
 * Signal id and level as shorts, with name and value each in a fixed 32-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class COM_CARD_SIGNAL_INFO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public short				signalId;
	public short				signalLevel;
	public byte					signalName[]		= new byte[32];
	public byte					signalValue[]		= new byte[32];

}
