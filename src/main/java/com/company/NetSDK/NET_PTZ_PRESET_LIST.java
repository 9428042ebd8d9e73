/*
 * Holds a count and a presets array of exactly count entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_PTZ_PRESET_LIST implements Serializable {
	private static final long serialVersionUID = 1L;
	public int reserved;
	public int count;
	public NET_PTZ_PRESET[] presets;
	public NET_PTZ_PRESET_LIST(int count) {
        this.count = count;
        // Each preset is created here; a negative count throws NegativeArraySizeException.
        this.presets = new NET_PTZ_PRESET[count];
        for (int i = 0; i < count; i++) {
            this.presets[i] = new NET_PTZ_PRESET();
        }
    }
}
