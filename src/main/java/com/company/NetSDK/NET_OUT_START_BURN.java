/*
 * Serializable type with no fields besides its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_START_BURN implements Serializable {
	private static final long serialVersionUID = 1L;
}
