/*
 * Serializable type holding no data, just the serialVersionUID constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_SET_COLL_SCHD implements Serializable {
	private static final long serialVersionUID = 1L;

}
