/*
 * Holds a status and a results array sized by the constructor's count, every slot prefilled.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_SPLIT_SOURCE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int status;
	public int count;
	public NET_SET_SPLIT_SOURCE_RESULT[] results;
	public NET_OUT_SET_SPLIT_SOURCE(int count) {
        this.count = count;
        // A negative count throws NegativeArraySizeException; zero yields an empty array.
        this.results = new NET_SET_SPLIT_SOURCE_RESULT[count];
        for (int i = 0; i < count; i++) {
            this.results[i] = new NET_SET_SPLIT_SOURCE_RESULT();
        }
    }
}
