/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_LOWRATE_WPAN_POWER implements Serializable {
	private static final long serialVersionUID = 1L;
}
