/*
 * Serializable class with no instance fields, only serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_INIT_DEVICE_ACCESS   implements Serializable {
	private static final long serialVersionUID = 1L;

}
