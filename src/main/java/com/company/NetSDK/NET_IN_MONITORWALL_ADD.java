/*
 * Add-monitor-wall input whose wall object is created in the constructor from a channel count and
 * a stream type.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_ADD  implements Serializable {
	private static final long serialVersionUID = 1L;
	public SDK_MONITORWALL monitorWall; // 监视墙信息	
	
	public NET_IN_MONITORWALL_ADD(int channelCount, int streamType) {
		monitorWall = new SDK_MONITORWALL(channelCount, streamType);
	}
}
