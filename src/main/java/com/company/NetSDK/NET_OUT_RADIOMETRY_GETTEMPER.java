/*
 * Wraps one radiometry info object, created eagerly by the constructor so it starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_RADIOMETRY_GETTEMPER implements Serializable {
	private static final long serialVersionUID = 1L;
	public NET_RADIOMETRYINFO radiometryInfo;

	public NET_OUT_RADIOMETRY_GETTEMPER() {
		this.radiometryInfo = new NET_RADIOMETRYINFO();
	}
}
