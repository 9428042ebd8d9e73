/*
 * Radiometry search start input: a channel, rule and object types, and start and end times created
 * up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_RADIOMETRY_STARTFIND  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channel;
	public int ruleType;
	public int objectType;
	public NET_TIME startTime = new NET_TIME();
	public NET_TIME endTime = new NET_TIME();
}
