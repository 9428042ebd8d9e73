/*
 * Holds a result count and a results array sized by the constructor argument.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_SET_PREPULLSRC implements Serializable {

	private static final long serialVersionUID = 1L;

	public int resultCount;

	public NET_SPLIT_SET_PREPULLSRC_RESULT[] results;

	public NET_OUT_SPLIT_SET_PREPULLSRC(int count) {
		// The array length carries the argument while resultCount stays zero; each slot is filled.
		this.results = new NET_SPLIT_SET_PREPULLSRC_RESULT[count];
		for (int i = 0; i < count; ++i) {
			this.results[i] = new NET_SPLIT_SET_PREPULLSRC_RESULT();
		}
	}
}
