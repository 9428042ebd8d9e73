/*
 * Serializable holder wrapping one DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO instance, created when the
 * holder is constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_RECENCY_JUNCTION_CAR_INFO implements Serializable { // 智能交通相关
	private static final long serialVersionUID = 1L;
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO carInfo = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO(); // 路口机最近一次上报车辆信息
}
