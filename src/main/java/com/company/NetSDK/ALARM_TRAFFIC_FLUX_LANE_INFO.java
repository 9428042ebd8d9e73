/*
 * Per-lane traffic flow record holding a lane number, total flux and an entering vehicle count.
 * Its timestamp is allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TRAFFIC_FLUX_LANE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int laneNumber;		// 车道号
    public int flux;			// 当前车道车流总量
    public int vehicleCount;	// 进入车道车辆数
    public NET_TIME alarmTime;
    
	public ALARM_TRAFFIC_FLUX_LANE_INFO(){
		this.alarmTime = new NET_TIME();
	}
}
