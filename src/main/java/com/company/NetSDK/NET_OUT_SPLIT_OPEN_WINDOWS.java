/*
 * Holds a count and a windows array of count entries, each prefilled.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_OPEN_WINDOWS implements Serializable {
	private static final long serialVersionUID = 1L;
	public int reserved;
	public int count;
	public NET_SPLIT_WINDOW_INFO[] windows;
	public NET_OUT_SPLIT_OPEN_WINDOWS(int count) {
        this.count = count;
        // Valid indices run from 0 to count minus 1; a negative count throws
        // NegativeArraySizeException.
        this.windows = new NET_SPLIT_WINDOW_INFO[count];
        for (int i = 0; i < count; i++) {
            this.windows[i] = new NET_SPLIT_WINDOW_INFO();
        }
    }
}
