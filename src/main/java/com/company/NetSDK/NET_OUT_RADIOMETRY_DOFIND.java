/*
 * Holds a count and a fixed array of 32 query entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_RADIOMETRY_DOFIND implements Serializable {
	private static final long serialVersionUID = 1L;
	public int count;
	public NET_RADIOMETRY_QUERY[] queries;
	public NET_OUT_RADIOMETRY_DOFIND() {
        // All 32 slots are filled up front, so no element is null; count stays zero until set.
        this.queries = new NET_RADIOMETRY_QUERY[32];
        for (int i = 0; i < this.queries.length; i++) {
            this.queries[i] = new NET_RADIOMETRY_QUERY();
        }
    }
}
