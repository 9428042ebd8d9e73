/*
 * Output side: result code, area count and two 256-entry state arrays for areas and zones.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CTRL_ARM_DISARM_PARAM_EX_OUT implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public int					result;			// 布撤防返回值
	public int					areaCount;		// 区域个数
	public int[]				areaStates	= new int[256];	// 区域布撤防当前状态
	public int[]				zoneStates	= new int[256];

}
