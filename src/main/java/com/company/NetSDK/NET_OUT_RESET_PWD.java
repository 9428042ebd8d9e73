/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_RESET_PWD implements Serializable {
	private static final long serialVersionUID = 1L;
}
