/*
 * Holds a 256-byte channelName buffer; its toString prints every byte as a signed number, for
 * example [65, 0, ...].
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class NET_ENCODE_CHANNELTITLE_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				channelName          = new byte[256];

	@Override
	public String toString() {
		return "NET_ENCODE_CHANNELTITLE_INFO{" +
				"szChannelName=" + Arrays.toString(channelName) +
				'}';
	}
}
