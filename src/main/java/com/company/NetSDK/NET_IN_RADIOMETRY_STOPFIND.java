/*
 * Input holding the handle of a radiometry search to stop.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_RADIOMETRY_STOPFIND  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int findHandle;
}
