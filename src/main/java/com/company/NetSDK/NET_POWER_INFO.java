/*
 * Holds an on flag and an int level, both at defaults.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_POWER_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean powerOn;
	public int powerLevel;
}
