/*
 * Holds a count and a fixed array of 64 file-info entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_QUERY_COURSEMEDIA_FILE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int fileCount;
	public NET_COURSEMEDIA_FILE_INFO[] files;

	public NET_OUT_QUERY_COURSEMEDIA_FILE() {
		// Each of the 64 slots gets its own instance, so none is null; fileCount stays zero.
		this.files = new NET_COURSEMEDIA_FILE_INFO[64];
		for(int i = 0; i < this.files.length; ++i) {
			this.files[i] = new NET_COURSEMEDIA_FILE_INFO();
		}
	}
}
