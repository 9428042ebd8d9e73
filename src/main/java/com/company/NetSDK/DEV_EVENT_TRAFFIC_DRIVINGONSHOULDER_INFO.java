/*
 * Holds one vehicle event record: alarm scalars, a 128-byte name, utcTime, separate scene and
 * vehicle objects, and file, resolution and common event data. Every reference is created by an
 * initializer and there is no explicit constructor, so a new instance has no null members.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 路肩行驶事件信息(DEV_EVENT_TRAFFIC_DRIVINGONSHOULDER_INFO)
 */
public class DEV_EVENT_TRAFFIC_DRIVINGONSHOULDER_INFO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 通道号
     */
    public int                           channel;
    /**
     *  事件发生时间戳
     */
    public double                        timestamp;
    /**
     *  事件类型
     */
    public int                           eventType;
    /**
     * 停车持续时间
     */
    public int                           duration;
    /**
     *  高级规则事件扩展
     *  按位表示
     *  0-没有对应的智能事件动作
     *  1-进入
     *  2-离开(事件结束)
     */
    public byte                          status;
    /**
     * 事件数据
     */
    public byte                          flag;
    /**
     * level is a plain int that callers set and read; this class enforces no range on it.
     */
    public int                           level;
    /**
     *  车辆个数 
     */
    public int                           count; 
    /**
     * 规则名称 
     */
    public byte                          name[] = new byte[128];
    /**
     * 事件发生的UTC时间
     */
    public NET_TIME_EX                   utcTime = new NET_TIME_EX();
    /**
     * 装载场景线程结构体
     */
    public SDK_MSG_OBJECT               sceneObject = new SDK_MSG_OBJECT();
    /**                             
	 * 车辆尺寸信息                 
	 */                             
	public SDK_MSG_OBJECT       vehicleObject = new SDK_MSG_OBJECT();
    /**
     * 录像文件的相关信息
     */
    public SDK_EVENT_FILE_INFO          fileInfo = new SDK_EVENT_FILE_INFO();
    /**
     * 分辨率信息 
     */
    public SDK_RESOLUTION_INFO          resolution = new SDK_RESOLUTION_INFO();
    /**
     * 通用事件信息 
     */
    public EVENT_COMM_INFO              commInfo = new EVENT_COMM_INFO();
}
