/*
 * Serializable class with no data fields beyond serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_REMOVE    implements Serializable {

	private static final long serialVersionUID = 1L;

}
