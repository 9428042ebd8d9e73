/*
 * Defines two int constants for flow-count direction, 0 and 1; the class holds no instance data.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 客流量统计方向
 *
 */
public class CFG_FLOWSTAT_DIRECTION implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static int directionIn = 0; // 进入
	public final static int directionOut = 1; // 离开


}
