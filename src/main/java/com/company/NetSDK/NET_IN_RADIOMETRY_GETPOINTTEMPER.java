/*
 * Point-temperature input: a channel and a point object created up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_RADIOMETRY_GETPOINTTEMPER  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channel;
	public SDK_POINT point=new SDK_POINT();
}
