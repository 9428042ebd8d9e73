/*
 * Holds a count and an array of eight settings objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class OSD_CUSTOM_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	public int count;
	public OSD_CUSTOM_GENERAL_INFO[] items = new OSD_CUSTOM_GENERAL_INFO[8];
	
	/**
	 * All eight slots are filled whatever count says, so items can be indexed without null checks.
	 * Count stays zero.
	 */
	public OSD_CUSTOM_INFO() {
		for(int i = 0; i < 8; i++) {
			items[i] = new OSD_CUSTOM_GENERAL_INFO();
		};
	}
}
