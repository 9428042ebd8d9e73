/*
 * Radar speed settings for one channel: the measured speed range and a speed limit, all ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RADAR_CARSPEED  implements Serializable{
    private static final long serialVersionUID = 1L;
    public int					channel;				///< 通道号
    public int					minSpeed;				///< 测速最小车速
    public int					maxSpeed;				///< 测速最大车速
    public int					speedLimit;				///< 限速
}
