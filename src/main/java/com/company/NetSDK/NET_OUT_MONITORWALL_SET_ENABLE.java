/*
 * Data-free serializable class; serialVersionUID is its only declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_SET_ENABLE implements Serializable {
	private static final long serialVersionUID = 1L;
}
