/*
 * Wraps a single conflict-caps object, created by the constructor so the field starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_VIDEOIN_CAPS implements Serializable {
	private static final long serialVersionUID = 1L;
	public NET_VIDEOIN_CONFLICT_CAPS conflictCaps;
	public NET_OUT_VIDEOIN_CAPS() {
		this.conflictCaps = new NET_VIDEOIN_CONFLICT_CAPS();
	}
}
