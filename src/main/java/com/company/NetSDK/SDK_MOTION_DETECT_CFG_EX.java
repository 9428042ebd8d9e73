/*
 * Extended motion-detection config: the same 32 by 32 mask and 7 by 6 grid, but sensitivity,
 * threshold and interval are shorts and the handler is the extended type, whose masks and PTZ
 * links have 32 entries. The short fields are signed, so values above 32767 cannot be stored. The
 * constructor fills every grid cell and creates the handler.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 动态检测,对应MOTION_DETECT_EX
 */
public class SDK_MOTION_DETECT_CFG_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte                 bEnable;                           // 是否启用
	public byte[][]             byRegionMask = new byte[32][32];   // 区域，多边形方式
	public SDK_TSECT[][]        stuMapCol = new SDK_TSECT[7][6];   // 检测的区域
	public short           		wSensitivity;                      // 灵敏度
	public short                wThreshold;                        // 触发运动检测的阈值
	public short                wInterval;                         // 连续探测到有效运动探测的最小时间
	public SDK_MSG_HANDLE_EX    stuMessageHandle;                  // 当有运动检测时的处理方式

    public SDK_MOTION_DETECT_CFG_EX(){
        stuMessageHandle = new SDK_MSG_HANDLE_EX();
        for(int i=0; i<7; i++){
            for(int j=0; j<6; j++){
                stuMapCol[i][j] = new SDK_TSECT();
            }
        }
    }
}
