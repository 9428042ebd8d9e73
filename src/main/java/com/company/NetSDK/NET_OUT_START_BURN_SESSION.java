/*
 * Holds no data; only a serial version id is declared here.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_START_BURN_SESSION implements Serializable {
	private static final long serialVersionUID = 1L;
}
