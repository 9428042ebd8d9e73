/*
 * Serializable holder of a channel number and a 64-byte info buffer allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MANUAL_SNAP_PARAMETER implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int								channel;
	public byte[]							info					= new byte[64];
}
