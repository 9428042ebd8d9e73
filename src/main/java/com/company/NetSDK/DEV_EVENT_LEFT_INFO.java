/*
 * Records one event: scalar fields describe the alarm, while name, utcTime, sceneObject, fileInfo,
 * the points polygon and reserved are preallocated so none of them is null on a new instance. The
 * constructor runs after the field initializers, so points already has its 20 slots when the loop
 * fills each one with an SDK_POINT.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 物品遗留
 */
public class DEV_EVENT_LEFT_INFO implements Serializable{
    
    private static final long serialVersionUID = 1L;
    public int                channel;                                /* 通道        */
    public double             timestamp;                              /* 事件发生时间戳*/
    public int                eventType;                              /* 事件类型     */
    public byte               flag;                                   /* 高级规则事件扩展，按位表示
                                                                          0-没有对应的智能事件动作，1-进入，2-离开(事件结束) */
    public byte               status;                                 /*按位禁用,
                                                                          Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点
                                                                          预置点有效。主要用于高级规则跟快球结合时，规则发生变化时，联动此规则相关联的
                                                                          快球的预置点编号存在或不存在。仅预置点可用时才进行联动
                                                                      */
    public int                duration;                               /*事件动作/状态持续时间，单位：秒*/
    public int                count;                                  /*num*/
    public int                size;                                   /*块数*/
    public int                level;                                  /* 告警级别*/
    public byte[]             name = new byte[128];                   /* 规则名称     */
    public NET_TIME_EX        utcTime = new NET_TIME_EX();            /* 事件发生时间 */
    public SDK_MSG_OBJECT     sceneObject = new SDK_MSG_OBJECT();     /*装载场景线程结构体,当前未使用 */
    public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();  /* 抓图时产生的文件信息 */
    /**
     * Exactly 20 slots, and the length never changes. A caller holding fewer vertices must track
     * how many are meaningful, since the unused slots still hold default SDK_POINT objects.
     */
    public SDK_POINT[] points = new SDK_POINT[20];                    /* 多边形遗留区域坐标 */          
    /**
     * Sized 4+256 = 260 bytes; no code in this class reads or writes it.
     */
    public byte[]            reserved = new byte[4+256];              /*保留字节*/

    public  DEV_EVENT_LEFT_INFO(){
        for (int i = 0; i < 20; i++) {
            points[i] = new SDK_POINT();
        }
    } 
                                                             
}
