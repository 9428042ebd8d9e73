/*
 * Wraps a single radiometry info object, created in the constructor so the field starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_RADIOMETRY_GETPOINTTEMPER implements Serializable {
	private static final long serialVersionUID = 1L;
	public NET_RADIOMETRYINFO radiometryInfo;

	public NET_OUT_RADIOMETRY_GETPOINTTEMPER() {
		this.radiometryInfo = new NET_RADIOMETRYINFO();
	}
}
