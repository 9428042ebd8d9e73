/*
 * Carries one vehicle event as public fields that a producer sets and a consumer reads directly,
 * with no methods. Every reference field is created by its initializer, so the implicit
 * no-argument constructor gives an instance with no null members. name is a fixed 128-byte buffer
 * rather than a String. sceneObject and vehicleObject are two separate SDK_MSG_OBJECT instances,
 * so writing into one never changes the other.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 倒车事件信息(EVENT_IVS_TRAFFIC_BACKING)
 */
public class DEV_EVENT_IVS_TRAFFIC_BACKING_INFO implements Serializable {
    
    /**
     * Fixed at 1, so Java serialization checks compatibility by this value rather than by one
     * computed from the class shape. When a stream lacks a field, that field is left at its Java
     * default (0 or null) on reading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 通道
     */
    public int                           channel;
    
    /**
     * 事件发生时间戳
     */
    public double                        timestamp;
    
    /**
     * 事件类型
     */
    public int                           eventType;

    /**
     * 车道号
     */
    public int                           index;
    
    /**
     * 车道内车道数
     */
    public int                           count;
    
    /**
     * 车辆行驶方向
     */
    public int                           direction;
    
    /**
     * 车辆所在车道
     */
    public byte                          lane;                                                         
    
    /**
     * 事件数据
     * 高级规则事件扩展，按位表示
     * 0-没有对应的智能事件动作，1-进入，2-离开(事件结束)
     */
    public byte                          flag;
    
    /**
     * 事件发生时车的速度(km/h)
     */
    public int                           speed;
                                                                
    /**
     * 规则名称
     */
    public byte                          name[] = new byte[128];                                      

    /**
     * 事件发生的UTC时间
     */
    public NET_TIME_EX                  utcTime = new NET_TIME_EX();

    /**
     * 装载场景线程结构体
     */
    public SDK_MSG_OBJECT               sceneObject = new SDK_MSG_OBJECT();

    /**
     * 违章车辆信息
     */
    public SDK_MSG_OBJECT               vehicleObject = new SDK_MSG_OBJECT();
                                                                
    /**
     * 录像文件的相关信息
     */
    public SDK_EVENT_FILE_INFO          fileInfo = new SDK_EVENT_FILE_INFO();
 
    /**
     * 车辆扩展信息
     */
    public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();

    /**
     * 分辨率信息
     */
    public SDK_RESOLUTION_INFO          resolution = new SDK_RESOLUTION_INFO();
                                                                  
    /**
     * 通用事件信息
     */
    public EVENT_COMM_INFO              commInfo = new EVENT_COMM_INFO();
}
