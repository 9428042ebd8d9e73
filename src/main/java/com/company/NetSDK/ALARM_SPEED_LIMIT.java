/*
 * Speed limit alarm record with a channel, a limit type, and plate and colour text in fixed-size
 * byte buffers. It also holds speed figures and a device timestamp created at field
 * initialisation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_SPEED_LIMIT implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int            channel;            // 通道号(此通道号由0开始)
    public byte           limitType;          // 限速类型1 Normol 常规; 2 CuttingIn(插卡); 3 StartEngine(锁车限速);
    /**
     * Both text buffers are fixed at 32 bytes, so any text written here must fit within that
     * length.
     */
    public byte[]         plateNumber         = new byte[32];     // 号牌号码
    public int            speedLimit;         // 限速阈值，单位km/h
    public int            currentSpeed;       // 当前车速
    public int            limitDuration;      // 限速时长
    public byte[]         vehicleColor        = new byte[32];     // 车身颜色
    public SDKDEVTIME     devTime             = new SDKDEVTIME();
}
