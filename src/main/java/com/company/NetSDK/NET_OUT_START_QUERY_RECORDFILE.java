/*
 * Holds one long handle, zero until a caller assigns it.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_START_QUERY_RECORDFILE implements Serializable {
	private static final long serialVersionUID = 1L;
	public long handle;
}
