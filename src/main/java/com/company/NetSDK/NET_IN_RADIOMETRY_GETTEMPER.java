/*
 * Temperature query input wrapping one condition object created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_RADIOMETRY_GETTEMPER implements Serializable{
	private static final long serialVersionUID = 1L;
	public NET_RADIOMETRY_CONDITION condition = new NET_RADIOMETRY_CONDITION();
}
