/*
 * Serializable group of 16 ALARM_DECODER entries. Each entry is created in the constructor, so
 * indexes 0 to 15 start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_DECODER_ALARM implements Serializable {
    private static final long serialVersionUID = 1L;
	// 16路外部报警源
	public ALARM_DECODER[] decoders;

	public int channelId;

	public ALARM_DECODER_ALARM() {
		decoders = new ALARM_DECODER[16];
		for (int i = 0; i < 16; i++)
			decoders[i] = new ALARM_DECODER();
	}
	
}
