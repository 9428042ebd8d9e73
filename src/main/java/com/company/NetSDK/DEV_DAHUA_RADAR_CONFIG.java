/*
 * Holds one speed radar's settings. Each of the three lane fields gets its own object at
 * construction, so the lanes never share state and none starts null, and a 256-byte reserved
 * buffer follows them.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DAHUA_RADAR_CONFIG implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nRadarId; //测速雷达Id
    public boolean bEnable; //雷达使能开关
    public boolean bEnableOsd; //雷达叠加开关
    public int nSensitivity; //灵敏度
    public int nSpeedLimit; //限速值
    public NET_RADAR_CARSPEED_INFO laneInfoA = new NET_RADAR_CARSPEED_INFO(); //雷达车道A参数
    public NET_RADAR_CARSPEED_INFO laneInfoB = new NET_RADAR_CARSPEED_INFO(); //雷达车道B参数
    public NET_RADAR_CARSPEED_INFO laneInfoC = new NET_RADAR_CARSPEED_INFO(); //雷达车道C参数
    public byte[] reserved = new byte[256];  //保留字段
}
