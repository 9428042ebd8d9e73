/*
 * Input naming a junction and a lane for fetching the most recent passing vehicle, along with the
 * lane count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取卡口最后一辆过车信息 */
public class NET_IN_GET_RECENCY_JUNCTION_CAR_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 卡口ID */
	public int junctionId;
	
	/** 车道号 */
	public int carIndex;
	
	/** 车道数 */
	public int carCount;
	
	
}
