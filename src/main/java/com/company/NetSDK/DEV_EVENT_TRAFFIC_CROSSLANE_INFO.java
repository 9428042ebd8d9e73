/*
 * Holds one vehicle event record as public fields only: alarm scalars, a 128-byte name buffer, and
 * nested time, scene object, vehicle object, file, resolution, extended car and common event
 * structures. Every reference field is created by its initializer and there is no explicit
 * constructor, so the implicit no-argument one yields an instance with no null members and no
 * arrays of objects to fill. sceneObject and vehicleObject are separate SDK_MSG_OBJECT instances,
 * so writing into one never changes the other.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 压车道线事件信息(DEV_EVENT_TRAFFIC_CROSSLANE_INFO)
 */
public class DEV_EVENT_TRAFFIC_CROSSLANE_INFO implements Serializable {
    
    /**
     * Fixed at 1, so Java serialization compares streams by this value. Fields a stream lacks are
     * left at 0 or null on reading, since initializers do not run then.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 通道号 
     */
    public int channel;
    /**                             
     *  事件发生时间戳               
     */                             
    public double timestamp;
    /**
     *  事件类型
     */
    public int          eventType;
    /**
     *  事件触发持续时间             
     */
    public int          duration;
    /**
     *  高级规则事件扩展             
     *  按位表示                     
     *  0 没有对应的智能事件动作     
     *  1 进入                       
     *  2 离开 事件结束              
     */
    public byte         status;
    /**
     *  按位禁用                     
     *  Bit0 没有可用的预置点        
     *  Bit1 存在可用的预置点        
     *  Bit2 支持预置点              
     *  Bit3 不支持预置点
     *  预置点有效
     *  主要用于高级规则跟快球结合时
     *  规则发生变化时
     *  联动此规则相关联的
     *  快球的预置点编号存在或不存在
     *  仅预置点可用时才进行联动     
     */
    public byte         flag;
    /**
     * 告警级别
     */
    public int          level;
    /**
     * 次数
     */
    public int          count;
    /**
     *  规则名称                     
     */                             
    public byte         name[] = new byte[128];
    /**
     *  事件发生的UTC时间            
     */                             
    public NET_TIME_EX             utcTime = new NET_TIME_EX();
    /**
     *  装载场景线程结构体           
     *  上传抓图ID,用RealLoadPicture下载图片
     */                             
    public SDK_MSG_OBJECT          sceneObject = new SDK_MSG_OBJECT();
     /**                            
	 * 车辆尺寸信息                 
	 */                             
	public SDK_MSG_OBJECT       vehicleObject = new SDK_MSG_OBJECT();
    /**                             
	 * 录像文件的相关信息           
	 */                             
	public SDK_EVENT_FILE_INFO     fileInfo = new SDK_EVENT_FILE_INFO();
	/**                             
	 * 分辨率信息                   
	 */                             
	public SDK_RESOLUTION_INFO  resolution = new SDK_RESOLUTION_INFO();
	/**                             
	 * 车辆扩展信息                 
	 */                             
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	/**                             
	 * 通用事件信息                 
	 */                             
	public EVENT_COMM_INFO        commInfo = new EVENT_COMM_INFO();
}
