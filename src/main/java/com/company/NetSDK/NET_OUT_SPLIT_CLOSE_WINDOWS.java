/*
 * Holds a count and a results array of exactly count entries, each created by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_CLOSE_WINDOWS implements Serializable {
	private static final long serialVersionUID = 1L;
	public int reserved;
	public int count;
	public NET_SPLIT_CLOSE_WINDOW_RESULT[] results;
	public NET_OUT_SPLIT_CLOSE_WINDOWS(int count) {
        this.count = count;
        // Count 3 gives three fresh results; a negative count throws NegativeArraySizeException.
        this.results = new NET_SPLIT_CLOSE_WINDOW_RESULT[count];
        for (int i = 0; i < count; i++) {
            this.results[i] = new NET_SPLIT_CLOSE_WINDOW_RESULT();
        }
    }
}
