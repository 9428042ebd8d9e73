package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_PTZ_LOCATION_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;            // 通道号
    /**
     * Integer tenths of a degree: divide by 10, so 450 means 45.0 degrees.
     */
    public int tiltPosition;       // 垂直平面位置 1基准 -900～900: -90.0~90.0
    public int panPosition;        // 水平平面位置 1基准 -1800~3600: -180.0~360.0
    public byte tiltDirection;       // 垂直平面运动方向 0:Stop; 1:Up; 2:Right; 3:Left; 4:Down
    public byte panDirection;        // 水平平面运动状态 0:Stop; 1:Up; 2:Right; 3:Left; 4:Down
    public byte zoomDirection;       // 变倍运动状态 0:Stop; 1:Zoom; 2:dwZoom; 3:Back
    public byte focusDirection;      // 聚焦运动状态 0:Stop; 1:Zoom; 2:dwZoom; 3:Back
    public int speed;              // 运动速率
    public int duration;           // 释放发送时间
    /**
     * A float, so fractional zoom factors such as 2.5 are kept exactly.
     */
    public float ratio;                // 变倍倍数
    public int preset;             // 预置点
    public byte mode;                // 模式如下:  1 HighLight(高亮、高光)、,2 VideoPlanSw(视频计划切换)
    public int pointX;             // 每百分比像素点横坐标(变倍、变焦坐标)
    public int pointY;             // 每百分比像素点纵坐标(变倍、变焦坐标)
}
